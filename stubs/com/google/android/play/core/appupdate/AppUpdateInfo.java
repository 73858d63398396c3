// Stands in for Play Core's AppUpdateInfo: whether a newer version of the app can be installed.
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {
    /**
     * A boolean, unlike Play Core's availability codes.
     */
    public final boolean updateAvailable;

    public AppUpdateInfo(boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }
}
