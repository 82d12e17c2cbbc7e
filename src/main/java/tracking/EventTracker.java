package tracking;

import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.Map;

import consent.FlutterInitializer;

/**
 * The app's event tracking: KarteTracker hands it named events with their values and screen views.
 * They are recorded (to the app log) only while consent.FlutterInitializer reports tracking on;
 * otherwise they are dropped.
 */
public final class EventTracker {
    private static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void track(String name, Map<String, Object> values) {
        if (FlutterInitializer.isTracking()) {
            AppLogger.logDebug(TAG, "track " + name + " " + values);
        }
    }

    public static void view(String viewName, String title) {
        if (FlutterInitializer.isTracking()) {
            AppLogger.logDebug(TAG, "view " + viewName + " " + title);
        }
    }
}
