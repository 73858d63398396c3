// Stands in for Play Core's AppUpdateManagerFactory: hands out the app's update manager.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new LocalAppUpdateManager(context);
    }
}
