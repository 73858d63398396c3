package app.ui;

import com.ralvadex.mathgames.mathpieces.MainActivity;

import java.util.List;

/**
 * Replaces timerLevelNames with the trimmed strings of the new list, without appending.
 */
public class NormalOptionsObserver implements a.m.q {
    public final MainActivity activity;

    public NormalOptionsObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object levels) {
        List<Integer> levelList = (List<Integer>) levels;
        activity.timerLevelNames.clear();
        for (int i = 0; i < levelList.size(); i++) {
            activity.timerLevelNames.add(levelList.get(i).toString().trim());
        }
    }
}
