/*
 * Wraps the Auth0 SDK clients held by TokenManager to fetch, renew, store, check and revoke login
 * credentials, and reports each outcome through small callback interfaces. Renewal and user-info
 * lookups run synchronous SDK calls on new background threads, so their callbacks arrive off the
 * caller's thread. A renewal or a fetch passes through saveCredentials. That method stores the
 * credentials, copies the tokens into AppState and records the access token's expiry from its JWT
 * payload. It then fetches the user profile to save the account id, country and login preferences
 * before reporting success. isLoggedInBlocking turns the asynchronous renewal check into a bounded
 * wait under a shared static lock.
 */
package com.zennolor.ACCsmart.ui.login.auth0;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.auth0.android.Auth0Exception;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.authentication.storage.CredentialsManagerException;
import com.auth0.android.authentication.storage.CredentialsManager;
import com.auth0.android.callback.Callback;
import com.auth0.android.management.UsersAPIClient;
import com.auth0.android.result.Credentials;
import com.auth0.android.result.UserProfile;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.auth.token.TokenManager;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthSessionManager {

    private static final String logTag = "l";
    /**
     * Position of the JWT payload among the dot-separated header, payload and signature sections.
     */
    private static final Integer payloadIndex = 1;
    /**
     * Static, so all instances share it and only one isLoggedInBlocking wait runs at a time across
     * the process.
     */
    private static Object lock = new Object();
    private Context context = null;

    /**
     * Uses the application context rather than a caller's context, so preference reads and writes
     * do not depend on which screen built this object.
     */
    public AuthSessionManager() {
        this.context = MainApplication.getInstance().getApplicationContext();
    }

    /**
     * onFailure carries network or token errors from renewal and profile lookup, while
     * onCredentialsFailure carries errors raised by the local credentials store.
     */
    public interface AuthCallback {
        void onSuccess(@NonNull Credentials credentials);
        void onFailure(@NonNull AuthenticationException exception);
        void onCredentialsFailure(CredentialsManagerException exception);
    }

    public interface RevokeCallback {
        void onSuccess(@NonNull Void credentials);
        void onFailure(@NonNull AuthenticationException exception);
    }

    public interface CheckAuthCallback {
        void onSuccess(@NonNull UserProfile credentials);
        void onFailure(@NonNull AuthenticationException exception);
    }

    public interface BooleanCallback {
        void onResult(Boolean val);
    }

    /**
     * Each of these getters delegates to the TokenManager singleton, so every instance of this
     * class works against the same clients and credentials store.
     */
    public AuthenticationAPIClient getAuthenticationApi() {
        return TokenManager.getInstance().getApiClient();
    }

    public UsersAPIClient getManagementApi() {
        return TokenManager.getInstance().getAuthClient();
    }

    public CredentialsManager getCredentialsManager() {
        return TokenManager.getInstance().getCredentialsManager();
    }

    public boolean hasValidCredentials() {
        return getCredentialsManager().hasValidCredentials();
    }

    /**
     * The store's generic Callback is adapted by casting the result and error to their concrete
     * types before handing them on. Store errors go to onCredentialsFailure, never to onFailure.
     */
    public void fetchCredentials(AuthCallback callback) {
        getCredentialsManager().getCredentials(new Callback() {
            @Override
            public void onFailure(Auth0Exception error) {
                handleFailure((CredentialsManagerException) error);
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((Credentials) result);
            }

            public void handleSuccess(@NonNull Credentials credentials) {
                callback.onSuccess(credentials);
            }

            protected void handleFailure(@NonNull CredentialsManagerException error) {
                callback.onCredentialsFailure(error);
            }
        });
    }

    /**
     * Clears both the SDK credentials store and the app's saved login data; revokeToken calls this
     * on every path, whether revocation succeeds or fails.
     */
    public void clearSession() {
        getCredentialsManager().clearCredentials();
        PreferencesUtil.clearLoginData(context);
    }

    /**
     * Returns whether a renewal was started; callback then receives true or false once it
     * finishes. If renewIfPossible declines to renew, this returns false and callback is never
     * invoked, so callers must check the return value.
     */
    public boolean isLoggedIn(BooleanCallback callback) {
        return renewIfPossible(new AuthCallback() {
            @Override
            public void onSuccess(@NonNull Credentials credentials) {
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onFailure(@NonNull AuthenticationException exception) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }

            @Override
            public void onCredentialsFailure(CredentialsManagerException exception) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * Renews only when an access token is stored, the credentials store holds valid credentials,
     * and TokenManager reports the current token as not valid. For example, a stored token that
     * TokenManager rejects starts a renewal and returns true. A token it accepts returns false
     * without calling callback. The refresh token is passed on exactly as read from preferences.
     */
    public boolean renewIfPossible(AuthCallback callback) {
        String tokenAccess = PreferencesUtil.getTokenAccess(context);
        String tokenRefresh = PreferencesUtil.getTokenRefresh(context);
        if (tokenAccess != null && hasValidCredentials() && !TokenManager.getInstance().isTokenValid(context)) {
            // Forwards each outcome unchanged; these calls run on the renewal thread, not the
            // caller's.
            renewCredentials(tokenRefresh, new AuthCallback() {
                @Override
                public void onSuccess(@NonNull Credentials credentials) {
                    callback.onSuccess(credentials);
                }

                @Override
                public void onFailure(@NonNull AuthenticationException exception) {
                    callback.onFailure(exception);
                }

                @Override
                public void onCredentialsFailure(CredentialsManagerException exception) {
                    callback.onCredentialsFailure(exception);
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null refresh token skips the network call: the session is cleared and success is reported
     * at once with a null value.
     */
    public void revokeToken(String refreshToken, RevokeCallback callback) {
        AppLogger.logDebug(logTag, "revokeToken START");
        if (refreshToken == null) {
            clearSession();
            callback.onSuccess((null));
            return;
        }
        // The local session is cleared whether the server revoke succeeds or fails, so the user
        // ends up logged out either way.
        getAuthenticationApi().revokeToken(refreshToken).start(new Callback() {
            @Override
            public void onFailure(Auth0Exception error) {
                handleFailure((AuthenticationException) error);
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((Void) result);
            }

            public void handleSuccess(@NonNull Void response) {
                AppLogger.logDebug( AuthSessionManager.getLogTag(), "revokeToken END : onSuccess");
                clearSession();
                callback.onSuccess(response);
            }

            public void handleFailure(@NonNull AuthenticationException error) {
                AppLogger.logDebug( AuthSessionManager.getLogTag(), "revokeToken END : onFailure");
                clearSession();
                callback.onFailure(error);
            }
        });
    }

    /**
     * Checks an access token by requesting the user profile for it; on failure the error's code,
     * message and description are logged before being passed on.
     */
    public void checkAuth(String accessToken, CheckAuthCallback callback) {
        AppLogger.logDebug(logTag, "checkAuth Start");
        getAuthenticationApi().userInfo(accessToken).start(new Callback() {
            @Override
            public void onFailure(Auth0Exception error) {
                handleFailure((AuthenticationException) error);
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((UserProfile) result);
            }

            public void handleSuccess(@NonNull UserProfile userProfile) {
                AppLogger.logDebug( AuthSessionManager.getLogTag(), "checkAuth END : onSuccess");
                callback.onSuccess(userProfile);
            }

            public void handleFailure(@NonNull AuthenticationException error) {
                AppLogger.logDebug( AuthSessionManager.getLogTag(), "checkAuth END : onFailure");
                AppLogger.logInfo( AuthSessionManager.getLogTag(), "error.getCode(): " + error.getCode());
                AppLogger.logInfo( AuthSessionManager.getLogTag(), "error.getMessage(): " + error.getMessage());
                AppLogger.logInfo( AuthSessionManager.getLogTag(), "error.getDescription(): " + error.getDescription());
                callback.onFailure(error);
            }
        });
    }

    /**
     * Chains fetchCredentials into saveCredentials, so the caller's callback fires only after the
     * credentials are stored and the profile step has finished.
     */
    public void saveAuthorizeInfo(AuthCallback callback) {
        AppLogger.logDebug(logTag, "Before AccessToken: ***");
        AppLogger.logDebug(logTag, "Before RefreshToken: ***");
        AppLogger.logDebug(logTag, "SaveAuthorizeInfoFromCredential START");

        //get credential
        fetchCredentials(new AuthCallback() {
            @Override
            public void onSuccess(@NonNull Credentials credentials) {
                AppLogger.logDebug( AuthSessionManager.getLogTag(), "AccessToken : ***");
                AppLogger.logDebug( AuthSessionManager.getLogTag(), "IdToken : ***");
                //save credential
                saveCredentials(credentials, new AuthCallback() {
                    @Override
                    public void onSuccess(@NonNull Credentials credentials) {
                        callback.onSuccess(credentials);
                    }

                    @Override
                    public void onFailure(@NonNull AuthenticationException exception) {
                        callback.onFailure(exception);
                    }

                    @Override
                    public void onCredentialsFailure(CredentialsManagerException exception) {
                        callback.onCredentialsFailure(exception);
                    }
                });
            }

            @Override
            public void onFailure(@NonNull AuthenticationException exception) {
                callback.onFailure(exception);
            }

            @Override
            public void onCredentialsFailure(CredentialsManagerException exception) {
                AppLogger.logDebug(logTag, "renewToken onFailure");
                // A store error during fetch may wrap an AuthenticationException from a refresh
                // attempt, which carries the server's code and description.
                Throwable cause = exception.getCause();

                if (cause instanceof AuthenticationException) {
                    AuthenticationException authenticationException = (AuthenticationException) cause;
                    AppLogger.logInfo( AuthSessionManager.getLogTag(), "exception.getCode(): " + authenticationException.getCode());
                    AppLogger.logInfo( AuthSessionManager.getLogTag(), "exception.getMessage(): " + authenticationException.getMessage());
                    AppLogger.logInfo( AuthSessionManager.getLogTag(), "exception.getDescription(): " + authenticationException.getDescription());
                }

                callback.onCredentialsFailure(exception);
            }
        });
    }

    /**
     * Order matters: tokens and their expiry are recorded before the profile lookup, and callback
     * is reached only through getEncryptionUserInfo, so success means the profile data was saved
     * too. An access token that is not a parseable JWT makes saveAccessTokenExpiry throw a
     * RuntimeException here, before any callback runs.
     */
    public void saveCredentials(Credentials credentials, AuthCallback callback) {
        getCredentialsManager().saveCredentials(credentials);

        AppState.setAccessToken(credentials.getAccessToken());
        AppState.setRefreshToken(credentials.getRefreshToken());
        AppState.saveAuthTokens(context);

        saveAccessTokenExpiry(credentials);

        // Get user info
        getEncryptionUserInfo(credentials, callback);

    }

    /**
     * Runs the refresh request synchronously on a new thread with an explicit scope parameter,
     * then hands the new credentials to saveCredentials. SDK errors are rewrapped as
     * AuthenticationException so callers see one failure type.
     */
    private void renewCredentials(String refreshToken, AuthCallback callback) {
        AppLogger.logDebug(getLogTag(), "renewAuth Start");
        new Thread(
            new Runnable() {
                @Override
                public void run() {
                    try {
                        Credentials credentials = getAuthenticationApi().renewAuth(refreshToken).addParameter("scope","openid offline_access comfortcloud.control a2w.control").execute();
                        AppLogger.logDebug(getLogTag(), "renewAuth END : onSuccess");
                        AppLogger.logDebug(getLogTag(), "AccessToken : ***");
                        AppLogger.logDebug(getLogTag(), "IdToken : ***");
                        saveCredentials(credentials, callback);
                    } catch (Auth0Exception error) {
                        AppLogger.logDebug(getLogTag(), "renewAuth END : onFailure");
                        AppLogger.logInfo(getLogTag(), "error.getMessage(): " + error.getMessage());
                        callback.onFailure(new AuthenticationException(error.getMessage(), error));
                    }
                }
            }
        ).start();
    }

    /**
     * Reads the exp claim as a string; a JSONException from a missing claim or an undecodable
     * payload is rethrown unchecked.
     */
    private String getTokenExpireInSeconds(String secret) {
        try {
            return decodePayload(secret).getString("exp");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The JWT exp claim is seconds since the epoch and is stored as a long, so a claim of
     * 1700000000 is saved as that number. An empty string skips the write.
     */
    public void saveAccessTokenExpiry(Credentials credentials) {
        final String accessTokenExpireTime =getTokenExpireInSeconds(credentials.getAccessToken());
        AppLogger.logDebug(logTag, "accessTokenExpireTime : " + accessTokenExpireTime);
        if (!accessTokenExpireTime.isEmpty()) {
            PreferencesUtil.setTokenAccessExpireTime(context, Long.parseLong(accessTokenExpireTime));
        }
    }

    /**
     * Fetches the profile synchronously on a new thread and reads the custom claims map stored in
     * its extra info under a namespaced key. callback.onSuccess runs only when a profile is
     * returned; a null profile ends the thread without calling callback.
     */
    private void getEncryptionUserInfo(Credentials credentials, @NonNull AuthCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserProfile userProfile = getAuthenticationApi().userInfo(credentials.getAccessToken()).execute();
                    AppLogger.logDebug( getLogTag(), "getEncryptionUserInfo onSuccess");

                    if (userProfile != null) {
                        // user_id, user_country, social_only and last_login_provider are all read
                        // from this one nested map.
                        Map profileExtra = ((Map)userProfile.getExtraInfo().get("https://digital.zennolor.com"));

                        String userId = (String) profileExtra.get("user_id");
                        AppLogger.logDebug( getLogTag(), "userId : " + userId);

                        String userCountry = (String) profileExtra.get("user_country");
                        AppLogger.logDebug( getLogTag(), "userCountry : " + userCountry);

                        saveUserInfo(userId, userCountry);

                        // save social login prefs
                        storeLoginPreferences(profileExtra);

                        callback.onSuccess(credentials);
                    }
                } catch (Auth0Exception error) {
                    AppLogger.logDebug( getLogTag(), "getEncryptionUserInfo onFailure");
                    AppLogger.logInfo( AuthSessionManager.getLogTag(), "error.getMessage(): " + error.getMessage());
                    callback.onFailure(new AuthenticationException(error.getMessage(), error));
                }
            }
        }).start();
    }

    /**
     * social_only goes through String.valueOf, so a Boolean true, the string "true" or a missing
     * value all work; a missing value becomes "null" and parses as false. The from-login upload
     * flag is always set to true.
     */
    private void storeLoginPreferences(Map profileExtra) {
        String socialOnly = String.valueOf(profileExtra.get("social_only"));
        PreferencesUtil.setSocialOnly(context, Boolean.parseBoolean(socialOnly));
        String lastLoginProvider = (String) profileExtra.get("last_login_provider");
        PreferencesUtil.setLastLoginProvider(context, lastLoginProvider);
        PreferencesUtil.setUploadGa4FromLogin(context, true);
    }

    /**
     * Writes the account id only when it differs from the stored one, and treats a missing stored
     * id as empty. The country code goes to AppState as received but is stored in preferences
     * lower-cased with the root locale, so "GB" becomes "gb".
     */
    public void saveUserInfo(String userId, String userCountry) {
        //save userId
        String oldUserId = PreferencesUtil.getUserAccountClient(context);
        oldUserId = (oldUserId == null) ? "" : oldUserId;
        if (!userId.equals(oldUserId)) {
            PreferencesUtil.setUserAccountClientKey(context, userId);
        }
        //save userCountry
        AppState.setCountryCode(userCountry);
        PreferencesUtil.setUserCountry(context, userCountry.toLowerCase(Locale.ROOT));
    }

    /**
     * Splits the token on dots and Base64-decodes the second section (flag 0 selects
     * Base64.DEFAULT) into JSON. For example, the token aaa.bbb.ccc yields the JSON decoded from
     * bbb. An empty token, or one with no dot, throws JSONException.
     */
    private JSONObject decodePayload(String accessToken) throws JSONException {
        if (!accessToken.isEmpty()) {
            String[] sections = accessToken.split("\\.");
            if (sections.length >= payloadIndex + 1) {
                String encodedPayload = sections[payloadIndex];
                String decodedPayload = new String(Base64.decode(encodedPayload, 0));
                return new JSONObject(decodedPayload);
            }
        }

        throw new JSONException("accessToken is empty");
    }

    /**
     * Blocks the calling thread until a renewal started by isLoggedIn completes. Slot 0 of the
     * array signals completion and slot 1 holds the result, so if no renewal was started or the
     * wait times out, false is returned.
     */
    public boolean isLoggedInBlocking() {
        synchronized (lock) {
            boolean waitForFinishTask[] = new boolean[] { false, false };
            if (isLoggedIn(new BooleanCallback() {
                @Override
                public void onResult(Boolean val) {
                    waitForFinishTask[1] = val;
                    waitForFinishTask[0] = true;
                }
            }))
            {
                int index = 0;
                int ms = 50;
                int secs = 8*1000;
                // index counts elapsed milliseconds, so the loop gives up after 8000 / 50 = 160
                // sleeps. An interrupt skips the increment, so polling simply continues.
                while (!waitForFinishTask[0] && index < secs) {
                    try {
                        Thread.sleep(ms);
                        index += ms;
                    } catch (InterruptedException ex) {
                    }
                }
            }
            return waitForFinishTask[1];
        }
    }

    /**
     * Package-private accessor used by the log calls inside the anonymous callbacks.
     */
    static String getLogTag() {
        return logTag;
    }
}
