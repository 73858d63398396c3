/*
 * Checks GameLevelsActivity, the level list, both as the home screen's Easy tile opens it and when
 * built directly for a mode. openList sets GameState.mode and builds the list. It waits until the
 * adapter exists and the progress view is gone, then lays out the RecyclerView so tile can find
 * view holders. The levels come from the database, filled either by HomeActivity on its first
 * start or by GameTestSupport.storeAssetLevels. GameTestSupport.reset clears the database and
 * statics around each test.
 */
package com.ralvadex.mathgames.mathpieces;

import static com.ralvadex.mathgames.mathpieces.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.ui.GameState;
import app.ui.LevelAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The level list, from the home screen's Easy tile and directly. */
@RunWith(RobolectricTestRunner.class)
public class GameLevelsActivityTest {

    @Before
    public void setUp() {
        GameTestSupport.reset();
    }

    @After
    public void tearDown() {
        GameTestSupport.reset();
    }

    static GameLevelsActivity openList(String mode) {
        GameState.mode = mode;
        final GameLevelsActivity list = Robolectric.buildActivity(GameLevelsActivity.class).setup().get();
        waitFor(() -> list.levelAdapter != null && list.progressLayout.getVisibility() == View.GONE);
        return layOut(list);
    }

    /**
     * A RecyclerView creates and binds holders only during layout, so without this measure and
     * layout findViewHolderForAdapterPosition returns null.
     */
    static GameLevelsActivity layOut(GameLevelsActivity list) {
        list.levelsRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.levelsRecyclerView.layout(0, 0, 320, 480);
        return list;
    }

    static LevelAdapter.LevelViewHolder tile(GameLevelsActivity list, int position) {
        // Positions are zero based, and a position that was not laid out gives null.
        return (LevelAdapter.LevelViewHolder) list.levelsRecyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void easyTileOpensTheStoredLevelsWithOnlyTheFirstOpen() {
        // The home screen stores the asset levels a second after its first start.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Seven asset levels are stored in all: the four the Easy list shows and the three timed
        // ones.
        waitFor(() -> GameTestSupport.queryInt("SELECT COUNT(*) FROM level_table") == 7);
        home.findViewById(R.id.easyImage).performClick();
        // The tile's start is checked only after 300 ms of looper time has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(GameLevelsActivity.class.getName(), open.getComponent().getClassName());
        final GameLevelsActivity list = Robolectric.buildActivity(GameLevelsActivity.class, open).setup().get();
        waitFor(() -> list.levelAdapter != null);
        layOut(list);
        assertEquals(4, list.levelAdapter.getItemCount());
        assertEquals("1", tile(list, 0).levelIdText.getText().toString());
        assertEquals(View.GONE, tile(list, 0).lockIcon.getVisibility());
        assertEquals(View.VISIBLE, tile(list, 1).lockIcon.getVisibility());
        // A locked tile names the levels to complete first and opens nothing.
        while (shadowOf(list).getNextStartedActivity() != null) ;
        tile(list, 1).itemView.performClick();
        // The toast names the number of levels before the tapped one: position 1 needs 1 and
        // position 2 needs 2.
        assertEquals("Complete 1 level to unlock", ShadowToast.getTextOfLatestToast());
        tile(list, 2).itemView.performClick();
        assertEquals("Complete 2 level to unlock", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        list.findViewById(R.id.back).performClick();
        assertTrue(list.isFinishing());
        // Back finishes the list and sets the static backFromLevels flag.
        assertTrue(GameState.backFromLevels);

        GameLevelsActivity timed = openList("timer");
        assertEquals(3, timed.levelAdapter.getItemCount());
        // The timed list holds the three timed levels, starting with lvl_id 1501.
        assertEquals(1501, timed.levels.get(0).getLvl_id());
    }

    @Test
    public void openTileStartsThePlayScreenForThatLevel() {
        GameTestSupport.storeAssetLevels();
        GameLevelsActivity list = openList("timer");
        // Tapping an open tile sets the static level id and level number that GameActivity reads,
        // then starts it.
        tile(list, 0).itemView.performClick();
        assertEquals(1501, GameState.levelIndex);
        assertEquals(1, GameState.levelNumber);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        // The list keeps the music playing while the game opens, and takes no second tap.
        assertTrue(list.isLeaving);
        // isLeaving stays set after the first tap, so the second tap starts nothing.
        tile(list, 0).itemView.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
