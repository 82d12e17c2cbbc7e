package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/**
 * A message encoding/decoding mechanism.
 */
public interface MessageCodec {
    /**
     * Encodes the specified message into binary.
     *
     * @param message the message, possibly null.
     * @return the binary encoded message, or null.
     */
    ByteBuffer encodeMessage(Object message);

    /**
     * Decodes the specified message from binary.
     *
     * @param message the binary message, or null.
     * @return decoded message, or null.
     */
    Object decodeMessage(ByteBuffer message);
}
