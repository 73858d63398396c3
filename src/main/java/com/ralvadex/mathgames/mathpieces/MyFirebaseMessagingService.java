/*
 * Receives Firebase Cloud Messaging pushes and registration tokens. While the app is in the
 * foreground, notification payloads are rebroadcast locally as "pushNotification" with a sound.
 * Data payloads are turned into JSON and passed to handlePushJson, which broadcasts in the
 * foreground or shows a system notification that opens FrontActivity in the background. New tokens
 * are stored in shared preferences and announced with a "registrationComplete" local broadcast.
 */
package com.ralvadex.mathgames.mathpieces;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.ui.FrontActivity;
import app.ui.notifications.NotificationUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Helper created for each background data push to post the notification. Only the most recent
     * one is kept.
     */
    public NotificationUtils notificationHelper;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
            String message = remoteMessage.getNotification().getBody();

            // When the app is in the background, this method does nothing further with the
            // notification part.
            if (!NotificationUtils.isAppInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the message
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                // play notification sound
                new NotificationUtils(getApplicationContext()).playNotificationSound();
            }
        }

        // Any failure while building or handling the JSON from the data map is logged and dropped,
        // so the user sees nothing for that payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "ColoringBookData Payload: " + remoteMessage.getData().toString());
            try {
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                handlePushJson(json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        // save new token to shared preferences
        Context context = getApplicationContext();
        // The token is kept under "regId" in the private "ah_firebase" preferences. apply writes
        // asynchronously, and the local broadcast then carries the same token.
        SharedPreferences pref = context.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", s);
        editor.apply();
        Log.e(TAG, "sendRegistrationToServer");
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", s);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Reads a data push and either broadcasts its message or shows it as a notification.
     */
    public final void handlePushJson(JSONObject json) {
        Log.e(TAG, "push json: " + json.toString());

        try {
            // All six keys under "data" are required. A missing key or a wrong type throws
            // JSONException, which is logged, and no broadcast or notification follows.
            JSONObject data = json.getJSONObject("data");

            String title = data.getString("title");
            String message = data.getString("message");
            // is_background and payload are only read and logged. The foreground check below
            // decides between a broadcast and a notification.
            boolean isBackground = data.getBoolean("is_background");
            String imageUrl = data.getString("image");
            String timestamp = data.getString("timestamp");
            JSONObject payload = data.getJSONObject("payload");

            Log.e(TAG, "title: " + title);
            Log.e(TAG, "message: " + message);
            Log.e(TAG, "isBackground: " + isBackground);
            Log.e(TAG, "payload: " + payload.toString());
            Log.e(TAG, "imageUrl: " + imageUrl);
            Log.e(TAG, "timestamp: " + timestamp);


            if (!NotificationUtils.isAppInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the message
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                // play notification sound
                new NotificationUtils(getApplicationContext()).playNotificationSound();
            } else {
                // app is in background, show the message as a notification
                Intent resultIntent = new Intent(getApplicationContext(), FrontActivity.class);
                resultIntent.putExtra("message", message);
                // check for image attachment
                if (TextUtils.isEmpty(imageUrl)) {
                    notificationHelper = new NotificationUtils(getApplicationContext());
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationHelper.showNotificationMessage(title, message, timestamp, resultIntent, null);
                } else {
                    // image is present, show notification with image
                    notificationHelper = new NotificationUtils(getApplicationContext());
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationHelper.showNotificationMessage(title, message, timestamp, resultIntent, imageUrl);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }
}
