/*
 * Declares a chainable request builder whose setters return itself, ending in enqueue(callback) or
 * execute().
 */
package net;

import java.util.Map;

public interface RequestBuilder2 {
 RequestBuilder2 setHeaders(Map headers);
 RequestBuilder2 addParam(String name, String value);
 RequestBuilder2 addHeader(String name, String value);
 void enqueue(com.auth0.android.callback.Callback callback);
 Object execute();
}
