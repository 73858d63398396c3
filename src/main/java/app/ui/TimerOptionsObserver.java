/*
 * Observer for a LiveData of Integer lists. It rewrites MainActivity's timer level names on each
 * change and does not touch any adapter.
 */
package app.ui;

import androidx.lifecycle.Observer;

import com.ralvadex.mathgames.mathpieces.MainActivity;

import java.util.List;

/**
 * Replaces timerLevelNames with the trimmed strings of the new list.
 */
public class TimerOptionsObserver implements Observer {
    public final MainActivity activity;

    public TimerOptionsObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object levels) {
        List<Integer> levelList = (List<Integer>) levels;
        // Clearing first means the list holds only the latest values, in order, and no entries are
        // appended to old ones; the list object itself is reused.
        activity.timerLevelNames.clear();
        for (int i = 0; i < levelList.size(); i++) {
            activity.timerLevelNames.add(levelList.get(i).toString().trim());
        }
    }
}
