// Stands in for Firebase's RemoteMessage: the message's extras ("from" among them), its
// notification (null when none; its body under "notification_body") and its data (every other
// string extra).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    /** Who sent the message. */
    public String getFrom() {
        return extras.getString("from");
    }

    /** The notification, null when the message has none. */
    public Notification getNotification() {
        String body = extras.getString("notification_body");
        return body == null ? null : new Notification(body);
    }

    /** The data payload. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Only these two keys are held back; Firebase also leaves its reserved google. and
            // gcm. keys out of the data.
            if (value instanceof String && !key.equals("from") && !key.equals("notification_body")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** A message's notification: its body. */
    public static final class Notification {
        private final String body;

        public Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
