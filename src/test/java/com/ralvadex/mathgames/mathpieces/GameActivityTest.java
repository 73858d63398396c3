/*
 * Plays levels on GameActivity, using the asset levels that GameTestSupport stores, through
 * touches and the main looper's simulated clock. play sets the static GameState mode, level id and
 * level number that GameActivity reads. It then builds the activity and waits until the bottom
 * pieces exist. move and solve touch a piece and then the first blank cell. idle advances the
 * looper clock, so countdowns fire without real waiting. Results are read from the activity's
 * fields, the latest dialog or toast, the gamedata preferences, and SQL on level_table and the
 * coin balance.
 */
package com.ralvadex.mathgames.mathpieces;

import static com.ralvadex.mathgames.mathpieces.GameTestSupport.coins;
import static com.ralvadex.mathgames.mathpieces.GameTestSupport.queryInt;
import static com.ralvadex.mathgames.mathpieces.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdManager;
import app.ui.GameState;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The play screen, started directly, as an open level tile would. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;

    @Before
    public void setUp() {
        // Resets first so each test starts from fresh statics and an empty database, then stores
        // the asset levels the tests play.
        GameTestSupport.reset();
        GameTestSupport.storeAssetLevels();
    }

    @After
    public void tearDown() {
        GameTestSupport.reset();
    }

    /**
     * levelId is the stored lvl_id and number the level number shown; the timed level played here
     * is 1501, shown as 1.
     */
    private GameActivity play(String mode, int levelId, int number) {
        GameState.mode = mode;
        GameState.levelIndex = levelId;
        GameState.levelNumber = number;
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        final GameActivity game = controller.get();
        // The pieces appear only after the level data loads asynchronously, so play waits for them
        // before any move can be made.
        waitFor(() -> !game.bottomEntries.isEmpty());
        return game;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A blank is a draggable cell whose TextView is still empty; cells that are not draggable are
     * skipped. Returns -1 once every blank is filled.
     */
    private static int firstBlank(GameActivity game) {
        for (int i = 0; i < game.cellData.size(); i++) {
            if (game.cellData.get(i).getDragable() && game.cellTextViews.get(i).getText().length() == 0) return i;
        }
        return -1;
    }

    /** Touches a piece that fits (or one that does not) and then the first blank cell. */
    private static void move(GameActivity game, boolean fitting) {
        // With fitting false, the first piece whose text differs from the cell's answer is used.
        // If no piece qualifies, the AssertionError below is thrown; with no blank left, get(-1)
        // throws instead.
        int cell = firstBlank(game);
        String wanted = game.cellData.get(cell).getCellTxt();
        for (TextView piece : game.bottomEntries) {
            if (piece.getText().toString().equals(wanted) == fitting) {
                piece.performClick();
                game.cellTextViews.get(cell).performClick();
                return;
            }
        }
        throw new AssertionError("no such piece");
    }

    /**
     * Each fitting move takes one piece out of the tray, so the loop ends when the tray is empty.
     */
    private static void solve(GameActivity game) {
        while (!game.bottomEntries.isEmpty()) move(game, true);
    }

    /**
     * getLatestDialog is the last dialog created, and the presence of the given view tells which
     * dialog it is.
     */
    private static Dialog dialogWith(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(viewId));
        return dialog;
    }

    /**
     * Mode 0 is MODE_PRIVATE; gamedata holds the last level reached and the best time.
     */
    private static SharedPreferences prefs() {
        return GameTestSupport.context().getSharedPreferences("gamedata", 0);
    }

    @Test
    public void levelIsLaidOutAndTakesOnlyFittingPieces() {
        GameActivity game = play("normal", 1, 1);
        // Level 1 lays out a 7 by 8 grid of 56 cells with five pieces to place, and the timer row
        // is hidden in normal mode.
        assertEquals(56, game.cellTextViews.size());
        assertEquals(7, game.gridLayout.getColumnCount());
        assertEquals(8, game.gridLayout.getRowCount());
        assertEquals("3", game.cellTextViews.get(0).getText().toString());
        assertEquals("", game.cellTextViews.get(1).getText().toString());
        assertEquals(5, game.bottomEntries.size());
        assertEquals(5, game.bottomGrid.getChildCount());
        assertEquals(View.GONE, game.timerLayout.getVisibility());

        int cell = firstBlank(game);
        // A wrong piece leaves the cell empty, counts one wrong move and keeps all five pieces in
        // the tray.
        move(game, false);
        assertEquals("", game.cellTextViews.get(cell).getText().toString());
        assertEquals(1, game.wrongMoves);
        assertEquals(5, game.bottomEntries.size());
        move(game, true);
        assertEquals(game.cellData.get(cell).getCellTxt(), game.cellTextViews.get(cell).getText().toString());
        assertEquals(4, game.bottomGrid.getChildCount());
        // A fixed cell takes no piece.
        game.bottomEntries.get(0).performClick();
        game.cellTextViews.get(0).performClick();
        assertEquals(4, game.bottomEntries.size());
    }

    @Test
    public void solvedLevelStoresStarsPaysOnceAndOpensTheNext() {
        GameActivity game = play("normal", 1, 1);
        // One wrong move before solving gives two stars: star2 is on and star3 is off.
        move(game, false);
        solve(game);
        Dialog solved = dialogWith(R.id.btn_solved_ok);
        assertEquals(R.drawable.star_on, shadowOf(((ImageView) solved.findViewById(R.id.star2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.star_off, shadowOf(((ImageView) solved.findViewById(R.id.star3)).getDrawable()).getCreatedFromResId());
        // The database writes and the coin payment land asynchronously, so the test waits for
        // both. The first solve pays 20 coins, from 200 to 220, and moves normalLastLevel to 2.
        waitFor(() -> queryInt("SELECT isUnLocked FROM level_table WHERE lvl_id = 2") == 1 && coins() == 220);
        assertEquals(2, queryInt("SELECT stars FROM level_table WHERE lvl_id = 1"));
        assertEquals(1, queryInt("SELECT isCoin FROM level_table WHERE lvl_id = 1"));
        assertEquals(2, prefs().getInt("normalLastLevel", 1));
        solved.findViewById(R.id.btn_solved_ok).performClick();
        assertTrue(game.isFinishing());

        // A better second solve raises the stars but pays nothing more.
        solve(play("normal", 1, 1));
        // The clean second solve raises level 1 to 3 stars. Its coin flag is already set from the
        // first solve, so the balance stays 220 and the last level stays 2.
        waitFor(() -> queryInt("SELECT stars FROM level_table WHERE lvl_id = 1") == 3);
        assertEquals(220, coins());
        assertEquals(2, prefs().getInt("normalLastLevel", 1));

        // After level 1 is solved, position 1 shows its lock hidden while position 2 still shows
        // it.
        GameLevelsActivity list = GameLevelsActivityTest.openList("normal");
        assertEquals(View.GONE, GameLevelsActivityTest.tile(list, 1).lockIcon.getVisibility());
        assertEquals(View.VISIBLE, GameLevelsActivityTest.tile(list, 2).lockIcon.getVisibility());
    }

    @Test
    public void timedSolveKeepsTheLowestTime() {
        GameActivity game = play("timer", 1501, 1);
        assertEquals(View.VISIBLE, game.timeBar.getVisibility());
        // Timed level 1501 allows 40 seconds. 8.5 seconds of looper time counts as 8 whole
        // seconds, stored in milliseconds as a besttime of 8000.
        assertEquals(40, game.totalSeconds);
        idle(8500);
        solve(game);
        dialogWith(R.id.btn_solved_ok);
        assertEquals(8000, prefs().getInt("besttime", 0));
        assertEquals(2, prefs().getInt("timerLastLevel", 1));
        waitFor(() -> queryInt("SELECT stars FROM level_table WHERE lvl_id = 1501") == 3);

        // A slower solve of about 25 seconds leaves besttime at 8000, so a higher time does not
        // replace it.
        GameActivity again = play("timer", 1501, 1);
        idle(25000);
        solve(again);
        assertEquals(8000, prefs().getInt("besttime", 0));
    }

    @Test
    public void solveInBoughtTimeCountsTheWholeTimeForOneStar() {
        GameActivity game = play("timer", 1501, 1);
        // Time runs out at 40 seconds. Time is bought at 41 seconds and the level is solved 3.8
        // seconds later: 40 seconds plus 3 whole bought seconds gives 43000, and one star.
        idle(41000);
        dialogWith(R.id.coin_lay).findViewById(R.id.coin_lay).performClick();
        idle(3800);
        solve(game);
        Dialog solved = dialogWith(R.id.btn_solved_ok);
        assertEquals(R.drawable.star_off, shadowOf(((ImageView) solved.findViewById(R.id.star2)).getDrawable()).getCreatedFromResId());
        assertEquals(43000, prefs().getInt("besttime", 0));
        waitFor(() -> queryInt("SELECT stars FROM level_table WHERE lvl_id = 1501") == 1);
    }

    @Test
    public void timeUpSellsTimeForCoinsThenReturnsWhenTheOfferRunsOut() {
        GameActivity game = play("timer", 1501, 1);
        idle(41000);
        Dialog offer = dialogWith(R.id.coin_lay);
        // Buying time costs 100 coins here: the balance goes from 200 to 100, totalSeconds becomes
        // 20 and a new countDownTimer runs.
        offer.findViewById(R.id.coin_lay).performClick();
        idle(300);
        assertFalse(offer.isShowing());
        assertEquals(20, game.totalSeconds);
        assertNotNull(game.countDownTimer);
        waitFor(() -> coins() == 100);

        idle(21000);
        // Once the balance reads 99, below the 100 the first purchase cost, the offer refuses with
        // a toast and stays open.
        game.coinViewModel.repository.addCoins(99);
        waitFor(() -> game.coinBalance == 99);
        offer = dialogWith(R.id.coin_lay);
        offer.findViewById(R.id.coin_lay).performClick();
        idle(300);
        assertEquals("No Available Coins", ShadowToast.getTextOfLatestToast());
        assertTrue(offer.isShowing());
        // The offer's own countdown ends in the time-up dialog; its second button leads back.
        idle(10000);
        assertFalse(offer.isShowing());
        dialogWith(R.id.btn_levels).findViewById(R.id.btn_levels).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void timeUpVideoGivesTimeAndRetryRestartsTheLevel() {
        GameActivity game = play("timer", 1501, 1);
        // One piece is placed before time runs out, so the retry can later be seen to put it back
        // in the tray.
        move(game, true);
        idle(41000);
        Dialog offer = dialogWith(R.id.ad_lay);
        offer.findViewById(R.id.ad_lay).performClick();
        idle(300);
        assertFalse(offer.isShowing());
        assertEquals(20, game.totalSeconds);
        assertNotNull(game.countDownTimer);

        idle(21000);
        offer = dialogWith(R.id.ad_lay);
        // A fresh rewardedAd instance replaces the one that gave the first reward, so the second
        // tap shows the custom toast layout, whose first child is toast_text, instead of giving
        // time.
        game.rewardedAd = MobileAds.getRewardedVideoAdInstance(game);
        offer.findViewById(R.id.ad_lay).performClick();
        idle(300);
        assertEquals(R.id.toast_text, ((android.view.ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0).getId());
        // No ad: the offer waits for the player, and closing it opens the time-up dialog once.
        idle(11000);
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.close).performClick();
        Dialog timeUp = dialogWith(R.id.btn_retry);
        // Retry hides the dialog, returns all five pieces, empties the placed cell and restarts a
        // 40 second countdown with elapsed and used seconds at zero.
        timeUp.findViewById(R.id.btn_retry).performClick();
        idle(1);
        assertFalse(timeUp.isShowing());
        assertEquals(5, game.bottomEntries.size());
        assertEquals("", game.cellTextViews.get(firstBlank(game)).getText().toString());
        assertEquals(40, game.totalSeconds);
        assertEquals(0, game.elapsedSeconds);
        assertEquals(0, game.usedSeconds);
        assertNotNull(game.countDownTimer);
    }

    @Test
    public void hintPlacesAPieceWhileTheBalanceCoversItsPrice() {
        GameActivity game = play("normal", 1, 1);
        assertTrue(game.hintButton.isEnabled());
        // Each hint places one piece. Four hints leave one piece and a balance of 0, so each costs
        // 50 of the starting 200, and the button is disabled once the balance no longer covers a
        // hint.
        for (int i = 0; i < 4; i++) game.hintButton.performClick();
        assertEquals(1, game.bottomEntries.size());
        assertFalse(game.hintButton.isEnabled());
        waitFor(() -> coins() == 0);
        // A further click leaves the last piece in the tray.
        game.hintButton.performClick();
        assertEquals(1, game.bottomEntries.size());
    }

    @Test
    public void pauseStopsTheCountdownAndPlayGoesOn() {
        GameActivity game = play("timer", 1501, 1);
        // Paused at 5.5 seconds, twenty more seconds leave elapsedSeconds at 5, and a move while
        // paused places nothing. Another 5.5 seconds after resuming bring it to 10.
        idle(5500);
        game.pauseButton.performClick();
        idle(20000);
        assertEquals(5, game.elapsedSeconds);
        move(game, true);
        assertEquals(5, game.bottomEntries.size());
        game.pauseButton.performClick();
        idle(5500);
        assertEquals(10, game.elapsedSeconds);
    }

    @Test
    public void coinBalanceShopMusicAndInterstitial() {
        GameActivity game = play("normal", 1, 1);
        assertEquals("200", game.coinText.getText().toString());
        assertTrue(game.levelLayout.hasOnClickListeners());
        game.coinIcon.performClick();
        assertEquals(ShopActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // Pausing stops the DisplayServiceMode music service and resuming starts it again.
        controller.pause();
        assertEquals(DisplayServiceMode.class.getName(), shadowOf(game.getApplication()).getNextStoppedService().getComponent().getClassName());
        controller.resume();
        assertEquals(DisplayServiceMode.class.getName(), shadowOf(game.getApplication()).getNextStartedService().getComponent().getClassName());

        // Level 4 shows the loaded interstitial, unless ads were bought off.
        AdManager.instance.interstitialAd = new InterstitialAd(game);
        AdManager.instance.loadInterstitial();
        play("normal", 4, 4);
        assertFalse(AdManager.instance.interstitialAd.isLoaded());
        // Loads the ad again after the first play used it, so a still-loaded ad after the second
        // play shows it was skipped rather than never loaded.
        AdManager.instance.loadInterstitial();
        HomeActivity.adsDisabled = true;
        play("normal", 4, 4);
        assertTrue(AdManager.instance.interstitialAd.isLoaded());
    }
}
