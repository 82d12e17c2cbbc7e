// Stand-in for the Flutter engine's DartExecutor.
// Owns the engine's messenger and records which Dart entrypoint was started (no Dart VM runs in
// this build).
package io.flutter.embedding.engine.dart;

import io.flutter.FlutterInjector;
import io.flutter.Log;

public class DartExecutor {
    private static final String TAG = "DartExecutor";

    private final DartMessenger messenger = new DartMessenger();
    private DartEntrypoint entrypoint;

    public DartExecutor() {
    }

    public DartMessenger getBinaryMessenger() {
        return messenger;
    }

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint != null) {
            Log.d(TAG, "Attempted to run a DartExecutor that is already running.");
            return;
        }
        entrypoint = dartEntrypoint;
        Log.d(TAG, "Executing Dart entrypoint: " + dartEntrypoint);
    }

    /** Called when the engine is destroyed: every channel handler is dropped. */
    public void onDetachedFromJNI() {
        messenger.clear();
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointLibrary;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointLibrary, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointLibrary = dartEntrypointLibrary;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        /**
         * Unlike Flutter, whose createDefault throws an AssertionError while the FlutterLoader has
         * not finished initializing, this stub builds the entrypoint without that check.
         */
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint(FlutterInjector.instance().flutterLoader().findAppBundlePath(), null, "main");
        }

        @Override
        public String toString() {
            return "DartEntrypoint( bundle path: " + pathToBundle + ", library path: " + dartEntrypointLibrary
                    + ", function: " + dartEntrypointFunctionName + " )";
        }
    }
}
