package app.ui;

import com.ralvadex.mathgames.mathpieces.MainActivity;

import java.util.List;

/**
 * Replaces normalLevelNames with the trimmed strings of the new list.
 */
public class TimerOptionsObserver implements a.m.q {
    public final MainActivity activity;

    public TimerOptionsObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object levels) {
        List<Integer> levelList = (List<Integer>) levels;
        activity.normalLevelNames.clear();
        for (int i = 0; i < levelList.size(); i++) {
            activity.normalLevelNames.add(levelList.get(i).toString().trim());
        }
    }
}
