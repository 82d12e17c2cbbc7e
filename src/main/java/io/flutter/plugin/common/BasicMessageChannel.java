package io.flutter.plugin.common;

import java.nio.ByteBuffer;

import com.zennolor.ACCsmart.utils.AppLogger;

/**
 * A named channel for basic, asynchronous message passing.
 *
 * <p>Messages are encoded into binary with the channel's {@link MessageCodec} before being sent,
 * and binary messages received are decoded into Java objects.
 */
public final class BasicMessageChannel
{
    private static final String TAG = "BasicMessageChannel#";
    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec codec;
    private final BinaryMessenger.TaskQueue taskQueue;

    public BasicMessageChannel(
            BinaryMessenger messenger, String name, MessageCodec codec) {
        // Without a task queue, handlers go through the messenger's plain setMessageHandler.
        this(messenger, name, codec, null);
    }

    public BasicMessageChannel(
            BinaryMessenger messenger,
            String name,
            MessageCodec codec,
            BinaryMessenger.TaskQueue
                    taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void send(Object message) {
        // No reply adapter is created, so no reply ever reaches this side.
        sendWithReply(message, (MessageReply) null);
    }

    /**
     * Sends a message on this channel.
     *
     * @param message the structured value to be sent.
     * @param callback a {@link MessageReply} which handles the reply, possibly null.
     */
    public void sendWithReply(
            Object message, MessageReply callback) {

        // The callback is wrapped only when present, so the messenger gets null instead of an
        // adapter with nothing to call.
        final BinaryReplyAdapter binaryReply =
                callback != null ? new BinaryReplyAdapter(callback) : null;
        messenger.send(name, codec.encodeMessage(message), binaryReply);

    }

    /**
     * Registers a message handler on this channel.
     *
     * @param handler the {@link MessageHandler} for receiving messages on this channel, or null.
     */
    public void setMessageHandler(MessageHandler handler) {

        // A null handler is passed on as null rather than wrapped, on either path.
        if (taskQueue != null) {
            messenger.setMessageHandlerOnQueue(
                    name, handler == null ? null : new BinaryHandlerAdapter(handler), taskQueue);
        } else {
            messenger.setMessageHandler(
                    name,
                    handler == null ? null : new BinaryHandlerAdapter(handler));
        }

    }

    /** A handler of incoming messages. */
    public interface MessageHandler {
        /**
         * Handles the specified message.
         *
         * @param message the message, possibly null.
         * @param reply a {@link MessageReply} used for submitting the reply to the message.
         */
        void onMessage(Object message, MessageReply reply);
    }

    /** A reply callback used for submitting a reply to a message. */
    public interface MessageReply {
        /**
         * Submits a reply to a message.
         *
         * @param reply the reply message, possibly null.
         */
        void onReply(Object reply);
    }

    /** Adapter decoding binary replies before passing them to a {@link MessageReply}. */
    private final class BinaryReplyAdapter implements BinaryMessenger.BinaryReply {
        private final MessageReply callback;

        private BinaryReplyAdapter(final MessageReply callback) {
            this.callback = callback;
        }

        @Override
        public void onReply(ByteBuffer reply) {
            // A decode failure or an exception from the callback is logged and swallowed, not
            // thrown back into the messenger.
            try {
                callback.onReply(codec.decodeMessage(reply));
            } catch (RuntimeException e) {
                AppLogger.logErrorWithThrowable(TAG + name, "Failed to handle message reply", e);
            }
        }
    }

    /** Adapter converting from binary to object messages. */
    private final class BinaryHandlerAdapter implements BinaryMessenger.BinaryMessageHandler {
        private final MessageHandler handler;

        private BinaryHandlerAdapter(final MessageHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onMessage(
                ByteBuffer message, final BinaryMessenger.BinaryReply callback) {
            // If decoding or the handler throws, the error is logged and the sender still gets a
            // null reply instead of waiting forever.
            try {
                handler.onMessage(
                        codec.decodeMessage(message),
                        new MessageReply() {
                            @Override
                            public void onReply(Object reply) {
                                // Replies are encoded with the same codec this channel uses to
                                // decode incoming messages.
                                callback.onReply(codec.encodeMessage(reply));
                            }
                        });
            } catch (RuntimeException e) {
                AppLogger.logErrorWithThrowable(TAG + name, "Failed to handle message", e);
                callback.onReply(null);
            }
        }
    }
}
