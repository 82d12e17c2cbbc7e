// Stand-in for the Flutter engine's io.flutter.Log: writes to the Android log.
package io.flutter;

public final class Log {
    private Log() {
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
