// Stand-in for the Flutter engine's FlutterEngine.
// One engine instance with its DartExecutor and navigation channel. No Dart VM or renderer runs in
// this build.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;

public class FlutterEngine {
    private final DartExecutor dartExecutor;
    private final NavigationChannel navigationChannel;
    private boolean destroyed;

    public FlutterEngine(Context context) {
        this.dartExecutor = new DartExecutor();
        this.navigationChannel = new NavigationChannel(dartExecutor);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            dartExecutor.onDetachedFromJNI();
        }
    }
}
