/*
 * Connects a LiveData of level lists to GameLevelsActivity. It keeps the target activity because
 * setLevels is static and needs that activity passed to it on every change.
 */
package app.ui;

import androidx.lifecycle.Observer;

import com.ralvadex.mathgames.mathpieces.GameLevelsActivity;
import com.ralvadex.mathgames.mathpieces.data.GameLevel;

import java.util.List;

/**
 * Passes each emitted level list unchanged to GameLevelsActivity.setLevels for this activity.
 */
public class LevelListObserver implements Observer<List<GameLevel>> {
    private final GameLevelsActivity activity;

    public LevelListObserver(GameLevelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<GameLevel> levels) {
        GameLevelsActivity.setLevels(activity,levels);
    }
}
