// Stand-in for the Flutter engine's NavigationChannel.
// Sends route changes to the Dart side on the "flutter/navigation" channel.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodChannel;

public class NavigationChannel {
    private final MethodChannel channel;

    public NavigationChannel(DartExecutor dartExecutor) {
        this.channel = new MethodChannel(dartExecutor.getBinaryMessenger(), "flutter/navigation", JSONMethodCodec.INSTANCE);
    }

    public void pushRoute(String route) {
        channel.invokeMethod("pushRoute", route);
    }
}
