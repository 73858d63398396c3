/*
 * Runnable that copies timed levels from a list of level details into the home activity's stores.
 * It runs only when both lists exist and timerLevelCount is non-negative and below the detail
 * list's size. For each detail not yet among timerLevels, it inserts every cell under a shifted
 * level id, then inserts a matching level row with category "timer".
 */
package app.ui;

import android.util.Log;

import com.ralvadex.mathgames.mathpieces.HomeActivity;
import com.ralvadex.mathgames.mathpieces.data.Cell;
import com.ralvadex.mathgames.mathpieces.data.GameLevel;
import com.ralvadex.mathgames.mathpieces.data.LevelDetails;

import java.util.ArrayList;
import java.util.List;

public class TimedLevelAdder implements Runnable {
    public final HomeActivity homeActivity;
    public final ArrayList levelDetails;

    public TimedLevelAdder(final HomeActivity homeActivity, final ArrayList levelDetails) {
        this.homeActivity = homeActivity;
        this.levelDetails = levelDetails;
    }

    @Override
    public void run() {
        if (this.levelDetails != null && homeActivity.timerLevels != null) {
            if (homeActivity.timerLevelCount < levelDetails.size()) {
                Log.d("HomeActivity", "Timer Asset size : " + levelDetails.size() + " db level size :" + homeActivity.timerLevels.size());
                if (homeActivity.timerLevelCount >= 0) {
                    for (int i = 0; i < levelDetails.size(); i++) {
                        LevelDetails ld = (LevelDetails) levelDetails.get(i);
                        List<Cell> cells = ld.getCells();
                        // The level id comes from the first cell, so every detail needs at least
                        // one cell or get(0) throws.
                        int insertLevelId = cells.get(0).getLvl_id();
                        // Ids are shifted by 1500, so a first cell with lvl_id 7 is checked and
                        // stored as level 1507.
                        if (!homeActivity.hasLevel(homeActivity.timerLevels, insertLevelId + 1500)) {
                            for (Cell c : cells) {

                                // Each copy keeps the source cell's text and its draggable flag.
                                if (!c.getDragable()) {
                                    homeActivity.cellViewModel.insert(new Cell(insertLevelId + 1500, c.getCellTxt(), false));
                                } else {
                                    homeActivity.cellViewModel.insert(new Cell(insertLevelId + 1500, c.getCellTxt(), true));
                                }
                            }
                            GameLevel level = new GameLevel(insertLevelId + 1500, "timer", 0, false, false);
                            homeActivity.levelViewModel.insertLevel(level);
                            Log.d("HomeActivity", "TIMED added " + insertLevelId);
                        }
                    }
                }
            }
        }
    }
}
