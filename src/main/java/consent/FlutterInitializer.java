package consent;

import android.content.Context;

import initconfig.FlutterEngineConfig;

/**
 * The switch of the app's event tracking (tracking.EventTracker): set up once when the application
 * starts, then opted in or out from the user's consent (ConsentPreferenceManager) and country
 * (KarteTracker). Events are to be sent only while isTracking() is true.
 */
public final class FlutterInitializer {

    private static boolean enabled = false;
    private static boolean optedIn = false;

    private FlutterInitializer() {
    }

    public static synchronized void init(Context context, FlutterEngineConfig config) {
        enabled = config.isEnabled();
    }

    public static synchronized void optIn() {
        optedIn = true;
    }

    public static synchronized void optOut() {
        optedIn = false;
    }

    public static synchronized boolean isTracking() {
        return enabled && optedIn;
    }
}
