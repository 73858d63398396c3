/*
 * Handles the rate dialog's never button. On a first tap it plays the sound, stores false under
 * the show-rate key through HomeActivity.rateDialogPrefs, and bounces the label. 300 ms later it
 * dismisses the dialog and clears the activity's clickLocked and pendingLaunch flags. The flags
 * and the handler are shared with the other HomeActivity dialog listeners, so the wait blocks
 * their taps as well.
 */
package app.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ralvadex.mathgames.mathpieces.HomeActivity;

/**
 * Clears the rated flag, then closes the dialog after 300 ms.
 */
public class RateNeverClickListener implements View.OnClickListener {

    public final HomeActivity activity;
    public final TextView label;
    public final Dialog dialog;

    public RateNeverClickListener(HomeActivity activity, TextView label, Dialog dialog) {
        this.activity = activity;
        this.label = label;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // pendingLaunch drops repeat taps until the runnable clears it.
        if (!activity.pendingLaunch) {
            activity.pendingLaunch = true;
            activity.playButtonSound();
            // Runs immediately on the first tap, before the delayed dismissal.
            HomeActivity.rateDialogPrefs.markRated(activity, false);
            SoundPlayer.bounceView(label, activity.getApplicationContext());

            // Both branches post the same runnable; the else branch only creates the shared
            // handler first.
            if (activity.handler != null) {
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // clickLocked is released here together with pendingLaunch; this listener
                        // never sets it.
                        activity.clickLocked = false;
                        activity.pendingLaunch = false;
                    }
                }, 300);
            } else {
                // Created once and kept on the activity for later taps.
                activity.handler = new Handler();
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        activity.clickLocked = false;
                        activity.pendingLaunch = false;
                    }
                }, 300);
            }
        }
    }
}
