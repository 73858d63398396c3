/*
 * Opens the timed leaderboard when the image in a dialog is tapped. The tap plays the button sound
 * and bounces the image at once. A runnable posted on the activity's handler then closes the
 * dialog, clears the activity's pendingLaunch and clickLocked flags and calls showLeaderboard
 * after 300 ms. The two branches post the same runnable and differ only in whether the handler has
 * to be created first.
 */
package app.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.ralvadex.mathgames.mathpieces.HomeActivity;
import com.ralvadex.mathgames.mathpieces.R;

public class TimedLeaderboardClickListener implements View.OnClickListener {
    private final HomeActivity activity;
    private final ImageView imageView;
    private final Dialog dialog;

    public TimedLeaderboardClickListener(HomeActivity activity, ImageView imageView, Dialog dialog) {
        this.activity = activity;
        this.imageView = imageView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // pendingLaunch makes repeat taps a no-op until the delayed runnable clears it, so a
        // double tap opens the leaderboard only once.
        if(!activity.pendingLaunch) {
            activity.pendingLaunch = true;
            activity.playButtonSound();
            // The application context is enough here because bounceView uses it only to load the
            // bounce animation.
            SoundPlayer.bounceView(imageView,activity.getApplicationContext());
            if(activity.handler !=null) {
                // The leaderboard opens 300 ms after the tap, once bounceView has started on the
                // image.
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        activity.pendingLaunch = false;
                        // clickLocked is cleared along with pendingLaunch, so both activity flags
                        // are reset before the leaderboard opens.
                        activity.clickLocked = false;
                        activity.showLeaderboard(activity.getResources().getString(R.string.leaderboard_timed));

                    }
                },300);
            } else {
                // A missing handler is created and stored on the activity so later taps reuse it.
                // It is bound to the thread running onClick.
                activity.handler = new Handler();
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        activity.pendingLaunch = false;
                        activity.clickLocked = false;
                        activity.showLeaderboard(activity.getResources().getString(R.string.leaderboard_timed));

                    }
                },300);
            }

        }
    }
}
