// Stand-in for the Android Browser Helper's TwaLauncher (com.google.androidbrowserhelper, which
// Maven Central does not serve), held by the Auth0 SDK's CustomTabsController. It opens the
// address of a Trusted Web Activity; this phone has no TWA provider, so it always takes the
// fallback it is handed (CCT_FALLBACK_STRATEGY: the address in a Custom Tab, i.e. the browser).
package com.google.androidbrowserhelper.trusted;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.trusted.TrustedWebActivityIntentBuilder;

import com.google.androidbrowserhelper.trusted.splashscreens.SplashScreenStrategy;

public class TwaLauncher {

    /** What to open when no browser on the phone can show a Trusted Web Activity. */
    public interface FallbackStrategy {
        void launch(Context context, TrustedWebActivityIntentBuilder builder, Runnable completionCallback);
    }

    /** Opens the address in a Custom Tab. */
    public static final FallbackStrategy CCT_FALLBACK_STRATEGY = (context, builder, completionCallback) -> {
        CustomTabsIntent intent = builder.buildCustomTabsIntent();
        intent.launchUrl(context, builder.getUri());
        if (completionCallback != null) {
            completionCallback.run();
        }
    };

    private final Context context;
    private boolean destroyed;

    public TwaLauncher(Context context) {
        this.context = context;
    }

    public void launch(TrustedWebActivityIntentBuilder builder, CustomTabsCallback customTabsCallback,
                       SplashScreenStrategy splashScreenStrategy, Runnable completionCallback,
                       FallbackStrategy fallbackStrategy) {
        if (destroyed) {
            throw new IllegalStateException("TwaLauncher already destroyed");
        }
        fallbackStrategy.launch(context, builder, completionCallback);
    }

    public void destroy() {
        destroyed = true;
    }
}
