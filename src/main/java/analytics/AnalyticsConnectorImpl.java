/*
 * Forwards analytics calls to one AnalyticsDelegate after the b_2 checks accept the origin and
 * arguments. getInstance builds that single connector lazily, and every later call returns it.
 * registerListener keeps at most one wrapper listener per origin in a concurrent map.
 */
package analytics;

import events.EventBus;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.x1_2;
import com.google.firebase.FirebaseApp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.playservices.SoftApLogTags;
import measurement.AnalyticsDelegate;
import com.google.firebase.analytics.connector.internal.b_2;
import com.google.firebase.analytics.connector.internal.d_2;
import com.google.firebase.analytics.connector.internal.f_2;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built connector
     * to other threads.
     */
    private static volatile AnalyticsConnector instance;
    final AnalyticsDelegate delegate;
    /**
     * A concurrent map, so the lookups in hasListener and the puts in registerListener can run
     * from different threads without outside locking.
     */
    final Map listeners;

    AnalyticsConnectorImpl(AnalyticsDelegate delegate) {
        SoftApLogTags.checkNotNull(delegate);
        this.delegate = delegate;
        this.listeners = new ConcurrentHashMap();
    }

    /**
     * The null checks run on every call. Once the instance exists, the arguments are otherwise
     * ignored and the first connector is returned.
     */
    public static AnalyticsConnector getInstance(FirebaseApp app, Context context, EventBus eventBus) {
        SoftApLogTags.checkNotNull(app);
        SoftApLogTags.checkNotNull(context);
        SoftApLogTags.checkNotNull(eventBus);
        SoftApLogTags.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    Context context2 = context;
                    Bundle bundle = new Bundle(1);
                    // When app.u() is true, the bundle carries dataCollectionDefaultEnabled, taken
                    // from app.t(), into the delegate's setup.
                    if (app.u()) {
                        eventBus.subscribe(com.google.firebase.b_2.class, Runnable::run, event -> {
                            throw null;
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.t());
                    }
                    instance = new AnalyticsConnectorImpl(x1_2.u(context2, null, null, null, bundle).r());
                }
            }
        }
        return instance;
    }

    private final boolean hasListener(String str) {
        return (str.isEmpty() || !this.listeners.containsKey(str) || this.listeners.get(str) == null) ? false : true;
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        if (params == null) {
            params = new Bundle();
        }
        if (b_2.d(origin) && b_2.b(name, params) && b_2.a(origin, name, params)) {
            // Only the clx/_ae pair gets the extra _r entry. It is written into the caller's
            // bundle before the bundle is forwarded.
            if ("clx".equals(origin) && "_ae".equals(name)) {
                params.putLong("_r", 1L);
            }
            this.delegate.logEvent(origin, name, params);
        }
    }

    @Override
    public Registration registerListener(String origin, EventListener eventListener) {
        SoftApLogTags.checkNotNull(eventListener);
        // Returns null and registers nothing for a rejected origin, for an origin that already has
        // a listener, or for any origin other than fiam and clx. So a second registration for the
        // same origin returns null.
        if (!b_2.d(origin) || hasListener(origin)) {
            return null;
        }
        AnalyticsDelegate analyticsDelegate = this.delegate;
        Object connectorListener = null;
        if ("fiam".equals(origin)) {
            connectorListener = new d_2(analyticsDelegate, eventListener);
        } else if ("clx".equals(origin)) {
            connectorListener = new f_2(analyticsDelegate, eventListener);
        }
        if (connectorListener == null) {
            return null;
        }
        this.listeners.put(origin, connectorListener);
        return new Registration() {
        };
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        if (b_2.d(origin) && b_2.e(origin, name)) {
            this.delegate.setUserProperty(origin, name, value);
        }
    }
}
