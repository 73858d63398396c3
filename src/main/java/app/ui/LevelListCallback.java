package app.ui;

import android.view.View;

import com.ralvadex.mathgames.mathpieces.GameLevelsActivity;

import java.util.List;

/**
 * Game level list update callback
 */
public class LevelListCallback implements a.m.q {
    public final GameLevelsActivity activity;

    public LevelListCallback(GameLevelsActivity gameLevelsActivity) {
        activity = gameLevelsActivity;
    }

    @Override
    public void a(Object o) {
        List list = (List) o;
        GameLevelsActivity.setLevels(activity, list);

        if (activity.levels.size() > 0) {
            activity.levelAdapter = new LevelAdapter(activity, activity.levels, new LevelClickListener(this));
            activity.levelListView.setAdapter(activity.levelAdapter);
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
