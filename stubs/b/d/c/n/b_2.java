// Stands in for Firebase's RemoteMessage: the message's extras (b_4, "from" among them), its
// notification (H(), null when none; its body under "notification_body") and its data (G(), every
// other string extra).
package b.d.c.n;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    public final Bundle b_4;

    public b_2(Bundle extras) {
        this.b_4 = extras;
    }

    /** The notification, null when the message has none. */
    public Notification H() {
        String body = b_4.getString("notification_body");
        return body == null ? null : new Notification(body);
    }

    /** The data payload. */
    public Map<String, String> G() {
        Map<String, String> data = new HashMap<>();
        for (String key : b_4.keySet()) {
            Object value = b_4.get(key);
            if (value instanceof String && !key.equals("from") && !key.equals("notification_body")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** A message's notification: its body (a). */
    public static final class Notification {
        public final String a;

        public Notification(String body) {
            this.a = body;
        }
    }
}
