/*
 * Handles the cancelling of a HomeActivity dialog. It dismisses the stored dialog unless a launch
 * is pending. It always releases the activity's click lock.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import com.ralvadex.mathgames.mathpieces.HomeActivity;

public class HomeDialogCancelListener implements DialogInterface.OnCancelListener {
    public final HomeActivity activity;
    public final Dialog dialog;

    public HomeDialogCancelListener(HomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // pendingLaunch is set only around the dismiss and reset right after, so the flag ends as
        // it began when it was false on entry.
        if (!activity.pendingLaunch) {
            activity.pendingLaunch = true;
            // Dismisses the dialog given to the constructor; the parameter of the same name is not
            // used.
            this.dialog.dismiss();
            activity.pendingLaunch = false;
        }
        // clickLocked is cleared even when pendingLaunch was already set, unlike in
        // RateDialogCancelListener.
        activity.clickLocked = false;
    }
}
