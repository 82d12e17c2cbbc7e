// Stand-in for Firebase Cloud Messaging's RemoteMessage.
// One push message read from the extras of the intent that delivered it ("from",
// "gcm.notification.*" and the data pairs).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // A "message_type" extra stays in the data here, while Firebase leaves it out
                // along with "from", "collapse_key" and the google. and gcm. keys.
                if (value instanceof String && !key.equals("from") && !key.equals("collapse_key")
                        && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                    map.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }

    public Notification getNotification() {
        if (bundle.containsKey("gcm.notification.title") || bundle.containsKey("gcm.notification.body")) {
            return new Notification(bundle);
        }
        return null;
    }

    public static class Notification {
        private final String body;

        Notification(Bundle bundle) {
            this.body = bundle.getString("gcm.notification.body");
        }

        public String getBody() {
            return body;
        }
    }
}
