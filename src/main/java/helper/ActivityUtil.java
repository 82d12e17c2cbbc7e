package helper;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import tracking.EventTracker;

/**
 * Hands the push token to the app's event tracking service (tracking.EventTracker), so the
 * messages that PushMessageHandler recognises can reach this installation. Like every tracking
 * event, it is recorded only while the user has agreed to tracking.
 */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /**
     * An empty token has nothing to register and is ignored.
     */
    public static void updateToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        values.put("fcm_token", token);
        EventTracker.track("push_token", values);
    }
}
