/*
 * Signs in and opens the application settings through the Flutter channel's native menu call. It
 * then picks an entry from the language spinner and confirms. Three things are checked: the app is
 * back on the Flutter home, the language id is stored in preferences, and the cloud's login answer
 * for the same access token carries the same id. cloudLanguage reads the cloud directly over HTTP,
 * so the last check looks at what reached the server, not at app state.
 */
package com.zennolor.ACCsmart.ui.appsettings;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonParser;
import com.zennolor.ACCsmart.ui.flutter.FlutterHomeActivity;
import com.zennolor.ACCsmart.ui.login.SignIn;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import host.Phone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The language picked in the app settings is kept on the phone and sent to the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.AppSettingsActivityTest")
public class AppSettingsActivityTest {

    @Test
    public void thePickedLanguageIsSavedAndSent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Phone phone = new Phone();
        SignIn.from(phone);
        // The menuItem value selects which native screen the menu call opens.
        phone.dart("com.hybrid.basic.message.channel/common", "openSelectedNativeMenu",
                new JSONObject().put("menuItem", "menuItemApplicationSettings"));
        phone.waitIdle();
        // The popup rows exist only once the spinner has been opened, so this click must come
        // before choosing a row.
        phone.click("app_settings_language_spinner");
        phone.click("spinner_popup_item_layout", 3);  // Hrvatski, id 3 in C0701
        phone.click("app_settings_confirm_btn");
        // Waits so the save and upload started by confirm finish before anything is asserted.
        phone.waitIdle();

        assertEquals(FlutterHomeActivity.class, phone.top().getClass());
        assertEquals(3, PreferencesUtil.getLanguageId(app));
        // Uses the access token the sign-in stored, so the cloud answers for the same account.
        assertEquals(3, cloudLanguage(PreferencesUtil.getTokenAccess(app)));
    }

    /** The language the cloud keeps for the account, as its login answer gives it. */
    private static int cloudLanguage(String accessToken) throws Exception {
        // POSTs an empty JSON object with the bearer token and reads the "language" field of the
        // reply as an int.
        HttpURLConnection c = (HttpURLConnection) new URL("https://cloud.example/auth/v2/login").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer " + accessToken);
        c.setRequestProperty("Content-Type", "application/json");
        // setDoOutput must be true before getOutputStream, or HttpURLConnection refuses to write a
        // body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, which fails the test rather than
        // returning a language.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().get("language").getAsInt();
        }
    }
}
