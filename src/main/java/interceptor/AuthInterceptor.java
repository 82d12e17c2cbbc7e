package interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.zennolor.ACCsmart.ui.login.auth0.AuthSessionManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored access token as "Authorization: Bearer &lt;token&gt;". When a token is stored,
 * AuthSessionManager first renews it if it is no longer valid (blocking, on the OkHttp thread), so
 * the renewed token goes out. Without a stored token the request goes out unchanged and the
 * service answers 401 / 4100.
 */
public class AuthInterceptor implements Interceptor {
    private final Context context;

    public AuthInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (PreferencesUtil.getTokenAccess(this.context) != null) {
            new AuthSessionManager().isLoggedInBlocking();
        }
        String token = PreferencesUtil.getTokenAccess(this.context);
        if (TextUtils.isEmpty(token)) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer " + token).build());
    }
}
