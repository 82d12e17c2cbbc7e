package com.zennolor.ACCsmart.ui.flutter;

import static org.junit.Assert.assertEquals;

import com.zennolor.ACCsmart.ui.login.SignIn;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Account;

/**
 * The Flutter home page's calls on the common channel are answered with what the app holds; its
 * account menu opens the account management page.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.FlutterHomeActivityTest")
public class FlutterHomeActivityTest {

    private static final String COMMON = "com.hybrid.basic.message.channel/common";

    @Test
    public void theHomePageGetsThePageNameAndTheSignedInUser() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);

        assertEquals("success: null", phone.dart(COMMON, "getInitialPageName", null));
        assertEquals("success: is ok", phone.dart(COMMON, "setInitialPageNameDevice", null));
        assertEquals("success: device", phone.dart(COMMON, "getInitialPageName", null));
        // the cloud's login answer (extUsrId) for the signed-in account
        assertEquals("success: E" + Account.get().userId, phone.dart(COMMON, "getUserId", null));
    }

    @Test
    public void theAccountPageOpensInTheBrowser() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);

        phone.dart(COMMON, "openAccountManagerPage", null);
        phone.waitIdle();
        assertEquals("https://account.example/Account/Management001?lang=en", phone.browserAddress());
        phone.back();
        assertEquals(FlutterHomeActivity.class, phone.top().getClass());
    }
}
