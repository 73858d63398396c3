/*
 * Receives broadcasts for a HomeActivity. For any intent with the action "pushNotification", it
 * shows the "message" extra as a long toast, using the activity's application context.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralvadex.mathgames.mathpieces.HomeActivity;

/**
 * Receives the push service's local broadcasts while the home screen is shown: a pushed message
 * shows as a toast.
 */
public class PushNotificationReceiver extends BroadcastReceiver {
    public final HomeActivity activity;

    public PushNotificationReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant comes first, so an intent with no action is ignored instead of throwing.
        if ("pushNotification".equals(intent.getAction())) {
            Toast.makeText(activity.getApplicationContext(), intent.getStringExtra("message"), Toast.LENGTH_LONG).show();
        }
    }
}
