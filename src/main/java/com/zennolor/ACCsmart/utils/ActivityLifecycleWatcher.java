/*
 * Tracks whether any activity of the application is on screen by counting starts against stops,
 * and reports the two transitions to one listener. startWatching stores the listener and registers
 * the callbacks with the Application. From then on, the first start raises onAppForeground, and
 * the stop that brings the count back to zero raises onAppBackground.
 */
package com.zennolor.ACCsmart.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleWatcher {
    private ForegroundListener listener;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks
            = new Application.ActivityLifecycleCallbacks() {

        // Activities started and not yet stopped. Switching between two activities keeps it above
        // zero, because Android starts the next activity before it stops the previous one.
        private int startedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount += 1;
            if (startedCount == 1 && listener != null) {
                listener.onAppForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount -= 1;
            if (startedCount == 0 && listener != null) {
                listener.onAppBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public void startWatching(Application application, ForegroundListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public interface ForegroundListener {
        void onAppForeground();

        void onAppBackground();
    }
}
