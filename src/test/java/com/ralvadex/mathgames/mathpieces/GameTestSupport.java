/*
 * Sets up a fresh app process for the level-list and play tests. It puts the shared statics and
 * the database back to a clean state, then parses both asset JSON files with Gson. Their cells and
 * level rows are written straight through the DAO insertion adapters on a worker thread. The main
 * looper is then run until the coin table reads 200. onWorker joins each background thread with a
 * 10-second limit, and waitFor pumps the main looper in 10 ms steps. queryInt and coins combine
 * the two so a test can read the database without running it on the main thread.
 */
package com.ralvadex.mathgames.mathpieces;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.ads.AdManager;
import app.db.CellDaoImpl;
import app.db.LevelDaoImpl;
import app.ui.GameState;

import com.google.gson.Gson;
import com.ralvadex.mathgames.mathpieces.data.AllGames;
import com.ralvadex.mathgames.mathpieces.data.Cell;
import com.ralvadex.mathgames.mathpieces.data.GameLevel;
import com.ralvadex.mathgames.mathpieces.data.LevelDetails;
import com.ralvadex.mathgames.mathpieces.data.MpJson;

import java.util.function.BooleanSupplier;

/** Shared set-up of the level-list and play tests: the asset levels stored as the home screen stores them. */
final class GameTestSupport {
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The shared state of a new process. */
    static void reset() {
        DatabaseTest.reset();
        // Every static a test may have changed goes back to its start value, so no mode, level
        // index or ad-disabled flag carries over into the next test.
        GameState.mode = "normal";
        GameState.levelIndex = 0;
        GameState.levelNumber = 0;
        GameState.lastOpenLevel = 0;
        GameState.backFromLevels = false;
        AdManager.instance.interstitialAd = null;
        HomeActivity.adsDisabled = false;
    }

    /** Stores both asset files: normal levels at their lvl_id, timer levels at lvl_id + 1500. */
    static void storeAssetLevels() {
        // The normal file is also read through getTimerGameLevels, because both files share the
        // AllGames shape and that getter returns the level list of either.
        final AllGames normal = new Gson().fromJson(MpJson.readNormalJSONFromAsset(context()), AllGames.class);
        final AllGames timer = new Gson().fromJson(MpJson.readTimerJSONFromAsset(context()), AllGames.class);
        final GameDatabase db = GameDatabase.getInstance(context());
        onWorker(() -> {
            store(db, normal, 0, "normal");
            store(db, timer, 1500, "timer");
        });
        // The coin row reaching 200 is the sign that the database has finished its own set-up;
        // waitFor fails the test if that does not happen within its 300 rounds.
        waitFor(() -> coins() == 200);
    }

    /**
     * For each level the stored id is lvl_id plus offset, so timer level 4 is stored as 1504. Each
     * cell is copied with that id, its text and its draggable flag, and then one GameLevel row is
     * added with that id, the category and zero or false for the other fields.
     */
    private static void store(GameDatabase db, AllGames games, int offset, String category) {
        for (LevelDetails level : games.getTimerGameLevels()) {
            int id = level.getLvlid() + offset;
            for (Cell c : level.getCells()) {
                ((CellDaoImpl) db.getScoreDao()).insertionAdapter.insert(new Cell(id, c.getCellTxt(), c.getDragable()));
            }
            ((LevelDaoImpl) db.getStatsDao()).levelInsertionAdapter.insert(new GameLevel(id, category, 0, false, false));
        }
    }

    /** Reads one int from the database off the main thread (-1 when there is no row). */
    static int queryInt(final String sql, final Object... args) {
        // A one-element array lets the lambda hand its result back; it keeps -1 when the cursor
        // has no first row.
        final int[] out = {-1};
        onWorker(() -> {
            try (Cursor c = GameDatabase.getInstance(context()).query(sql, args)) {
                // Only the first column of the first row is read; any further rows are ignored.
                if (c.moveToFirst()) out[0] = c.getInt(0);
            }
        });
        return out[0];
    }

    static int coins() {
        return queryInt("SELECT coin FROM coin_table");
    }

    static void onWorker(Runnable r) {
        Thread t = new Thread(r);
        t.start();
        try {
            // If the thread is still running after 10 s, join just returns and the caller goes on
            // without its result, so queryInt would then give -1.
            t.join(10000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (without moving the clock) until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // Each round first checks the condition, then runs ready main-looper tasks without moving
        // the clock, then sleeps 10 ms so that worker threads can post their results; at most 300
        // rounds are run, about 3 s of sleeping.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle and check after the loop, so a result posted during the final sleep still
        // counts before the assertion fails.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
