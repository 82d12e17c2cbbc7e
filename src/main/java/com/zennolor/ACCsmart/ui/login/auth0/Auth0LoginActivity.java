package com.zennolor.ACCsmart.ui.login.auth0;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.authentication.storage.CredentialsManagerException;
import com.auth0.android.callback.Callback;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.result.Credentials;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.auth.token.TokenManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs the user in through the Auth0 SDK's hosted login page (WebAuthProvider) and hands the
 * result back to the screen that started it.
 * <p>
 * Extras read: EXTRA_CALL_BACK_TYPE (NEW_LOGIN: always the login page; NOT_CALL_BACK: the stored
 * credentials are used, renewed when needed, and the login page opens only when they fail) and
 * EXTRA_CLEAR_CREDENTIALS (the stored credentials are revoked and cleared first, and the login page
 * asks for the account again) and EXTRA_OPEN_ACCOUNT_MANAGEMENT_SERVICE (the account management
 * page opens in the browser instead, and the screen finishes with RESULT_OK at once).
 * <p>
 * Results: RESULT_OK with EXTRA_ACCESS_TOKEN once the credentials, the token expiry and the user
 * profile are saved; RESULT_CANCELED without data when the user closed the login page;
 * RESULT_CANCELED with EXTRA_AUTH0_ERROR, EXTRA_AUTH0_ERROR_MSG and EXTRA_AUTH0_ERROR_BUTTON_TEXT
 * when the sign-in failed.
 */
public class Auth0LoginActivity extends BaseActivity {
    private static final String TAG = Auth0LoginActivity.class.getSimpleName();

    private static final String SCOPE = "openid offline_access comfortcloud.control a2w.control";

    private static final String ACCOUNT_MANAGEMENT_URL = "https://account.example/Account/Management001";

    /**
     * How the caller wants the sign-in to run.
     */
    public enum CallBackType {
        NEW_LOGIN,
        NOT_CALL_BACK
    }

    private AuthSessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth0_login);
        hideHeader();
        // A recreated activity keeps waiting for the login page it already opened.
        if (savedInstanceState != null) {
            return;
        }
        sessionManager = new AuthSessionManager();
        Intent intent = getIntent();
        if (intent.getBooleanExtra("EXTRA_CLEAR_CREDENTIALS", false)) {
            clearCredentialsAndLogin();
        } else if (intent.getBooleanExtra("EXTRA_OPEN_ACCOUNT_MANAGEMENT_SERVICE", false)) {
            openAccountManagementPage();
        } else if (intent.getSerializableExtra("EXTRA_CALL_BACK_TYPE") == CallBackType.NOT_CALL_BACK
                && sessionManager.hasValidCredentials()) {
            loginWithStoredCredentials();
        } else {
            openLoginPage(false);
        }
    }

    /**
     * Revokes the stored refresh token at the sign-in service; the session is cleared whatever
     * the service answers, then the login page asks for the account again.
     */
    private void clearCredentialsAndLogin() {
        AppLogger.logDebug(TAG, "clearCredentialsAndLogin");
        sessionManager.revokeToken(PreferencesUtil.getTokenRefresh(this), new AuthSessionManager.RevokeCallback() {
            @Override
            public void onSuccess(@NonNull Void credentials) {
                runOnUiThread(() -> openLoginPage(true));
            }

            @Override
            public void onFailure(@NonNull AuthenticationException exception) {
                runOnUiThread(() -> openLoginPage(true));
            }
        });
    }

    /**
     * Reads the stored credentials (renewed with the refresh token when the access token has
     * expired) and saves them; the login page opens when they cannot be had.
     */
    private void loginWithStoredCredentials() {
        AppLogger.logDebug(TAG, "loginWithStoredCredentials");
        sessionManager.saveAuthorizeInfo(new AuthSessionManager.AuthCallback() {
            @Override
            public void onSuccess(@NonNull Credentials credentials) {
                runOnUiThread(() -> finishWithToken(credentials));
            }

            @Override
            public void onFailure(@NonNull AuthenticationException exception) {
                runOnUiThread(() -> finishWithError(exception));
            }

            @Override
            public void onCredentialsFailure(CredentialsManagerException exception) {
                runOnUiThread(() -> openLoginPage(false));
            }
        });
    }

    /** Opens the account management page in the browser, in the app's language. */
    private void openAccountManagementPage() {
        String lang = LanguageManager.getInstance().getLanguageTag();
        AppLogger.logDebug(TAG, "openAccountManagementPage lang:" + lang);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ACCOUNT_MANAGEMENT_URL + "?lang=" + lang)));
        setResult(RESULT_OK);
        finish();
    }

    private void openLoginPage(boolean askAgain) {
        AppLogger.logDebug(TAG, "openLoginPage askAgain:" + askAgain);
        WebAuthProvider.Builder builder = WebAuthProvider.login(TokenManager.getInstance().getAccount())
                .withScheme(getString(R.string.com_auth0_scheme))
                .withScope(SCOPE);
        if (askAgain) {
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("prompt", "login");
            builder.withParameters(parameters);
        }
        builder.start(this, new Callback<Credentials, AuthenticationException>() {
            @Override
            public void onSuccess(Credentials credentials) {
                saveCredentials(credentials);
            }

            @Override
            public void onFailure(AuthenticationException exception) {
                AppLogger.logInfo(TAG, "login failed: " + exception.getCode() + " " + exception.getDescription());
                if (exception.isCanceled()) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    finishWithError(exception);
                }
            }
        });
    }

    private void saveCredentials(Credentials credentials) {
        sessionManager.saveCredentials(credentials, new AuthSessionManager.AuthCallback() {
            @Override
            public void onSuccess(@NonNull Credentials saved) {
                runOnUiThread(() -> finishWithToken(saved));
            }

            @Override
            public void onFailure(@NonNull AuthenticationException exception) {
                runOnUiThread(() -> finishWithError(exception));
            }

            @Override
            public void onCredentialsFailure(CredentialsManagerException exception) {
                runOnUiThread(() -> finishWithError(new AuthenticationException(exception.getMessage(), exception)));
            }
        });
    }

    private void finishWithToken(Credentials credentials) {
        Intent data = new Intent();
        data.putExtra("EXTRA_ACCESS_TOKEN", credentials.getAccessToken());
        setResult(RESULT_OK, data);
        finish();
    }

    private void finishWithError(AuthenticationException exception) {
        String errorCode = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E03, TAG, exception.getStatusCode());
        logSystemError(errorCode);
        Intent data = new Intent();
        data.putExtra("EXTRA_AUTH0_ERROR", errorCode);
        data.putExtra("EXTRA_AUTH0_ERROR_MSG", getLocalizedString("E0037"));
        data.putExtra("EXTRA_AUTH0_ERROR_BUTTON_TEXT", getLocalizedString("T9801"));
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
