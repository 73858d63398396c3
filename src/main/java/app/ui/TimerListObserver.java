/*
 * onChanged copies each new list from the observed LiveData onto the activity, so the activity
 * always holds the latest stored timer levels.
 */
package app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.ralvadex.mathgames.mathpieces.HomeActivity;
import com.ralvadex.mathgames.mathpieces.data.GameLevel;

import java.util.List;

/**
 * Takes the stored timer levels into HomeActivity.timerLevels and their count into
 * timerLevelCount, which TimedLevelAdder checks before storing the asset levels.
 */
public class TimerListObserver implements Observer<List<GameLevel>> {
    public final HomeActivity activity;
    public final LiveData<List<GameLevel>> levels;

    public TimerListObserver(HomeActivity activity, LiveData<List<GameLevel>> levels) {
        this.activity = activity;
        this.levels = levels;
    }

    @Override
    public void onChanged(List<GameLevel> gameLevels) {
        // A null list is ignored and leaves the previous list and count in place; an empty list
        // sets timerLevelCount to 0.
        if (gameLevels != null) {
            activity.timerLevels = gameLevels;
            activity.timerLevelCount = gameLevels.size();
        }
    }
}
