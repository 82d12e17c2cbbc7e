/*
 * ResultConverter that ignores its CallResult and returns null, giving completed tasks a null
 * value.
 */
package app.playservices;

import commonapi.CallResult;

final class NullResultConverter implements ResultConversions.ResultConverter {
    NullResultConverter() {
    }

    @Override // app.playservices.ResultConversions.ResultConverter
    public final Object convert(CallResult result) {
        return null;
    }
}
