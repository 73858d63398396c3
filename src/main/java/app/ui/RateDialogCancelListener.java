/*
 * Handles cancelling the rate dialog. Unless a delayed action is pending, it dismisses the stored
 * dialog and clears HomeActivity's clickLocked and pendingLaunch flags at once, without the 300 ms
 * delay the button listeners use.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import com.ralvadex.mathgames.mathpieces.HomeActivity;

/**
 * Cancel handler for the rate dialog.
 */
public class RateDialogCancelListener implements DialogInterface.OnCancelListener {
    public final HomeActivity activity;
    public final Dialog dialog;

    public RateDialogCancelListener(HomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (!activity.pendingLaunch) {
            // Set and cleared within this one call, so here the flag acts only as the guard just
            // above.
            activity.pendingLaunch = true;
            this.dialog.dismiss();
            // Unlike HomeDialogCancelListener, clickLocked stays set when pendingLaunch was
            // already true.
            activity.clickLocked = false;
            activity.pendingLaunch = false;
        }
    }
}
