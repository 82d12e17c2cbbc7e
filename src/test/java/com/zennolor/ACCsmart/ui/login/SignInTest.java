package com.zennolor.ACCsmart.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonParser;
import com.zennolor.ACCsmart.ui.flutter.FlutterHomeActivity;
import com.zennolor.ACCsmart.ui.term.AgreementV2Activity;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.dao.UserDao;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudStandIn;

/**
 * Sign-in from the launcher through the terms and the web login to the home screen, with the
 * agreed terms sent to the cloud; a later start goes home with the stored session; sign-out from
 * the menu back to the start screen.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.SignInTest")
public class SignInTest {

    @Test
    public void signInReachesHomeAndSignOutReturnsToTheStartScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Phone phone = new Phone();
        SignIn.from(phone);
        assertNotNull(PreferencesUtil.getTokenAccess(app));
        // the signed-in account has its row in the local database
        assertFalse(new UserDao(app).isUserMissing(PreferencesUtil.getUserAccount(app)));
        // the terms agreed before sign-in were sent once signed in and read back as already sent
        assertEquals("1.0", PreferencesUtil.getAgreedTermVersion(app, 1));
        assertEquals("1.0", PreferencesUtil.getAgreedTermVersion(app, 2));

        // opened again from the launcher, the stored session leads straight home
        phone.launch();
        phone.waitIdle();
        assertEquals(FlutterHomeActivity.class, phone.top().getClass());

        phone.dart("com.hybrid.basic.message.channel/userApproval", "showLogoutAlert", null);
        phone.click("dialog_common_ok");
        phone.waitIdle();
        phone.back();  // the sign-in page the sign-out leads to, closed
        phone.waitIdle();
        assertEquals(StartScreenActivity.class, phone.top().getClass());
        assertNull(PreferencesUtil.getTokenAccess(app));
    }

    @Test
    @Config(instrumentedPackages = "sandbox.SignInTestNewTerms")
    public void newTermsAtLaunchAreAgreedWithTheLauncherWaitingBehind() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Phone phone = new Phone();
        SignIn.from(phone);
        // the account's agreed terms of use are older than the current ones
        CloudStandIn.get().answer("PUT", "/auth/v2/agreement/status", JsonParser.parseString(
                "{\"agreementList\":[{\"type\":1,\"version\":\"0.9\"}]}").getAsJsonObject());
        phone.launch();
        phone.waitIdle();
        assertEquals(AgreementV2Activity.class, phone.top().getClass());
        phone.click("agreement_activity_agree_horizontal_btn");
        phone.waitIdle();
        // back on the launcher, the progress dialog it put up behind the terms was shown
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.getOwnerActivity() instanceof LogoStartActivity));
        assertEquals("1.0", PreferencesUtil.getAgreedTermVersion(app, 1));
    }
}
