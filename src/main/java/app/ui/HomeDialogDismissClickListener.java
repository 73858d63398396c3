/*
 * Handles a button click that closes a HomeActivity dialog. The click plays a sound and bounces
 * the label at once. The dismissal and the clearing of clickLocked and pendingLaunch wait 300 ms
 * on the activity's Handler. pendingLaunch works as a guard, so only one close can be under way at
 * a time.
 */
package app.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ralvadex.mathgames.mathpieces.HomeActivity;

public class HomeDialogDismissClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final TextView label;
    public final Dialog dialog;

    public HomeDialogDismissClickListener(HomeActivity activity, TextView label, Dialog dialog) {
        this.activity = activity;
        this.label = label;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A second click within the 300 ms finds pendingLaunch still true and is ignored, because
        // only the delayed runnable resets it.
        if (!activity.pendingLaunch) {
            activity.pendingLaunch = true;
            activity.playButtonSound();
            SoundPlayer.bounceView(label, activity.getApplicationContext());

            // Reuses the activity's Handler when one exists. Otherwise it creates one and stores
            // it on the activity so later clicks share it.
            if (activity.handler != null) {
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        activity.clickLocked = false;
                        activity.pendingLaunch = false;
                    }
                }, 300);
            } else {
                // A no-argument Handler binds to the current thread's Looper, so the runnable runs
                // on the thread that handled the click.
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
