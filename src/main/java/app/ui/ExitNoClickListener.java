/*
 * Handles the exit dialog's no button. A tap plays the button sound and bounces the label. After
 * 300 ms the dialog is dismissed and HomeActivity's clickLocked and pendingLaunch flags are
 * cleared. The flags and the handler are activity fields shared by the dialog listeners, so during
 * the wait every other listener's tap is dropped as well.
 */
package app.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ralvadex.mathgames.mathpieces.HomeActivity;

/**
 * Closes the dialog 300 ms after the tap, without opening anything else.
 */
public class ExitNoClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final TextView label;
    public final Dialog dialog;

    public ExitNoClickListener(HomeActivity activity, TextView label, Dialog dialog) {
        this.activity = activity;
        this.label = label;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // pendingLaunch drops repeat taps until the delayed runnable clears it.
        if (!activity.pendingLaunch) {
            activity.pendingLaunch = true;
            activity.playButtonSound();
            // The bounce starts at once, and the dialog stays open for the 300 ms that follow.
            SoundPlayer.bounceView(label, activity.getApplicationContext());

            // The two branches differ only in whether the handler has to be created first; the
            // delayed work is the same.
            if (activity.handler != null) {
                // clickLocked and pendingLaunch are cleared only when this runs, 300 ms after the
                // tap.
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // clickLocked is cleared here but not set; this listener only releases it.
                        activity.clickLocked = false;
                        activity.pendingLaunch = false;
                    }
                }, 300);
            } else {
                // The handler is created on first use and kept on the activity for later
                // listeners.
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
