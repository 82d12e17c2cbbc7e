// Stand-in for the Flutter engine's FlutterLoader.
// There are no native engine libraries or Dart assets in this build; the loader keeps the start-
// then-complete order Flutter requires and names the asset bundle folder.
package io.flutter.embedding.engine.loader;

import android.content.Context;

public final class FlutterLoader {
    private static final String DEFAULT_ASSET_BUNDLE = "flutter_assets";

    private boolean started;
    private boolean initialized;

    public synchronized void startInitialization(Context applicationContext) {
        started = true;
    }

    public synchronized void ensureInitializationComplete(Context applicationContext, String[] args) {
        if (!started) {
            throw new IllegalStateException("ensureInitializationComplete must be called after startInitialization");
        }
        initialized = true;
    }

    public synchronized String findAppBundlePath() {
        return DEFAULT_ASSET_BUNDLE;
    }
}
