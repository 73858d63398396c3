/*
 * onSuccess runs when the activity's update check succeeds, and nothing happens unless the info
 * reports an update.
 */
package app.ui;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.ralvadex.mathgames.mathpieces.HomeActivity;

/**
 * Receives the update info HomeActivity asks for. When a newer version is available it starts the
 * flexible update and registers the install-state listener.
 */
public class UpdateResultListener implements OnSuccessListener<AppUpdateInfo> {
    public final HomeActivity activity;

    public UpdateResultListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        if (info.updateAvailable) {
            // The flag on the activity is set first, so it is already true when the update flow
            // starts.
            activity.updateAvailable = true;
            // 0 is the flexible update type.
            activity.appUpdateManager.startUpdateFlowForResult(info, 0, activity, 9002);
            // The install-state listener is registered only when an update was offered. It is
            // registered after the flow starts, and that flow uses 9002 as the request code its
            // result comes back with.
            activity.registerInstallStateListener();
        }
    }
}
