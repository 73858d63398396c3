/*
 * Tests MainActivity, the level designer's start screen. Its spinners choose the mode, a stored
 * level number and the grid size, and a number field names a new level. Its buttons start a grid,
 * edit or delete the chosen level, open the level list or open settings. storeLevels writes one
 * timer and one normal level through the view models and waits until the database reports them.
 * until then idles the main looper until the screen's own LiveData updates have met a condition.
 * nextStarted checks which activity the screen started, and tearDown clears the database.
 */
package com.ralvadex.mathgames.mathpieces;

import static com.ralvadex.mathgames.mathpieces.LevelDesignActivityTest.click;
import static com.ralvadex.mathgames.mathpieces.LevelDesignActivityTest.resId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import app.ui.GameState;
import app.ui.LevelViewModel;
import app.ui.CellViewModel;

import com.ralvadex.mathgames.mathpieces.data.Cell;
import com.ralvadex.mathgames.mathpieces.data.GameLevel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The level designer's start screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Application app;
    MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GameState.mode = "normal";
        GameState.levelIndex = 0;
    }

    @After
    public void tearDown() {
        DatabaseTest.reset();
    }

    /** Stores level 5 of the timer mode (its first two cells pieces) and level 3 of the normal mode. */
    void storeLevels() {
        // Level 5 goes into the timer mode and level 3 into the normal mode, so each mode has one
        // number the other does not.
        LevelViewModel levels = new LevelViewModel(app);
        levels.insertLevel(new GameLevel(5, "timer", 0, true, false));
        levels.insertLevel(new GameLevel(3, "normal", 0, true, false));
        // CellViewModel's list follows GameState.levelIndex, so it is set to 5 before the cells
        // are inserted and awaited.
        GameState.levelIndex = 5;
        CellViewModel cells = new CellViewModel(app);
        // Only cells 0 and 1 are draggable, and every text is unique ("c0" to "c55") so positions
        // can be checked after loading.
        for (int i = 0; i < 56; i++) cells.insert(new Cell(5, "c" + i, i < 2));
        DatabaseTest.await(cells.getCells(), c -> c.size() == 56);
        DatabaseTest.await(levels.levelIds("normal"), l -> l.size() == 1);
    }

    /** Idles the main looper until the screen's own LiveData has brought the condition about. */
    static void until(BooleanSupplier condition) {
        // A LiveData that already holds a value lets DatabaseTest.await idle until the condition
        // holds, whatever data the condition looks at.
        DatabaseTest.await(new MutableLiveData<>(true), v -> condition.getAsBoolean());
    }

    void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    void choose(int spinnerId, int position) {
        ((Spinner) main.findViewById(spinnerId)).setSelection(position);
        // Idling lets the spinner's selection listener run before the caller checks GameState.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void chooseTimerLevel5() {
        choose(R.id.cat_spinner, 1);
        // Position 1 of the category spinner is the timer mode; its level list arrives
        // asynchronously, and choosing 5 also sets GameState.levelIndex.
        until(() -> "5".equals(String.valueOf(main.levelSpinner.getSelectedItem())));
        assertEquals(5, GameState.levelIndex);
    }

    Intent nextStarted(Class<?> cls) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void startOpensAnEmptyGridUnlessTheNumberIsTheOtherModes() {
        storeLevels();
        openMain();
        until(() -> main.timerLevelNames.contains("5") && main.normalLevelNames.contains("3"));
        choose(R.id.grid_size_spinner, 1);
        // Grid position 1 sets 72 cells, laid out below in 8 columns (9 rows), against 56 cells in
        // 7 columns (8 rows) by default.
        assertEquals(72, GameState.gridCellCount);
        EditText number = main.findViewById(R.id.txt_lvl);

        click(main, R.id.btn_start_design);
        // With an empty number field, start opens nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        number.setText("5");
        click(main, R.id.btn_start_design);
        // Number 5 is refused in normal mode because it exists in the timer mode.
        assertEquals("It already exists in timer category", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        choose(R.id.cat_spinner, 1);
        assertEquals("timer", GameState.mode);
        // In the timer mode, 5 starts an empty 72-cell grid even though level 5 exists there.
        click(main, R.id.btn_start_design);
        assertEquals(5, GameState.levelIndex);
        Intent start = nextStarted(LevelDesignActivity.class);
        LevelDesignActivity grid = Robolectric.buildActivity(LevelDesignActivity.class, start).setup().get();
        assertEquals(72, grid.cellViews.size());
        assertEquals(8, grid.gridLayout.getColumnCount());
        for (TextView cell : grid.cellViews) assertEquals("", cell.getText().toString());

        number.setText("3");
        click(main, R.id.btn_start_design);
        // Number 3 in the timer mode is refused because it exists in the normal mode.
        assertEquals("It already exists in normal category", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editOpensTheChosenLevelsCellsWithPiecesMarked() {
        storeLevels();
        openMain();
        chooseTimerLevel5();
        click(main, R.id.btn_edit_design);
        Intent edit = nextStarted(LevelDesignActivity.class);
        LevelDesignActivity grid = Robolectric.buildActivity(LevelDesignActivity.class, edit).setup().get();
        // The edit grid fills in once the stored cells arrive, so the test waits for all 56 views.
        until(() -> grid.cellViews.size() == 56);
        assertEquals(7, grid.gridLayout.getColumnCount());
        assertEquals("c0", grid.cellViews.get(0).getText().toString());
        assertEquals("c55", grid.cellViews.get(55).getText().toString());
        // Cell 1 was stored as a piece and shows the piece background, while cell 2 shows the
        // plain grid background.
        assertEquals(R.drawable.rec_drag_bg, resId(grid.cellViews.get(1)));
        assertEquals(R.drawable.rec_grid_lvl, resId(grid.cellViews.get(2)));
    }

    @Test
    public void deleteRemovesTheChosenLevelsCellsAndRow() {
        storeLevels();
        openMain();
        chooseTimerLevel5();
        click(main, R.id.btn_delete_design);
        // Deleting level 5 removes its cells and its level row; the level spinner then empties,
        // and normal level 3 is left in place.
        assertEquals("5 is deleted!!", ShadowToast.getTextOfLatestToast());
        DatabaseTest.await(new CellViewModel(app).getCells(), c -> c.isEmpty());
        DatabaseTest.await(new LevelViewModel(app).levelIds("timer"), l -> l.isEmpty());
        until(() -> main.levelSpinner.getCount() == 0);
        assertEquals(1, DatabaseTest.await(new LevelViewModel(app).levelsById(3), l -> true).size());
    }

    @Test
    public void gameStartNeedsALevelOfTheModeAndTheGearOpensSettings() {
        openMain();
        click(main, R.id.btn_game_start);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // Without a level of the current mode, game start only shows a toast, compared after
        // trimming.
        assertEquals("Design a level", ShadowToast.getTextOfLatestToast().trim());
        assertNull(shadowOf(main).getNextStartedActivity());

        storeLevels();
        // Once levels are stored, the same button opens the level list.
        click(main, R.id.btn_game_start);
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        nextStarted(GameLevelsActivity.class);

        click(main, R.id.iv_setting);
        nextStarted(SettingsActivity.class);
    }
}
