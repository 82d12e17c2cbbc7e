package helper;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.zennolor.ACCsmart.utils.AppLogger;

import consent.FlutterInitializer;

/**
 * Push messages sent by the app's event tracking service (tracking.EventTracker) rather than by the
 * cloud: they carry the data pair "sender" = "tracking". They are campaign messages, so they are
 * shown only while the user has agreed to tracking (consent.FlutterInitializer); otherwise they are
 * consumed here and not shown. Every other message is left to the app.
 */
public final class PushMessageHandler {
    private static final String TAG = "PushMessageHandler";

    static final String KEY_SENDER = "sender";
    static final String SENDER_TRACKING = "tracking";

    private PushMessageHandler() {
    }

    /**
     * Returns true when the message is consumed, so the caller shows no notification for it.
     */
    public static boolean handleMessage(Context context, RemoteMessage message) {
        if (!SENDER_TRACKING.equals(message.getData().get(KEY_SENDER))) {
            return false;
        }
        if (FlutterInitializer.isTracking()) {
            return false;
        }
        AppLogger.logDebug(TAG, "tracking message dropped: tracking is off");
        return true;
    }
}
