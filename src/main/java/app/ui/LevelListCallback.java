/*
 * Observer for level list changes that passes each new list to GameLevelsActivity.setLevels. When
 * the activity then holds at least one level, it builds a fresh LevelAdapter, attaches it to the
 * recycler view and hides the progress layout.
 */
package app.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import com.ralvadex.mathgames.mathpieces.GameLevelsActivity;

import java.util.List;

/**
 * Game level list update callback
 */
public class LevelListCallback implements Observer {
    public final GameLevelsActivity activity;

    public LevelListCallback(GameLevelsActivity gameLevelsActivity) {
        activity = gameLevelsActivity;
    }

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        GameLevelsActivity.setLevels(activity, list);

        // An empty level list leaves the progress layout visible and the adapter unchanged.
        if (activity.levels.size() > 0) {
            activity.levelAdapter = new LevelAdapter(activity, activity.levels, new WrappedObserver(this));
            activity.levelsRecyclerView.setAdapter(activity.levelAdapter);
            activity.progressLayout.setVisibility(View.GONE);
        }
    }
}
