/*
 * Passes each line from OkHttp's logging interceptor to AppLogger.logDebug under the tag
 * "HttpLogInfo".
 */
package app.network;

import okhttp3.logging.HttpLoggingInterceptor;

import com.zennolor.ACCsmart.utils.AppLogger;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        AppLogger.logDebug("HttpLogInfo", message);
    }
}
