package app.ui;

import com.google.android.gms.tasks.OnSuccessListener;
import com.ralvadex.mathgames.mathpieces.HomeActivity;

/**
 * Receives the update info HomeActivity asks for. When a newer version is available it starts the
 * flexible update and registers the install-state listener.
 */
public class UpdateResultListener implements OnSuccessListener<Object> {
    public final HomeActivity activity;

    public UpdateResultListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        b.d.b.c.a.a.UpdateInfo info = (b.d.b.c.a.a.UpdateInfo) o;
        if (info.updateAvailable) {
            activity.updateAvailable = true;
            // 0 is the flexible update type.
            ((b.d.b.c.a.a.d_2) activity.billingClient).a(info, 0, activity, 9002);
            activity.registerBillingListener();
        }
    }
}
