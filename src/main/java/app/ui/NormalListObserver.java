/*
 * Observes a LiveData and stores each non-null list of normal levels on HomeActivity.normalLevels,
 * replacing the one before.
 */
package app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.ralvadex.mathgames.mathpieces.HomeActivity;
import com.ralvadex.mathgames.mathpieces.data.GameLevel;

import java.util.List;

/**
 * Takes the stored normal levels into HomeActivity.normalLevels, which NormalLevelLoader checks
 * before storing the asset levels.
 */
public class NormalListObserver implements Observer<List<GameLevel>> {
    public final HomeActivity activity;
    public final LiveData<List<GameLevel>> levels;

    public NormalListObserver(HomeActivity activity, LiveData<List<GameLevel>> levels) {
        this.activity = activity;
        this.levels = levels;
    }

    @Override
    public void onChanged(List<GameLevel> gameLevels) {
        // A null delivery keeps the last list, so normalLevels is null only until the first real
        // list arrives.
        if (gameLevels != null) {
            activity.normalLevels = gameLevels;
        }
    }
}
