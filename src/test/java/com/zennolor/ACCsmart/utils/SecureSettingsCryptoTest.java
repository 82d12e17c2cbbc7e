package com.zennolor.ACCsmart.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The access token is kept only encrypted; stored text that does not decrypt reads as no token. */
@RunWith(RobolectricTestRunner.class)
public class SecureSettingsCryptoTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theAccessTokenIsStoredEncrypted() {
        AppState.setAccessToken("token-of-the-user");
        AppState.saveAuthTokens(app);
        String stored = PreferenceManager.getDefaultSharedPreferences(app).getString("KEY_TOKEN_ACCESS", null);
        assertFalse(stored.contains("token-of-the-user"));
        assertEquals("token-of-the-user", PreferencesUtil.getTokenAccess(app));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("KEY_TOKEN_ACCESS", "plain-token").commit();
        assertNull(PreferencesUtil.getTokenAccess(app));
    }
}
