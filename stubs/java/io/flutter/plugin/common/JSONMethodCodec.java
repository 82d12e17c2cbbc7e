// Stand-in for the Flutter engine's JSONMethodCodec.
// Method calls as {"method":..,"args":..} and replies as [result] or [code, message, details],
// UTF-8 JSON text. Arguments and results reach the receiver as org.json values (JSONObject for
// maps, JSONArray for lists).
package io.flutter.plugin.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;

public final class JSONMethodCodec implements MethodCodec {
    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();

    private JSONMethodCodec() {
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodCall methodCall) {
        try {
            JSONObject json = new JSONObject();
            json.put("method", methodCall.method);
            json.put("args", JSONObject.wrap(methodCall.arguments));
            return StringCodec.INSTANCE.encodeString(json.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer message) {
        try {
            JSONObject json = new JSONObject(StringCodec.INSTANCE.decodeMessage(message));
            Object method = json.get("method");
            if (!(method instanceof String)) {
                throw new IllegalArgumentException("Invalid method call: " + json);
            }
            return new MethodCall((String) method, unwrap(json.opt("args")));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return StringCodec.INSTANCE.encodeString(new JSONArray().put(JSONObject.wrap(result)).toString());
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        return StringCodec.INSTANCE.encodeString(new JSONArray()
                .put(errorCode)
                .put(JSONObject.wrap(errorMessage))
                .put(JSONObject.wrap(errorDetails))
                .toString());
    }

    @Override
    public ByteBuffer encodeErrorEnvelopeWithStacktrace(String errorCode, String errorMessage,
                                                        Object errorDetails, String errorStacktrace) {
        return StringCodec.INSTANCE.encodeString(new JSONArray()
                .put(errorCode)
                .put(JSONObject.wrap(errorMessage))
                .put(JSONObject.wrap(errorDetails))
                .put(JSONObject.wrap(errorStacktrace))
                .toString());
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        try {
            JSONArray json = new JSONArray(StringCodec.INSTANCE.decodeMessage(envelope));
            if (json.length() == 1) {
                return unwrap(json.opt(0));
            }
            // Flutter takes an error envelope only when it has exactly three elements and its
            // message is a String or null. This stub also takes longer arrays, such as the
            // four-element envelope with a stack trace, and a message that is not a String fails
            // its cast with a ClassCastException.
            if (json.length() >= 3 && json.get(0) instanceof String) {
                throw new FlutterException((String) json.get(0), (String) unwrap(json.opt(1)), unwrap(json.opt(2)));
            }
            throw new IllegalArgumentException("Invalid envelope: " + json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    private static Object unwrap(Object value) {
        return value == JSONObject.NULL ? null : value;
    }
}
