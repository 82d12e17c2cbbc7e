/*
 * Converts strings to and from UTF-8 bytes held in ByteBuffers, and passes null through as null in
 * both directions.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * A {@link MessageCodec} for strings, encoded as UTF-8.
 */
public final class StringCodec implements MessageCodec {
  private static final Charset UTF8_CHARSET = Charset.forName("UTF8");

  public static final StringCodec INSTANCE = new StringCodec();

  private StringCodec() {}

  @Override
  public ByteBuffer encodeMessage(Object json) {
    // The message is cast, so any argument that is not a String throws ClassCastException.
    return encodeString((String) json);
  }

  @Override
  public String decodeMessage(ByteBuffer message) {
    if (message == null) {
      return null;
    }

    final byte[] bytes;
    final int offset;
    final int length = message.remaining();
    // A buffer backed by an array is decoded from that array without copying; any other buffer has
    // its remaining bytes copied out, which moves its position to its limit.
    if (message.hasArray()) {
      bytes = message.array();
      offset = message.arrayOffset();
    } else {
      bytes = new byte[length];
      message.get(bytes);
      offset = 0;
    }
    return new String(bytes, offset, length, UTF8_CHARSET);
  }

  public ByteBuffer encodeString(String string) {
    if (string == null) {
      return null;
    }

    final ByteBuffer encoded;
    final byte[] bytes = string.getBytes(UTF8_CHARSET);
    // The direct buffer is sized to the encoded byte count, so "é" takes 2 bytes and "a" takes 1.
    encoded = ByteBuffer.allocateDirect(bytes.length);
    encoded.put(bytes);
    return encoded;
  }
}
