package com.zennolor.ACCsmart.ui.copyright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.zennolor.ACCsmart.ui.login.SignIn;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CopyrightManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import host.Phone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The copyright/licence list from the menu: downloaded the first time, then shown. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.CopyrightActivityTest")
public class CopyrightActivityTest {

    @Test
    public void theLicenceListIsDownloadedAndShown() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.dart("com.hybrid.basic.message.channel/common", "openSelectedNativeMenu",
                new JSONObject().put("menuItem", "menuItemCopyright"));
        phone.waitIdle();

        assertEquals(CopyrightActivity.class, phone.top().getClass());
        String shown = ((TextView) phone.find("copyright_content")).getText().toString();
        assertFalse(shown.isEmpty());
        // Comparing with the manager's text ties the screen to the downloaded content, not just to
        // some non-empty text.
        assertEquals(CopyrightManager.getInstance().getCopyrightText(), shown);
        // the version of the resource list is kept, so the next visit shows it without a download
        assertEquals(AppState.getResourceInfoCopyrightAndroid().version,
                PreferencesUtil.getCopyrightVersion(RuntimeEnvironment.getApplication()));
    }
}
