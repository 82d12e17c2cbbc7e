// Stand-in for the Flutter engine's DartMessenger.
// The binary messenger between the app and the Dart side. No Dart code runs in this build. Messages
// the app sends to Dart are written to the log and get an empty reply. callFromDart is how a host
// or test plays the Dart side: it hands a method call to the handler the app registered on a
// channel and passes the handler's reply to the given Result (success, error or notImplemented;
// notImplemented also when no handler is registered).
package io.flutter.embedding.engine.dart;

import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StringCodec;

public class DartMessenger implements BinaryMessenger {
    private static final String TAG = "DartMessenger";

    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

    DartMessenger() {
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        String text = message == null ? null : StringCodec.INSTANCE.decodeMessage(readable(message.duplicate()));
        Log.d(TAG, "to Dart on " + channel + ": " + text);
        if (callback != null) {
            callback.onReply(null);
        }
    }

    @Override
    public synchronized void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void setMessageHandlerOnQueue(String channel, BinaryMessageHandler handler, TaskQueue taskQueue) {
        setMessageHandler(channel, handler);
    }

    @Override
    public TaskQueue makeTaskQueue(TaskQueueOptions options) {
        return new TaskQueue() {
        };
    }

    /**
     * Delivers a method call on the channel as the Dart side would send it, on the calling thread.
     * The reply reaches result when the app's handler answers, which may be later.
     */
    public void callFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        BinaryMessageHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            result.notImplemented();
            return;
        }
        ByteBuffer message = readable(JSONMethodCodec.INSTANCE.encodeMethodCall(call));
        try {
            handler.onMessage(message, reply -> deliverReply(reply, result));
        } catch (IOException e) {
            result.error("error", e.getMessage(), null);
        }
    }

    synchronized void clear() {
        handlers.clear();
    }

    private static void deliverReply(ByteBuffer reply, MethodChannel.Result result) {
        if (reply == null) {
            result.notImplemented();
            return;
        }
        Object value;
        try {
            value = JSONMethodCodec.INSTANCE.decodeEnvelope(readable(reply));
        } catch (FlutterException e) {
            result.error(e.code, e.getMessage(), e.details);
            return;
        }
        result.success(value);
    }

    // Encoders leave the buffer positioned after the bytes they wrote.
    private static ByteBuffer readable(ByteBuffer buffer) {
        if (buffer != null && buffer.position() != 0) {
            buffer.flip();
        }
        return buffer;
    }
}
