package interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.auth0.android.result.Credentials;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.auth.token.TokenManager;
import app.network.ResultCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.Account;
import standin.StandInServer;

/**
 * The cloud stand-in takes only an access token of the sign-in service: an expired one is renewed
 * with the stored credentials before the request goes out; without them the service refuses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.AuthInterceptorTest")
public class AuthInterceptorTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void anExpiredTokenIsRenewedBeforeTheRequestAndRefusedWithoutCredentials() throws Exception {
        StandInServer.start();
        Credentials signedIn = TokenManager.getInstance().getApiClient()
                .login(Account.get().email, Account.get().password, "Username-Password-Authentication")
                .setScope("openid offline_access").execute();

        // no credentials to renew with: the stale token goes out and the service refuses it
        storeStaleToken(signedIn.getRefreshToken());
        assertEquals(ResultCode.FAILURE_TOKEN_EXPIRES, groupList());

        // Saving the signed-in credentials gives renewal something to use, so the same stale token
        // must now be replaced before the request.
        TokenManager.getInstance().getCredentialsManager().saveCredentials(signedIn);
        assertEquals(ResultCode.SUCCESS, groupList());
        assertNotEquals("stale-token", PreferencesUtil.getTokenAccess(app));
    }

    private void storeStaleToken(String refreshToken) {
        AppState.setAccessToken("stale-token");
        AppState.setRefreshToken(refreshToken);
        AppState.saveAuthTokens(app);
        // An expire time of 0 makes the stored token count as already expired when the next
        // request is prepared.
        PreferencesUtil.setTokenAccessExpireTime(app, 0);
    }

    private ResultCode groupList() throws InterruptedException {
        ResultCode[] got = new ResultCode[1];
        GroupListRequest request = new GroupListRequest(app);
        request.setListener((status, result) -> got[0] = status);
        request.requestGroupList();
        request.execute();
        // Up to 1500 rounds of idling the main looper and sleeping 10 ms, about fifteen seconds.
        // If the listener never ran, null is returned and the caller's assertEquals fails.
        for (int i = 0; i < 1500 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got[0];
    }
}
