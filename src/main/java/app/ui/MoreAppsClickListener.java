/*
 * Handles the more-apps button. A tap plays the button sound and bounces the label. After 300 ms
 * the dialog is dismissed, the activity's clickLocked and pendingLaunch flags are cleared, and
 * HomeActivity.openDeveloperPage is called. The flags and the handler are HomeActivity fields that
 * the other dialog listeners use too, so one pending tap here holds them all off until the
 * runnable runs.
 */
package app.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ralvadex.mathgames.mathpieces.HomeActivity;

/**
 * The exit dialog's more-apps button: like the plain dismiss listener, but opens the developer
 * page once the dialog is gone.
 */
public class MoreAppsClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final TextView label;
    public final Dialog dialog;

    public MoreAppsClickListener(HomeActivity activity, TextView label, Dialog dialog) {
        this.activity = activity;
        this.label = label;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // pendingLaunch drops repeat taps during the 300 ms wait.
        if (!activity.pendingLaunch) {
            activity.pendingLaunch = true;
            activity.playButtonSound();
            SoundPlayer.bounceView(label, activity.getApplicationContext());

            // Both branches post the same runnable; the else branch only creates the handler
            // first.
            if (activity.handler != null) {
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The dismissal comes first, so the dialog is already closed when the
                        // developer page is opened.
                        dialog.dismiss();
                        activity.clickLocked = false;
                        activity.pendingLaunch = false;
                        // Runs after both flags are cleared, so the activity already accepts taps
                        // when the page opens.
                        HomeActivity.openDeveloperPage(activity);
                    }
                }, 300);
            } else {
                // Created once, on the thread handling the click, and reused by later taps.
                activity.handler = new Handler();
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        activity.clickLocked = false;
                        activity.pendingLaunch = false;
                        HomeActivity.openDeveloperPage(activity);
                    }
                }, 300);
            }
        }
    }
}
