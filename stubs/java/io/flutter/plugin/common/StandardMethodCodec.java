// Stand-in for the Flutter engine's StandardMethodCodec, the codec of a MethodChannel made without
// one. Arguments and results reach the receiver as plain Java values: null, Boolean, Integer/Long,
// Double, String, List (ArrayList) and Map (HashMap). No Dart side reads the engine's binary
// format here, so the bytes between the two ends are JSONMethodCodec's JSON text; only the values
// handed over differ.
package io.flutter.plugin.common;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class StandardMethodCodec implements MethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    private static final JSONMethodCodec JSON = JSONMethodCodec.INSTANCE;

    private StandardMethodCodec() {
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodCall methodCall) {
        return JSON.encodeMethodCall(methodCall);
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer message) {
        MethodCall call = JSON.decodeMethodCall(message);
        return new MethodCall(call.method, toJava(call.arguments));
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return JSON.encodeSuccessEnvelope(result);
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        return JSON.encodeErrorEnvelope(errorCode, errorMessage, errorDetails);
    }

    @Override
    public ByteBuffer encodeErrorEnvelopeWithStacktrace(String errorCode, String errorMessage,
                                                        Object errorDetails, String errorStacktrace) {
        return JSON.encodeErrorEnvelopeWithStacktrace(errorCode, errorMessage, errorDetails, errorStacktrace);
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        return toJava(JSON.decodeEnvelope(envelope));
    }

    private static Object toJava(Object value) {
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(json.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray json = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                list.add(toJava(json.opt(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
