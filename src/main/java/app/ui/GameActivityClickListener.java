/*
 * Click handler for a game screen that plays the button sound only when the activity has sound
 * enabled, then always bounces the layout given at construction.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.ralvadex.mathgames.mathpieces.GameActivity;

public class GameActivityClickListener implements View.OnClickListener {
    public final GameActivity gameActivity;
    public final LinearLayout layout;

    public GameActivityClickListener(final GameActivity gameActivity, final LinearLayout layout) {
        this.gameActivity = gameActivity;
        this.layout = layout;
    }

    @Override
    public void onClick(final View view) {
        if (gameActivity.soundEnabled) {
            gameActivity.soundPlayer.playButtonSound();
        }
        // The bounce targets the stored layout, not the view that was clicked.
        SoundPlayer.bounceView(layout, gameActivity.getApplicationContext());
    }
}
