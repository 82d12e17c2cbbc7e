/*
 * Converts Java values to and from UTF-8 JSON text in byte buffers, using org.json to wrap and
 * parse and StringCodec for the bytes; null maps to null in both directions.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JsonMessageCodec implements MessageCodec {
    public static final JsonMessageCodec INSTANCE = new JsonMessageCodec();

    private JsonMessageCodec() {
    }

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }

        Object json = JSONObject.wrap(message);
        // A wrapped String would otherwise be written bare, which is not valid JSON, so it is
        // quoted first: hi becomes "hi".
        if (json instanceof String) {
            return StringCodec.INSTANCE.encodeString(JSONObject.quote((String) json));
        }

        return StringCodec.INSTANCE.encodeString(json.toString());
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }

        try {
            String string = StringCodec.INSTANCE.decodeMessage(message);
            JSONTokener tokener = new JSONTokener(string);
            Object value = tokener.nextValue();
            // Text left after the first value, as in 1 2, is rejected rather than ignored.
            if (tokener.more()) {
                throw new IllegalArgumentException("Invalid JSON");
            }

            return value;
        } catch (JSONException e) {
            // Parse failures surface as IllegalArgumentException, a RuntimeException that the
            // BasicMessageChannel adapters catch and log.
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }
}
