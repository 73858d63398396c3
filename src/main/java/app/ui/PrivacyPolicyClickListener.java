/*
 * Plays the button sound and opens the address in the privacy_policy_url string with an
 * ACTION_VIEW intent, leaving the system to pick an app such as a browser. Unlike the dialog
 * buttons, it uses no delay and no tap guard.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ralvadex.mathgames.mathpieces.HomeActivity;
import com.ralvadex.mathgames.mathpieces.R;

/**
 * Opens the privacy-policy page from the welcome dialog.
 */
public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final TextView label;

    public PrivacyPolicyClickListener(HomeActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        activity.playButtonSound();
        // If no installed app handles the intent, startActivity throws ActivityNotFoundException,
        // and nothing here catches it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }
}
