/*
 * Exercises the view models over GameDatabase on a Robolectric application: coins, levels by
 * category, cells of the current level, and the JSON file of the current mode. Database work
 * finishes off the main thread and reaches the tests through LiveData. await therefore observes a
 * LiveData and runs the main looper until its value passes a check. The static GameState mode and
 * levelIndex decide what the view models and MpJson read, so setUp puts mode back to normal. reset
 * clears the singletons that outlive a test, and the other test classes call it too.
 */
package com.ralvadex.mathgames.mathpieces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import app.ui.CoinRecord;
import app.ui.CoinViewModel;
import app.ui.GameState;
import app.ui.LevelViewModel;
import app.ui.CellViewModel;

import com.ralvadex.mathgames.mathpieces.data.Cell;
import com.ralvadex.mathgames.mathpieces.data.GameLevel;
import com.ralvadex.mathgames.mathpieces.data.MpJson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.Predicate;

/** The database layer as the screens use it: view models over GameDatabase.getInstance. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GameState.mode = "normal";
    }

    @After
    public void tearDown() {
        reset();
    }

    /**
     * Drops what a test's app leaves in statics: the database, and the Application that the shared
     * view-model factory keeps (with it that test's files), and the broadcast receivers it registered.
     */
    public static void reset() {
        // With the instance gone, the next getInstance builds a database for the new test's
        // application instead of returning the one tied to a finished test.
        GameDatabase.instance = null;
        // Sets the private static fields of the AndroidX classes by name, so a renamed field in
        // those libraries makes setStaticField throw.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** Waits, running the main looper, until the LiveData holds a value that passes the check. */
    public static <T> T await(LiveData<T> data, Predicate<T> check) {
        // LiveData built over a source updates only while it has an active observer. This empty
        // observer is never removed, so the LiveData stays active for the rest of the test.
        data.observeForever(v -> { });
        // Polls for up to 30 seconds of wall time. Each pass idles the looper, then sleeps 20 ms
        // so background work can post its result; a value that never passes ends in an
        // AssertionError quoting the last value.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = data.getValue();
            if (value != null && check.test(value)) return value;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        throw new AssertionError("LiveData never held the expected value: " + data.getValue());
    }

    /**
     * Linear search by lvl_id that returns null when no level matches; the clearLevel check relies
     * on that null.
     */
    static GameLevel level(List<GameLevel> levels, int lvlId) {
        for (GameLevel l : levels) if (l.getLvl_id() == lvlId) return l;
        return null;
    }

    @Test
    public void newDatabaseSeedsTwoHundredCoinsAndStoresNewBalance() {
        CoinViewModel coins = new CoinViewModel(app);
        // A new database holds exactly one coin row worth 200. addCoins(50) changes that row to
        // 250 rather than adding a second row.
        List<CoinRecord> rows = await(coins.getCoinRecords(), r -> !r.isEmpty());
        assertEquals(1, rows.size());
        assertEquals(200, coins.getCoinBalance());

        coins.addCoins(50);
        await(coins.getCoinRecords(), r -> r.get(0).coins == 250);
        assertEquals(1, coins.getCoinRecords().getValue().size());
    }

    @Test
    public void levelsComeBackByCategoryAndUpdatesTouchOnlyTheirLevel() {
        LevelViewModel vm = new LevelViewModel(app);
        vm.insertLevel(new GameLevel(1, "normal", 0, true, false));
        vm.insertLevel(new GameLevel(2, "normal", 0, false, false));
        vm.insertLevel(new GameLevel(1501, "timer", 0, true, false));

        // Each await waits on a size, so the assertions run only once all three inserts are
        // visible; each category returns only its own levels.
        List<GameLevel> normal = await(vm.levelsByGroup("normal"), l -> l.size() == 2);
        assertEquals("normal", normal.get(0).getCategory());
        assertEquals(1501, await(vm.levelsByGroup("timer"), l -> l.size() == 1).get(0).getLvl_id());
        assertEquals(List.of(1, 2), await(vm.levelIds("normal"), l -> l.size() == 2));
        assertEquals("timer", await(vm.levelsById(1501), l -> l.size() == 1).get(0).getCategory());

        // Waiting only on level 2's unlock, the last call, relies on the three updates being
        // applied in call order.
        vm.updateLevelScore(1, 3);
        vm.completeLevel(1);
        vm.unlockLevel(2);
        normal = await(vm.levelsByGroup("normal"), l -> level(l, 2).isUnLocked());
        GameLevel first = level(normal, 1), second = level(normal, 2);
        assertEquals(3, first.getStars());
        assertTrue(first.isCoin());
        assertEquals(0, second.getStars());
        assertFalse(second.isCoin());
        // completeLevel(1) changed only lvl_id 1, so the timed level 1501 keeps its coin flag
        // false.
        assertFalse(level(await(vm.levelsByGroup("timer"), l -> true), 1501).isCoin());

        vm.clearLevel(2);
        normal = await(vm.levelsByGroup("normal"), l -> l.size() == 1);
        assertNull(level(normal, 2));
    }

    @Test
    public void cellsComeBackForTheirLevelAndClearRemovesThoseOfTheCurrentLevel() {
        // CellViewModel reads the cells of GameState.levelIndex, so the index is set before the
        // view model is built; the level 8 cell is stored but not returned.
        GameState.levelIndex = 7;
        CellViewModel vm = new CellViewModel(app);
        vm.insert(new Cell(7, "3", false));
        vm.insert(new Cell(7, "+", true));
        vm.insert(new Cell(8, "5", true));

        List<Cell> cells = await(vm.getCells(), c -> c.size() == 2);
        assertEquals("3", cells.get(0).getCellTxt());
        assertFalse(cells.get(0).getDragable());
        assertTrue(cells.get(1).getDragable());

        // clear removes only the two level 7 cells. After levelIndex moves to 8, reset makes the
        // view model read the new level, and the level 8 cell is still there.
        vm.clear();
        await(vm.getCells(), List::isEmpty);
        GameState.levelIndex = 8;
        vm.reset(app);
        assertEquals(1, await(vm.getCells(), c -> c.size() == 1).size());
    }

    @Test
    public void mpJsonSavesAndReadsTheFileOfTheCurrentMode() throws Exception {
        GameDatabase.getInstance(app);
        assertNull(MpJson.getData(app));
        // Each mode has its own file. What is saved under normal is not seen under timer, and
        // switching back to normal returns the normal content unchanged.
        MpJson.saveData(app, "{\"normal\":1}");
        GameState.mode = "timer";
        assertNull(MpJson.getData(app));
        MpJson.saveData(app, "{\"timer\":2}");
        assertEquals("{\"timer\":2}", MpJson.getData(app));
        GameState.mode = "normal";
        assertEquals("{\"normal\":1}", MpJson.getData(app));
    }
}
