/*
 * Declares the analytics entry points, keyed by an origin string: logging events, setting user
 * properties and registering an event listener.
 */
package analytics;

import android.os.Bundle;

public interface AnalyticsConnector {

    public interface EventListener {
        void onEvent(int id, Bundle extras);
    }
    public interface Registration {}

    void logEvent(String origin, String name, Bundle params);

    Registration registerListener(String origin, EventListener listener);

    void setUserProperty(String origin, String name, Object value);

}
