/*
 * Declares creation of an OkHttp Call from an HTTP method and URL.
 */
package net;

public interface RequestFactory {
  okhttp3.Call newCall(String method, okhttp3.HttpUrl url);
}
