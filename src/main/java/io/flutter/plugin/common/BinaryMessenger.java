package io.flutter.plugin.common;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Sends binary messages on named channels and dispatches incoming binary messages to the
 * {@link BinaryMessageHandler} registered for a channel.
 */
public interface BinaryMessenger {
    /**
     * Sends a message on the given channel.
     *
     * @param channel the {@link String} name of the channel.
     * @param message the binary message contents.
     * @param callback a {@link BinaryReply} used to return the binary reply, possibly null.
     */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /**
     * Registers a message handler on the given channel.
     *
     * @param channel the {@link String} name of the channel.
     * @param handler a {@link BinaryMessageHandler} for receiving messages on this channel.
     */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /**
     * Registers a message handler on the given channel.
     *
     * @param channel the {@link String} name of the channel.
     * @param handler a {@link BinaryMessageHandler} for receiving messages on this channel, possibly
     *     null.
     * @param taskQueue a {@link TaskQueue} for executing the message handler
     */
    void setMessageHandlerOnQueue(
            String channel,
            BinaryMessageHandler handler,
            TaskQueue taskQueue);

    /**
     * Creates a {@link TaskQueue} with the given options.
     *
     * @param options options for the construction of the task queue.
     * @return A {@link TaskQueue}.
     */
    TaskQueue makeTaskQueue(TaskQueueOptions options);

    /**
     * Creates a {@link TaskQueue} with default options.
     *
     * @return A {@link TaskQueue}.
     */
    default TaskQueue makeBackgroundTaskQueue() {

        // These options default to serialized, so a background queue built this way handles one
        // message at a time.
        return makeTaskQueue(new TaskQueueOptions());
    }

    /** A handler of incoming binary messages. */
    interface BinaryMessageHandler {
        /**
         * Handles the specified message.
         *
         * @param message the binary message, or null.
         * @param reply a {@link BinaryReply} callback used for submitting the reply to the message.
         */
        void onMessage(ByteBuffer message, BinaryReply reply)
                throws IOException;
    }

    /** A reply callback used for submitting a binary reply back to a binary message request. */
    interface BinaryReply {
        /**
         * Handles the specified reply.
         *
         * @param reply the binary reply, or null.
         */
        void onReply(ByteBuffer reply);
    }

    /** Options for creating a {@link TaskQueue}. */
    class TaskQueueOptions {
        /**
         * Starts true and has no setter, so every options object reports a serialized queue.
         */
        private boolean isSerialized = true;

        /**
         * Reports the serialized flag, despite its name.
         */
        public boolean isEnabled() {
            return isSerialized;
        }
    }

    /** A type of a task queue which can be passed to {@link #setMessageHandlerOnQueue}. */
    interface TaskQueue {}
}
