/*
 * Handles a tap on a level row. It bounces the row text and reaches the GameLevelsActivity through
 * the adapter's store cast to WrappedObserver. It then records the level's lvl_id in
 * GameState.levelIndex. Unless the activity is loading, it compares the 1-based level number with
 * the last unlocked level stored for the current mode, using "timerLastLevel" in timer mode and
 * "normalLastLevel" otherwise, both defaulting to 1. An unlocked level sets GameState.levelNumber,
 * may play a click sound, raises the activity's launch flags and starts GameActivity. A locked
 * level shows a toast.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ralvadex.mathgames.mathpieces.GameActivity;
import com.ralvadex.mathgames.mathpieces.GameLevelsActivity;

public class LevelClickListener implements View.OnClickListener  {
    public final LevelAdapter adapter;
    public final LevelAdapter.LevelViewHolder holder;
    public final int position;

    public LevelClickListener(LevelAdapter adapter, LevelAdapter.LevelViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.bounceView(holder.textContainer, adapter.context);
        GameMarker store = adapter.levelStore;
        int levelNumber = position;
        // The store must be a WrappedObserver, or this throws ClassCastException.
        WrappedObserver wrapper = (WrappedObserver) store;
        // levelIndex is set before the loading and lock checks, so it changes even when no game
        // starts.
        GameState.levelIndex = wrapper.source.activity.levels.get(levelNumber).getLvl_id();

        // While loading, a tap only bounces the row and updates levelIndex.
        if (!wrapper.source.activity.isLoading) {
            if (GameState.mode.equals("timer")) {
                // For example, position 2 is level 3: it opens when timerLastLevel is 3 or more
                // and shows the toast when it is 2. With no stored value, only level 1 opens, and
                // null preferences always lead to the toast.
                if (wrapper.source.activity.sharedPreferences != null && levelNumber + 1 <= wrapper.source.activity.sharedPreferences.getInt("timerLastLevel", 1)) {
                    // levelNumber holds the 1-based level number.
                    GameState.levelNumber = levelNumber + 1;
                    // Sound defaults to on when "soundon" was never saved.
                    if (wrapper.source.activity.sharedPreferences.getBoolean("soundon", true)) {
                        GameLevelsActivity.getSoundPlayer(wrapper.source.activity).playClickSound();
                    }
                    // The flags are raised before startActivity so the activity is marked as
                    // launching when the new screen starts.
                    GameLevelsActivity.setLaunching(wrapper.source.activity, true);
                    GameLevelsActivity.setPendingLaunch(wrapper.source.activity, true);
                    GameLevelsActivity src = wrapper.source.activity;
                    Intent gameIntent = new Intent(src, GameActivity.class);
                    src.startActivity(gameIntent);
                } else {
                    // The toast uses the 0-based position, which equals the previous level's
                    // number: tapping level 5 shows "Complete 4 level to unlock".
                    wrapper.source.activity.showToast("Complete " + levelNumber + " level to unlock");
                }
            } else if (wrapper.source.activity.sharedPreferences != null && levelNumber + 1 <= wrapper.source.activity.sharedPreferences.getInt("normalLastLevel", 1)) {
                GameState.levelNumber = levelNumber + 1;
                if (wrapper.source.activity.sharedPreferences.getBoolean("soundon", true)) {
                    GameLevelsActivity.getSoundPlayer(wrapper.source.activity).playClickSound();
                }
                GameLevelsActivity.setLaunching(wrapper.source.activity, true);
                GameLevelsActivity.setPendingLaunch(wrapper.source.activity, true);
                GameLevelsActivity src = wrapper.source.activity;
                Intent gameIntent = new Intent(src, GameActivity.class);
                src.startActivity(gameIntent);
            } else {
                wrapper.source.activity.showToast("Complete " + levelNumber + " level to unlock");
            }
        }
    }
}
