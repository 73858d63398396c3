// Stands in for Play Core's AppUpdateManager implementation. No store is asked: the update info
// says no update is available unless a test sets updateAvailable, nothing is downloaded, and
// install states reach the listeners through reportState(...).
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import java.util.ArrayList;
import java.util.List;

public final class LocalAppUpdateManager implements AppUpdateManager {
    /** Whether the (stand-in) store offers a newer version. */
    public static boolean updateAvailable = false;

    public final Context context;
    public final List<InstallStateUpdatedListener> listeners = new ArrayList<>();
    /** The type of the update flow started (0 flexible, 1 immediate), -1 when none. */
    public int startedUpdateType = -1;
    public boolean completed;

    public LocalAppUpdateManager(Context context) {
        this.context = context;
    }

    @Override
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(updateAvailable));
    }

    @Override
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode) {
        if (!info.updateAvailable) {
            return false;
        }
        // Only the type is recorded: no flow is shown and activity and requestCode go unused,
        // whereas Play Core launches the update screen.
        startedUpdateType = updateType;
        return true;
    }

    @Override
    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    /** The downloaded update is installed (state 4). */
    @Override
    public void completeUpdate() {
        completed = true;
        // Play Core restarts the app instead; here the app keeps running.
        reportState(4);
    }

    /** Tells every listener the install state (e.g. 11 downloaded, 4 installed). */
    public void reportState(int status) {
        for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(new InstallState(status));
        }
    }
}
