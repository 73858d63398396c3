/*
 * Holds a context for posting notifications and playing the default notification sound, while the
 * static helpers take their own context. showNotificationMessage builds one notification from a
 * title, a message, a timestamp, a target intent and an optional image address. It loads the
 * picture through getBitmapFromURL and the post time through getTimeMilliSec.
 */
package app.ui.notifications;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Shows push messages as system notifications, plays the notification sound and tells whether the
 * app is in the background.
 */
public class NotificationUtils {

    /**
     * The channel id used on Android O and later; the channel is created with this id on every
     * post.
     */
    public static final String CHANNEL_ID = "push_messages";

    public final Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    /**
     * Posts a notification that opens intent. With an image address whose picture loads, the
     * notification shows the picture; otherwise it shows the message text.
     */
    public void showNotificationMessage(String title, String message, String timestamp, Intent intent, String imageUrl) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not add a second one, so repeating this
            // on each post is harmless. From Android O, a notification needs a channel to be
            // shown.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0 for the same
        // target, so only the newest intent's extras are delivered. FLAG_IMMUTABLE is required for
        // pending intents from Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // An app without an icon reports 0, which falls back to the system chat icon, because a
        // notification needs a small icon.
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(getTimeMilliSec(timestamp));

        // getBitmapFromURL does network I/O on the calling thread. On the main thread Android
        // raises an exception there, which is caught, so the notification falls back to the text
        // style.
        Bitmap picture = TextUtils.isEmpty(imageUrl) ? null : getBitmapFromURL(imageUrl);
        if (picture != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture).setSummaryText(message));
        } else {
            builder.setStyle(new Notification.BigTextStyle().bigText(message));
        }
        // The fixed id 100 makes each new notification replace the one shown before.
        manager.notify(100, builder.build());
    }

    /** The picture at this address, null when it does not load. */
    public Bitmap getBitmapFromURL(String imageUrl) {
        try {
            URLConnection connection = new URL(imageUrl).openConnection();
            // The connect and each read are capped at 5 seconds; a timeout throws, which is caught
            // and returns null.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream input = connection.getInputStream();
            try {
                // decodeStream returns null for data that is not an image, which also leads to the
                // text style.
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (Exception e) {
            Log.e("NotificationUtils", "Image not loaded: " + e.getMessage());
            return null;
        }
    }

    public void playNotificationSound() {
        try {
            Ringtone ringtone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // getRingtone can return null when no sound is set; the resulting exception is caught
            // and only logged.
            ringtone.play();
        } catch (Exception e) {
            Log.e("NotificationUtils", "No notification sound: " + e.getMessage());
        }
    }

    /** True unless one of this app's processes runs in the foreground. */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses may return null, which counts as background.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null) {
                    for (String packageName : process.pkgList) {
                        if (packageName.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public static void clearNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /** The timestamp ("yyyy-MM-dd HH:mm:ss") in milliseconds; now when it does not parse. */
    public static long getTimeMilliSec(String timestamp) {
        try {
            // Locale.US keeps digit parsing the same on every device; a null or mismatched
            // timestamp throws and falls back to the current time.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(timestamp).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }
}
