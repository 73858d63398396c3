/*
 * Handles the rate dialog's yes button. On a first tap it plays the sound, stores false under the
 * show-rate key, and bounces both the image and the title. After 300 ms it dismisses the dialog,
 * clears the shared clickLocked and pendingLaunch flags, and calls openPlayStoreListing. It uses
 * the same pendingLaunch guard as the other HomeActivity dialog listeners, so its wait blocks
 * their taps too.
 */
package app.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.mathgames.mathpieces.HomeActivity;

/**
 * Clears the rated flag, then opens the store listing after 300 ms.
 */
public class RateYesClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final ImageView image;
    public final TextView titleText;
    public final Dialog dialog;

    public RateYesClickListener(HomeActivity activity, ImageView image, TextView titleText, Dialog dialog) {
        this.activity = activity;
        this.image = image;
        this.titleText = titleText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A tap while pendingLaunch is already set, whether by this listener or another dialog
        // listener, is dropped with no sound and no preference write.
        if (!activity.pendingLaunch) {
            activity.pendingLaunch = true;
            activity.playButtonSound();
            // Runs on the first tap, before the delay.
            HomeActivity.rateDialogPrefs.markRated(activity, false);
            // The image and the title both start the bounce animation at the same moment.
            SoundPlayer.bounceView(image, activity.getApplicationContext());
            SoundPlayer.bounceView(titleText, activity.getApplicationContext());

            // Both branches post the same runnable; the else branch only creates the handler
            // first.
            if (activity.handler != null) {
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        activity.clickLocked = false;
                        activity.pendingLaunch = false;
                        // Called after dismissal and both flag resets.
                        activity.openPlayStoreListing();
                    }
                }, 300);
            } else {
                // Created once and reused for later taps.
                activity.handler = new Handler();
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        activity.clickLocked = false;
                        activity.pendingLaunch = false;
                        activity.openPlayStoreListing();
                    }
                }, 300);
            }
        }
    }
}
