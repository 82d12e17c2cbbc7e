package interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the JSON headers every cloud request carries (the same pair getHeaderParams hands on for
 * relayed requests). A header the request already sets is kept.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (request.header("Accept") == null) {
            builder.header("Accept", "application/json; charset=UTF-8");
        }
        if (request.header("Content-Type") == null) {
            builder.header("Content-Type", "application/json");
        }
        return chain.proceed(builder.build());
    }
}
