/*
 * Each call to playSound creates its own MediaPlayer for a raw resource and lets that player free
 * itself, so overlapping sounds each get their own player. bounceView is static and needs only a
 * view and a context.
 */
package app.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvadex.mathgames.mathpieces.R;

/**
 * Plays the short sound effects and the tap bounce that the screens share.
 */
public class SoundPlayer {
    public Context context;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public void playSound(int rawId) {
        MediaPlayer player = MediaPlayer.create(context, rawId);
        if (player != null) {
            // Releasing on completion frees each short-lived player; a null from create, when the
            // resource cannot be played, skips the sound.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }

    public void playClickSound() {
        playSound(R.raw.click);
    }

    public void playButtonSound() {
        playSound(R.raw.click);
    }

    public static void bounceView(View view, Context context) {
        Animation bounce = AnimationUtils.loadAnimation(context, R.anim.bounce_low);
        bounce.setDuration(100);
        view.startAnimation(bounce);
    }
}
