/*
 * All three steps run in the same tap with no delay, so the dialog is dismissed while the sound
 * and the label's bounce have only just started.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvadex.mathgames.mathpieces.HomeActivity;

/**
 * The welcome dialog's OK: closes it after the tap sound and bounce.
 */
public class WelcomeOkClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final CheckBox ageBox;
    public final TextView label;
    public final Dialog dialog;

    public WelcomeOkClickListener(HomeActivity activity, CheckBox ageBox, TextView label, Dialog dialog) {
        this.activity = activity;
        this.ageBox = ageBox;
        this.label = label;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.playButtonSound();
        // The bounce is applied to the label passed in, not to the tapped view.
        SoundPlayer.bounceView(label, activity.getApplicationContext());
        dialog.dismiss();
    }
}
