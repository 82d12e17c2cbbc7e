package com.zennolor.ACCsmart.ui.devicebind;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zennolor.ACCsmart.ui.login.SignIn;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.cloud.CloudStandIn;

/**
 * Family sharing: the code that the owner's sharing page has the app encrypt, shown to the camera
 * of Family sharing, registers the shared unit to the account.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.FamilySharingActivityTest", qualifiers = "w360dp-h640dp-xhdpi")
public class FamilySharingActivityTest {

    private static final String COMMON = "com.hybrid.basic.message.channel/common";
    /** Hanako's Kitchen unit in the cloud stand-in, and the share value the cloud holds for it. */
    private static final String KITCHEN = "CS-Z20XKEW+7766554401";
    private static final String SHARE_VALUE = "72c4388c";

    @Test
    public void theOwnerPagesCodeRegistersTheSharedUnit() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.dart(COMMON, "openSelectedNativeMenu", Collections.singletonMap("menuItem", "menuItemOwnerFamilySharing"));
        phone.waitIdle();
        String code = phone.dart("com.hybrid.basic.message.channel/deviceSharing", "getQrCodeEncryptResult",
                "d=" + KITCHEN + "&a=2&b=1&n=Family&r=" + SHARE_VALUE).substring("success: ".length());

        phone.dart(COMMON, "openSelectedNativeMenu", Collections.singletonMap("menuItem", "menuItemGroupList"));
        phone.waitIdle();
        phone.back();
        phone.dart(COMMON, "openAddNewDevicePage", null);
        phone.waitIdle();
        phone.click("family_share_btn");
        phone.waitIdle();
        phone.click("family_sharing_next_btn");
        phone.waitIdle();
        phone.scan(code);
        phone.waitIdle();

        JsonObject home = CloudStandIn.get().answer("GET", "/device/group", null)
                .getAsJsonArray("groupList").get(0).getAsJsonObject();
        assertTrue(home.toString(), home.getAsJsonArray("deviceList").toString().contains(KITCHEN));
    }
}
