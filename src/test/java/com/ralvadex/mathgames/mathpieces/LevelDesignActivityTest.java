/*
 * Tests LevelDesignActivity's grid editor in normal mode with a 56-cell grid. open sets
 * GameState.levelIndex and the "edit" extra before building the activity, and saved reads back the
 * level file through MpJson.getData. A cell is chosen by tapping it, then the keypad writes into
 * it. A toggle switches taps into marking cells as pieces. Save adds or replaces that level in the
 * file. resId reports which drawable a view shows, by reading an ImageView's drawable or any other
 * view's background; click and resId are also used by MainActivityTest.
 */
package com.ralvadex.mathgames.mathpieces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.GameState;
import app.ui.CellViewModel;

import com.google.gson.Gson;
import com.ralvadex.mathgames.mathpieces.data.AllGames;
import com.ralvadex.mathgames.mathpieces.data.Cell;
import com.ralvadex.mathgames.mathpieces.data.LevelDetails;
import com.ralvadex.mathgames.mathpieces.data.MpJson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The level designer's grid editor. */
@RunWith(RobolectricTestRunner.class)
public class LevelDesignActivityTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GameState.mode = "normal";
        // 56 cells, which the grid lays out in 7 columns.
        GameState.gridCellCount = 56;
    }

    @After
    public void tearDown() {
        DatabaseTest.reset();
    }

    static void click(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    static int resId(View v) {
        // An ImageView is checked by its drawable and any other view by its background, because
        // the cell and icon states are shown through those.
        return shadowOf(v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground()).getCreatedFromResId();
    }

    LevelDesignActivity open(int level, boolean edit) {
        GameState.levelIndex = level;
        return Robolectric.buildActivity(LevelDesignActivity.class,
                new Intent(app, LevelDesignActivity.class).putExtra("edit", edit)).setup().get();
    }

    List<LevelDetails> saved() {
        return new Gson().fromJson(MpJson.getData(app), AllGames.class).getTimerGameLevels();
    }

    @Test
    public void gridTypesIntoTheChosenCellMarksPiecesAndSaves() {
        LevelDesignActivity a = open(7, false);
        assertEquals(56, a.cellViews.size());
        click(a, R.id.iv_5);
        // Keys pressed with no cell chosen only show a toast.
        assertEquals("Please select a grid", ShadowToast.getTextOfLatestToast());

        TextView first = a.cellViews.get(0), piece = a.cellViews.get(4);
        first.performClick();
        assertEquals(R.drawable.float_rec_bg, resId(first));
        click(a, R.id.iv_1, R.id.iv_2, R.id.iv_add, R.id.iv_sub, R.id.iv_mul, R.id.iv_div, R.id.iv_equ, R.id.iv_9);
        // Each key adds its symbol to the chosen cell's text, in press order.
        assertEquals("12+-X/=9", first.getText().toString());
        click(a, R.id.iv_del);
        // Delete clears the whole text, not only the last symbol.
        assertEquals("", first.getText().toString());
        click(a, R.id.iv_3);

        // The drag icon is the frame's second child; its drawable tells whether piece marking is
        // on.
        ImageView dragIcon = (ImageView) ((FrameLayout) a.findViewById(R.id.iv_sl_drag)).getChildAt(1);
        assertEquals(R.drawable.ic_gps_on, resId(dragIcon));
        click(a, R.id.iv_sl_drag);
        assertEquals(R.drawable.ic_gps_off, resId(dragIcon));
        // In marking mode a second tap on the same cell takes the mark off again, leaving its tag
        // null, while one tap on cell 4 marks it as a piece.
        first.performClick();
        first.performClick();
        piece.performClick();
        assertNull(first.getTag());
        assertEquals(R.drawable.rec_drag_bg, resId(piece));
        click(a, R.id.iv_sl_drag);
        assertEquals(R.drawable.ic_gps_on, resId(dragIcon));

        click(a, R.id.iv_save);
        assertEquals("GameLevel has been saved successfully", ShadowToast.getTextOfLatestToast());
        // Saving level 8 adds a second entry after level 7 rather than replacing it.
        click(open(8, false), R.id.iv_save);
        List<LevelDetails> levels = saved();
        assertEquals(2, levels.size());
        LevelDetails level7 = levels.get(0);
        assertEquals(7, level7.getLvlid());
        assertEquals("normal", level7.getCategory());
        assertEquals(56, level7.getCells().size());
        // Cell 0 keeps the "3" typed before marking mode, and since its mark was taken off it is
        // not draggable.
        assertEquals("3", level7.getCells().get(0).getCellTxt());
        assertFalse(level7.getCells().get(0).getDragable());
        assertTrue(level7.getCells().get(4).getDragable());
        assertEquals(8, levels.get(1).getLvlid());
    }

    /** An edit replaces the saved level of that number, wherever it stands in the file. */
    @Test
    public void savingAnEditReplacesThatLevelInTheFile() {
        click(open(7, false), R.id.iv_save);
        click(open(8, false), R.id.iv_save);
        GameState.levelIndex = 7;
        CellViewModel cells = new CellViewModel(app);
        // Edit mode loads cells from the database for GameState.levelIndex, so 56 empty cells of
        // level 7 are stored first.
        for (int i = 0; i < 56; i++) cells.insert(new Cell(7, "", false));
        DatabaseTest.await(cells.getCells(), c -> c.size() == 56);

        LevelDesignActivity a = open(7, true);
        DatabaseTest.await(a.cellViewModel.getCells(), c -> c.size() == 56);
        a.cellViews.get(1).performClick();
        click(a, R.id.iv_4, R.id.iv_save);
        // Saving an edited level reports an update, and the file keeps both entries in their
        // places.
        assertEquals("GameLevel has been updated successfully", ShadowToast.getTextOfLatestToast());
        List<LevelDetails> levels = saved();
        assertEquals(2, levels.size());
        assertEquals(7, levels.get(0).getLvlid());
        assertEquals("4", levels.get(0).getCells().get(1).getCellTxt());
        assertEquals(8, levels.get(1).getLvlid());
    }
}
