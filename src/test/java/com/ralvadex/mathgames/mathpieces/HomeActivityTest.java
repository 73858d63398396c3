/*
 * Drives the app from its launcher under Robolectric. launch builds FrontActivity, takes the
 * intent it started and builds HomeActivity from that intent. From there the tests click tiles and
 * dialog buttons and check which activity, service, toast or dialog results. Two kinds of waiting
 * are used: idle advances the main looper's clock so that delayed posts run, while waitUntil polls
 * in real time so that database threads can finish. The tests share the "gamedata" preferences and
 * the GameState and PromoConfig statics, which setUp resets, and the database, which tearDown
 * clears along with any promo server.
 */
package com.ralvadex.mathgames.mathpieces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.FrontActivity;
import app.ui.GameState;
import app.ui.CellViewModel;
import app.ui.PreferenceStore;
import app.ui.PromoConfig;

import com.google.gson.Gson;
import com.ralvadex.mathgames.mathpieces.data.AllGames;
import com.ralvadex.mathgames.mathpieces.data.GameLevel;
import com.ralvadex.mathgames.mathpieces.data.LevelDetails;
import com.ralvadex.mathgames.mathpieces.data.MpJson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import promo.PromoServer;

/** The app from its launcher: the home screen, its dialogs, level import, music, promo and pushes. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    Application app;
    SharedPreferences gameData;
    HttpServer promoServer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        gameData = app.getSharedPreferences("gamedata", 0);
        // Every media source reports a 100 ms duration and no preparation delay, so the music
        // service's MediaPlayer can be prepared and reach the playing state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        GameState.mode = "normal";
        GameState.backFromLevels = false;
        // The promo statics are cleared so that a promo loaded in an earlier test cannot show; the
        // promo test waits for newAppInfo to become non-null again.
        PromoConfig.newAppInfo = null;
        PromoConfig.promoBitmap = null;
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once, so the next test that starts one can bind the same
        // port.
        if (promoServer != null) promoServer.stop(0);
        DatabaseTest.reset();
    }

    static void idle(long millis) {
        // Unlike waitUntil, this moves the main looper's clock forward, so posts delayed by up to
        // millis run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void waitUntil(BooleanSupplier check) {
        // The 10-second limit is real time. Each round runs ready main-looper tasks without moving
        // the clock and sleeps 20 ms so that background threads can deliver.
        for (long end = System.currentTimeMillis() + 10000; !check.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Starts the launcher, which opens the home screen; returns the home screen's controller. */
    ActivityController<HomeActivity> launch() {
        // The launcher is expected to start HomeActivity; reusing its intent gives the home screen
        // the same extras it would get in the app.
        Robolectric.buildActivity(FrontActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup();
    }

    /** Lets the stored level lists arrive and the delayed level loaders run. */
    static void loadLevels(HomeActivity home) {
        // First any emission of the timer list, then 300 ms of real time for background inserts,
        // then one second of looper time for the delayed loaders.
        DatabaseTest.await(home.levelViewModel.levelsByGroup("timer"), l -> true);
        long end = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > end);
        idle(1000);
    }

    /** The next started activity, passing over the sign-in screen that the sign-in base class may start. */
    static Intent nextStarted(Application app) {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && "standin.auth.SIGN_IN".equals(next.getAction())) next = shadowOf(app).getNextStartedActivity();
        return next;
    }

    int assetLevels(String json) {
        // Counts the levels in an asset file, which is how many rows each mode should have after
        // the first start.
        return new Gson().fromJson(json, AllGames.class).getTimerGameLevels().size();
    }

    @Test
    public void firstStartShowsTheWelcomeOnceAndStoresTheAssetLevelsOnce() {
        HomeActivity home = launch().get();
        // With no first-time flag stored, the first start shows the welcome dialog.
        Dialog welcome = ShadowDialog.getLatestDialog();
        CheckBox adult = welcome.findViewById(R.id.cb_1), young = welcome.findViewById(R.id.cb_2);
        View ok = welcome.findViewById(R.id.start);
        // The start button stays hidden until a box is checked; checking the second box unchecks
        // the first, so the two act as a single choice.
        assertEquals(View.INVISIBLE, ok.getVisibility());
        adult.performClick();
        assertEquals(View.VISIBLE, ok.getVisibility());
        young.performClick();
        assertFalse(adult.isChecked());
        ok.performClick();
        idle(100);
        assertFalse(welcome.isShowing());

        loadLevels(home);
        int normal = assetLevels(MpJson.readNormalJSONFromAsset(app)), timer = assetLevels(MpJson.readTimerJSONFromAsset(app));
        List<GameLevel> stored = DatabaseTest.await(home.levelViewModel.levelsByGroup("normal"), l -> l.size() == normal);
        DatabaseTest.await(home.levelViewModel.levelsByGroup("timer"), l -> l.size() == timer);
        LevelDetails first = new Gson().fromJson(MpJson.readTimerJSONFromAsset(app), AllGames.class).getTimerGameLevels().get(0);
        // Timer cells are stored at lvl_id + 1500, and CellViewModel's list follows
        // GameState.levelIndex, so this selects the first timer level's cells.
        GameState.levelIndex = first.getCells().get(0).getLvl_id() + 1500;
        DatabaseTest.await(new CellViewModel(app).getCells(), c -> c.size() == first.getCells().size());
        assertEquals(200, (int) DatabaseTest.await(new app.ui.CoinViewModel(app).getCoinRecords(), r -> !r.isEmpty()).get(0).coins);
        // Normal levels are stored at their own lvl_id, with no offset.
        assertEquals(new Gson().fromJson(MpJson.readNormalJSONFromAsset(app), AllGames.class).getTimerGameLevels().get(0).getCells().get(0).getLvl_id(),
                stored.get(0).getLvl_id());

        // A second home screen must show no new dialog and keep the same row counts, so neither
        // the welcome nor the asset import happens twice.
        int dialogs = ShadowDialog.getShownDialogs().size();
        HomeActivity second = Robolectric.buildActivity(HomeActivity.class).setup().get();
        loadLevels(second);
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(normal, DatabaseTest.await(second.levelViewModel.levelsByGroup("normal"), l -> true).size());
        assertEquals(timer, DatabaseTest.await(second.levelViewModel.levelsByGroup("timer"), l -> true).size());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void modeTilesOpenTheLevelListOfTheirModeOnce() {
        HomeActivity home = launch().get();
        // Both tiles are tapped before the looper runs: only one level list starts and the mode
        // stays "timer", so the first tap wins and the second is dropped.
        home.findViewById(R.id.timed_image).performClick();
        home.findViewById(R.id.easyImage).performClick();
        idle(300);
        assertEquals(GameLevelsActivity.class.getName(), nextStarted(app).getComponent().getClassName());
        assertNull(nextStarted(app));
        assertEquals("timer", GameState.mode);

        home.findViewById(R.id.easyImage).performClick();
        idle(300);
        assertEquals(GameLevelsActivity.class.getName(), nextStarted(app).getComponent().getClassName());
        assertEquals("normal", GameState.mode);

        // This tile only shows a toast and starts nothing.
        home.findViewById(R.id.dcImage).performClick();
        idle(300);
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(app));
    }

    @Test
    public void musicPlaysTheTrackOfTheModeAndStopsWhileTheHomeScreenIsAway() {
        // startCommand(0, 1) passes no flags and start id 1; with no "nightmode" stored the day
        // track plays, and its source is kept to compare with the night one.
        ServiceController<DisplayServiceMode> day = Robolectric.buildService(DisplayServiceMode.class).create().startCommand(0, 1);
        assertTrue(day.get().mediaPlayer.isPlaying());
        String dayTrack = shadowOf(day.get().mediaPlayer).getDataSource().toString();
        day.destroy();
        gameData.edit().putBoolean("nightmode", true).apply();
        DisplayServiceMode night = Robolectric.buildService(DisplayServiceMode.class).create().startCommand(0, 1).get();
        assertTrue(night.mediaPlayer.isPlaying());
        assertFalse(dayTrack.equals(shadowOf(night.mediaPlayer).getDataSource().toString()));
        gameData.edit().putBoolean("musicon", false).apply();
        // With "musicon" false, create leaves the player null, so nothing can play.
        assertNull(Robolectric.buildService(DisplayServiceMode.class).create().get().mediaPlayer);
        gameData.edit().putBoolean("musicon", true).apply();

        ActivityController<HomeActivity> controller = launch();
        assertEquals(DisplayServiceMode.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Pausing the home screen stops the music service and resuming starts it again.
        controller.pause();
        assertEquals(DisplayServiceMode.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        controller.resume();
        assertNotNull(shadowOf(app).getNextStartedService());

        controller.get().findViewById(R.id.game_shop).performClick();
        idle(300);
        assertEquals(ShopActivity.class.getName(), nextStarted(app).getComponent().getClassName());
        // After the shop tile, a pause and resume neither stop nor start the service, so the music
        // keeps going while another screen of the app is in front.
        controller.pause().resume();
        assertNull(shadowOf(app).getNextStoppedService());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void statsDialogShowsEachModeAndSavesTheName() {
        // besttime is in milliseconds: 75000 ms is 75 s, which the dialog shows as "1:15 mins".
        gameData.edit().putInt("normalLastLevel", 2).putInt("timerLastLevel", 2).putInt("besttime", 75000).apply();
        HomeActivity home = launch().get();
        loadLevels(home);
        int normal = assetLevels(MpJson.readNormalJSONFromAsset(app));
        List<GameLevel> levels = DatabaseTest.await(home.levelViewModel.levelsByGroup("normal"), l -> l.size() == normal);
        // One normal level at 3 stars out of a possible 3 per level gives "3/" followed by three
        // times the level count.
        home.levelViewModel.updateLevelScore(levels.get(0).getLvl_id(), 3);
        int timer = assetLevels(MpJson.readTimerJSONFromAsset(app));
        List<GameLevel> timed = DatabaseTest.await(home.levelViewModel.levelsByGroup("timer"), l -> l.size() == timer);
        home.levelViewModel.updateLevelScore(timed.get(0).getLvl_id(), 2);
        DatabaseTest.await(home.levelViewModel.levelsByGroup("timer"), l -> l.get(0).getStars() == 2);

        home.findViewById(R.id.game_stats).performClick();
        idle(300);
        Dialog stats = ShadowDialog.getLatestDialog();
        waitUntil(() -> ((TextView) stats.findViewById(R.id.tv_normal_star)).getText().toString().equals("3/" + normal * 3));
        assertEquals("1", ((TextView) stats.findViewById(R.id.normalLvlScore)).getText().toString());
        assertEquals("1", ((TextView) stats.findViewById(R.id.normalLvlValue)).getText().toString());
        waitUntil(() -> ((TextView) stats.findViewById(R.id.timerLevelTime)).getText().toString().equals("1:15 mins"));
        assertEquals("2/" + timed.size() * 3, ((TextView) stats.findViewById(R.id.tv_time_star)).getText().toString());

        stats.findViewById(R.id.save_stats).performClick();
        // Saving with an empty name field only shows a toast and writes no "username".
        assertEquals("Please, enter your name first", ShadowToast.getTextOfLatestToast());
        assertFalse(gameData.contains("username"));
        ((EditText) stats.findViewById(R.id.playerEditName)).setText("Ann");
        stats.findViewById(R.id.save_stats).performClick();
        assertEquals("Ann", gameData.getString("username", null));

        stats.findViewById(R.id.btn_easy).performClick();
        idle(300);
        assertFalse(stats.isShowing());
        // The mode button closes the dialog and starts an activity for result with request code
        // 9001.
        assertEquals(9001, shadowOf(home).getNextStartedActivityForResult().requestCode);
        // A closed dialog's views are no longer updated.
        LiveData<List<GameLevel>> normalLevels = home.levelViewModel.levelsByGroup("normal");
        DatabaseTest.await(normalLevels, l -> l.get(0).getStars() == 3);
        home.levelViewModel.updateLevelScore(levels.get(0).getLvl_id(), 1);
        DatabaseTest.await(normalLevels, l -> l.get(0).getStars() == 1);
        idle(300);
        assertEquals("3/" + normal * 3, ((TextView) stats.findViewById(R.id.tv_normal_star)).getText().toString());
    }

    /** Starts the app with this many earlier starts counted; returns the dialog shown, if any. */
    Dialog rateDialogAfter(int starts) {
        // The shadow is reset so that the latest dialog is the one from this launch, or null when
        // none was shown.
        ShadowDialog.reset();
        PreferenceStore launches = new PreferenceStore("pref_name", "pref_key");
        // Marking the first start as done keeps the welcome dialog out of the way; the start
        // counter is stored before the launch reads it.
        launches.setFirstTime(app, false);
        launches.setRateUsCount(app, starts);
        launch();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateDialogOnEveryThirdStart() {
        // A count of 1 gives no dialog, while 3 gives one.
        assertNull(rateDialogAfter(1));
        Dialog rate = rateDialogAfter(3);
        rate.findViewById(R.id.laterBtn).performClick();
        idle(300);
        assertFalse(rate.isShowing());

        rate = rateDialogAfter(3);
        rate.findViewById(R.id.yesBtn).performClick();
        idle(300);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), nextStarted(app).getData().toString());
        assertFalse(rate.isShowing());
        // Once the store page has been opened, a count of 6 brings no dialog.
        assertNull(rateDialogAfter(6));
    }

    @Test
    public void rateNeverStopsTheDialogForGood() {
        Dialog rate = rateDialogAfter(3);
        rate.findViewById(R.id.neverBtn).performClick();
        idle(300);
        assertFalse(rate.isShowing());
        // After "never", a later count of 6 shows nothing either.
        assertNull(rateDialogAfter(6));
    }

    @Test
    public void backOpensTheExitDialog() {
        new PreferenceStore("pref_name", "pref_key").setFirstTime(app, false);
        HomeActivity home = launch().get();
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // "No" only closes the dialog; the home screen is not finishing.
        exit.findViewById(R.id.noBtn1).performClick();
        idle(300);
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.moreBtn).performClick();
        idle(300);
        // "More" opens a store search without closing the app.
        assertEquals("https://play.google.com/store/search?q=pub:Sample Game Makers", nextStarted(app).getData().toString());

        home.onBackPressed();
        // "Yes" finishes the home screen and opens the device home screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn1).performClick();
        idle(300);
        assertTrue(home.isFinishing());
        assertTrue(nextStarted(app).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void promoOpensOnReturnFromTheLevelListUntilAnsweredYesOrNever() throws Exception {
        // Starts a local promo server. The launch fetches from it, and the test waits until
        // PromoConfig.newAppInfo has been filled.
        promoServer = PromoServer.start(8089);
        new PreferenceStore("pref_name", "pref_key").setFirstTime(app, false);
        ActivityController<HomeActivity> home = launch();
        waitUntil(() -> PromoConfig.newAppInfo != null);
        // Drops whatever the launch itself started, so the next checks see only what pause and
        // resume start.
        nextStarted(app);
        home.pause().resume();
        // Without backFromLevels set, a resume does not offer the promo.
        assertNull(nextStarted(app));

        GameState.backFromLevels = true;
        home.pause().resume();
        Intent promo = nextStarted(app);
        assertEquals(NewApp.class.getName(), promo.getComponent().getClassName());
        NewApp newApp = Robolectric.buildActivity(NewApp.class, promo).setup().get();
        assertNotNull(((android.graphics.drawable.BitmapDrawable) ((ImageView) newApp.findViewById(R.id.imageView)).getDrawable()).getBitmap());
        // Cancel closes the promo but does not stop it; the next return from the level list offers
        // it again.
        newApp.findViewById(R.id.btnCancel).performClick();
        assertTrue(newApp.isFinishing());

        GameState.backFromLevels = true;
        home.pause().resume();
        newApp = Robolectric.buildActivity(NewApp.class, nextStarted(app)).setup().get();
        newApp.findViewById(R.id.btnYes).performClick();
        assertEquals(PromoConfig.promoLink, nextStarted(app).getData().toString());
        // "Yes" opens the promo link and records in the preference store that the promo was shown.
        assertTrue(new PreferenceStore("pref_name", "pref_key").isNewAppShown(app));

        GameState.backFromLevels = true;
        home.pause().resume();
        // After "yes", a return from the level list starts nothing.
        assertNull(nextStarted(app));
    }

    @Test
    public void pushedMessageShowsAndTheUpdateCheckFindsNone() {
        HomeActivity home = launch().pause().resume().get();
        idle(0);
        int toasts = ShadowToast.shownToastCount();
        // A local broadcast with the "pushNotification" action shows its "message" extra as
        // exactly one new toast.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("pushNotification").putExtra("message", "New levels!"));
        idle(0);
        assertEquals("New levels!", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // With no update reported, the home screen keeps updateAvailable false and registers no
        // install listener.
        assertFalse(home.updateAvailable);
        assertNull(home.installStateListener);
    }
}
