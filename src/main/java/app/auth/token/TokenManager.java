package app.auth.token;

import android.content.Context;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.storage.CredentialsManager;
import com.auth0.android.authentication.storage.SharedPreferencesStorage;
import com.auth0.android.management.UsersAPIClient;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

/**
 * Holds the Auth0 account of the app and the clients built on it: the Authentication API client,
 * the credentials manager that keeps the signed-in credentials, and the Management API client.
 * The account's client id and domain come from the string resources com_auth0_client_id and
 * com_auth0_domain, so the sign-in service the SDK talks to is a setting.
 */
public class TokenManager {

    private static TokenManager instance;

    private final Context context;
    private final Auth0 account;
    private final AuthenticationAPIClient apiClient;
    private final CredentialsManager credentialsManager;

    private TokenManager(Context context) {
        this.context = context;
        this.account = new Auth0(context);
        this.apiClient = new AuthenticationAPIClient(account);
        this.credentialsManager = new CredentialsManager(apiClient, new SharedPreferencesStorage(context));
    }

    public static synchronized TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager(MainApplication.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Auth0 getAccount() {
        return account;
    }

    public AuthenticationAPIClient getApiClient() {
        return apiClient;
    }

    /**
     * The Management API client acts with the access token stored at the time of the call.
     */
    public UsersAPIClient getAuthClient() {
        return new UsersAPIClient(account, PreferencesUtil.getTokenAccess(context));
    }

    public CredentialsManager getCredentialsManager() {
        return credentialsManager;
    }

    /**
     * True while the credentials manager holds a refresh token or an access token not yet expired.
     */
    public boolean hasValidCredentials() {
        return credentialsManager.hasValidCredentials();
    }

    /**
     * True while the stored access token's expiry (the "exp" claim, in seconds, saved by
     * AuthSessionManager) lies in the future. No stored expiry counts as not valid.
     */
    public boolean isTokenValid(Context context) {
        long expireTime = PreferencesUtil.getTokenAccessExpireTime(context);
        return expireTime > System.currentTimeMillis() / 1000L;
    }
}
