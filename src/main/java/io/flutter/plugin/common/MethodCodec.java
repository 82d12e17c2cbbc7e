package io.flutter.plugin.common;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A {@link MethodCall} and result encoding/decoding mechanism.
 */
public interface MethodCodec
{
    /**
     * Decodes the specified byte message into a {@link MethodCall}.
     *
     * @param methodCall the byte message to be decoded
     * @return the decoded method call.
     */
    MethodCall decodeMethodCall( ByteBuffer methodCall);

    /**
     * Decodes the specified byte message into a method return value or an error report.
     *
     * @param envelope the envelope to be decoded
     * @return the decoded return value.
     */
    Object decodeEnvelope( ByteBuffer envelope);

    /**
     * Encodes the specified method call into a byte message.
     *
     * @param methodCall the method call to encode.
     * @return the encoded method call.
     */
    ByteBuffer encodeMethodCall(MethodCall methodCall);

    /**
     * Encodes a successful execution result into a binary envelope.
     *
     * @param result the result value, possibly null
     * @return the success envelope
     */
    ByteBuffer encodeSuccessEnvelope( Object result);

    /**
     * Encodes an error result into a binary message, including a stacktrace.
     *
     * @param errorCode an error code
     * @param errorMessage an error message, or null
     * @param errorDetails error details, possibly null
     * @param errorStacktrace error stacktrace, or null
     * @return the error envelope
     */
    ByteBuffer encodeErrorEnvelopeWithStacktrace(String errorCode, String errorMessage,
             Object errorDetails, String errorStacktrace) throws IOException;

    /**
     * Encodes an error result into a binary message.
     *
     * @param errorCode an error code
     * @param errorMessage an error message, or null
     * @param errorDetails error details, possibly null
     * @return the error envelope
     */
    ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails);
}
