// Stand-in for the Flutter engine's MethodChannel.
// A named channel of method calls over a binary messenger (the engine's DartMessenger). Calls and
// replies are encoded with the channel's codec, StandardMethodCodec unless another is given.
package io.flutter.plugin.common;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class MethodChannel {
    private static final String TAG = "MethodChannel#";

    private final BinaryMessenger messenger;
    private final String name;
    private final MethodCodec codec;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Sends a call to the Dart side; no reply is awaited. */
    public void invokeMethod(String method, Object arguments) {
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)), null);
    }

    /** Registers the handler for calls from the Dart side, replacing any earlier one; null removes it. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new IncomingMethodCallHandler(handler));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private final class IncomingMethodCallHandler implements BinaryMessenger.BinaryMessageHandler {
        private final MethodCallHandler handler;

        IncomingMethodCallHandler(MethodCallHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
            MethodCall call = codec.decodeMethodCall(message);
            try {
                handler.onMethodCall(call, new Result() {
                    private final AtomicBoolean replied = new AtomicBoolean();

                    @Override
                    public void success(Object result) {
                        once();
                        reply.onReply(codec.encodeSuccessEnvelope(result));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        once();
                        reply.onReply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void notImplemented() {
                        once();
                        reply.onReply(null);
                    }

                    // Flutter makes this check in the messenger's reply rather than in the Result.
                    // Here the Result does it, so a second success, error or notImplemented throws
                    // before anything is encoded.
                    private void once() {
                        if (replied.getAndSet(true)) {
                            throw new IllegalStateException("Reply already submitted");
                        }
                    }
                });
            } catch (RuntimeException e) {
                Log.e(TAG + name, "Failed to handle method call", e);
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                try {
                    reply.onReply(codec.encodeErrorEnvelopeWithStacktrace("error", e.getMessage(), null, trace.toString()));
                } catch (java.io.IOException ioException) {
                    reply.onReply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
                }
            }
        }
    }
}
