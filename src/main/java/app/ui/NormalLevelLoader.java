/*
 * Walks a list of LevelDetails. For each level not found in HomeActivity.normalLevels, it queues
 * an insert for every cell, then one GameLevel row in mode "normal". The inserts go through the
 * view models' background tasks, so they may still be pending when run returns.
 */
package app.ui;

import com.ralvadex.mathgames.mathpieces.HomeActivity;
import com.ralvadex.mathgames.mathpieces.data.Cell;
import com.ralvadex.mathgames.mathpieces.data.GameLevel;
import com.ralvadex.mathgames.mathpieces.data.LevelDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies asset levels into the normal category at their own lvl_id and skips any already stored,
 * so running it again adds nothing twice.
 */
public class NormalLevelLoader implements Runnable {
    public final HomeActivity homeActivity;
    /**
     * A raw list; each element is cast to LevelDetails, and any other type throws
     * ClassCastException.
     */
    public final ArrayList levelDetails;

    public NormalLevelLoader(final HomeActivity homeActivity, final ArrayList levelDetails) {
        this.homeActivity = homeActivity;
        this.levelDetails = levelDetails;
    }

    @Override
    public void run() {
        // If the list is null, or NormalListObserver has not yet delivered normalLevels, run does
        // nothing.
        if (this.levelDetails != null && homeActivity.normalLevels != null) {
            for (int i = 0; i < levelDetails.size(); i++) {
                LevelDetails ld = (LevelDetails) levelDetails.get(i);
                List<Cell> cells = ld.getCells();
                // The level id comes from the first cell, so an entry with no cells throws
                // IndexOutOfBoundsException.
                int insertLevelId = cells.get(0).getLvl_id();
                if (!homeActivity.hasLevel(homeActivity.normalLevels, insertLevelId)) {
                    for (Cell c : cells) {
                        // Each cell is copied with the first cell's level id, keeping its own text
                        // and draggable flag.
                        homeActivity.cellViewModel.insert(new Cell(insertLevelId, c.getCellTxt(), c.getDragable()));
                    }
                    // The level row is queued after its cells, and only for ids that hasLevel did
                    // not find.
                    homeActivity.levelViewModel.insertLevel(new GameLevel(insertLevelId, "normal", 0, false, false));
                }
            }
        }
    }
}
