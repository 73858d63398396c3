/*
 * When the dialog is cancelled, dismisses the dialog passed to the constructor and then sets the
 * home activity's clickLocked flag back to false.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import com.ralvadex.mathgames.mathpieces.HomeActivity;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    private final Dialog dialog;
    private final HomeActivity activity;

    public DialogCancelListener(HomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
        // This runs after dismiss, so the flag is cleared only once the dialog has been dismissed.
        activity.clickLocked = false;
    }
}
