// Stands in for Play Core's AppUpdateManager: the update info, starting an update flow, the
// install-state listeners and completing a downloaded update. LocalAppUpdateManager is the one
// implementation.
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public interface AppUpdateManager {
    /** The update info for this app. */
    Task<AppUpdateInfo> getAppUpdateInfo();

    /** Starts the update flow of this type; false when the info offers no update. */
    boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode);

    void registerListener(InstallStateUpdatedListener listener);

    void unregisterListener(InstallStateUpdatedListener listener);

    /** Completes a downloaded update. */
    void completeUpdate();
}
