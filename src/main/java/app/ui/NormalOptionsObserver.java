/*
 * Observer for a LiveData of Integer lists. It rewrites MainActivity's normal level names on each
 * change and does not touch any adapter.
 */
package app.ui;

import androidx.lifecycle.Observer;

import com.ralvadex.mathgames.mathpieces.MainActivity;

import java.util.List;

/**
 * Replaces normalLevelNames with the trimmed strings of the new list, without appending.
 */
public class NormalOptionsObserver implements Observer {
    public final MainActivity activity;

    public NormalOptionsObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object levels) {
        List<Integer> levelList = (List<Integer>) levels;
        // Clearing first leaves exactly the new values in list order, so [1, 2, 3] becomes "1",
        // "2", "3"; the same list object is kept, so any holder of it sees the new contents.
        activity.normalLevelNames.clear();
        for (int i = 0; i < levelList.size(); i++) {
            activity.normalLevelNames.add(levelList.get(i).toString().trim());
        }
    }
}
