/*
 * Drives MyFirebaseMessagingService under Robolectric by starting it with an intent that carries
 * either a token or a push bundle, then checks what the service leaves behind: a saved token,
 * local broadcasts or a posted notification. setUp registers one receiver for both broadcast
 * actions, so every test collects them in one list. inForeground sets the process importance
 * reported for this package before delivery, which chooses between the notification path and the
 * broadcast path checked below. deliver builds, creates and starts the service, then drains the
 * main looper, so posting and broadcasting have finished before any assertion runs.
 */
package com.ralvadex.mathgames.mathpieces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.FrontActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Push messages reaching MyFirebaseMessagingService through the messaging stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    /**
     * The background test drops the title by replacing the exact text "\"title\":\"Hi\",";
     * changing key order or spacing here makes that replace a no-op and the test then posts a
     * notification.
     */
    static final String DATA = "{\"title\":\"Hi\",\"message\":\"New levels\",\"is_background\":false,"
            + "\"image\":\"\",\"timestamp\":\"2024-01-02 03:04:05\",\"payload\":{}}";

    Application app;
    NotificationManager notifications;
    /**
     * Filled by the receiver from setUp; JUnit makes a new test instance per method, so each test
     * starts with an empty list.
     */
    final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        };
        // Both actions reach the same receiver, so tests tell broadcasts apart by getAction.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("pushNotification"));
    }

    void inForeground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        // Only an entry listing this app's package describes the app; IMPORTANCE_CACHED marks it
        // as a background process.
        process.pkgList = new String[] {app.getPackageName()};
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    /** Delivers the intent to the service as the messaging stand-in starts it. */
    void deliver(Intent intent) {
        // Flags 0 and start id 1 make this a plain first start.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // Runs work the service posted to the main looper, so the notification or broadcast exists
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Extras as a push arrives: the sender under "from" and the JSON body under "data".
     */
    static Intent push(String data) {
        Bundle extras = new Bundle();
        extras.putString("from", "sender");
        extras.putString("data", data);
        return new Intent().putExtras(extras);
    }

    @Test
    public void newTokenIsStoredAndBroadcast() {
        // An intent with only a token extra takes the new-token path, not the push path.
        deliver(new Intent().putExtra("token", "tok-1"));
        assertEquals("tok-1", app.getSharedPreferences("ah_firebase", 0).getString("regId", null));
        assertEquals(1, broadcasts.size());
        assertEquals("registrationComplete", broadcasts.get(0).getAction());
        assertEquals("tok-1", broadcasts.get(0).getStringExtra("token"));
    }

    @Test
    public void backgroundPushPostsNotificationOpeningFrontActivity() {
        inForeground(false);
        // A push without a title posts nothing, even in the background.
        deliver(push(DATA.replace("\"title\":\"Hi\",", "")));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        deliver(push(DATA));
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Hi", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent gives the intent wrapped by the notification's PendingIntent, i.e. what a
        // tap would open.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(FrontActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("New levels", opens.getStringExtra("message"));
        // In the background the push is only notified, never broadcast.
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void foregroundPushIsBroadcast() {
        inForeground(true);
        deliver(push(DATA));
        assertEquals(1, broadcasts.size());
        assertEquals("pushNotification", broadcasts.get(0).getAction());
        assertEquals("New levels", broadcasts.get(0).getStringExtra("message"));
        // In the foreground the push is broadcast instead of notified.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
