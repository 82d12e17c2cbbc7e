package com.zennolor.ACCsmart.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zennolor.ACCsmart.ui.login.SignIn;
import com.zennolor.ACCsmart.ui.main.information.InformationActivity;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.cloud.CloudStandIn;

/**
 * Users of the current air conditioner: a user waiting for approval is allowed to monitor and
 * operate it; the cloud keeps the permission and his request message is gone. A request answered
 * "Do not allow" and a deleted user are gone from the cloud and the screens.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.PermissionManageActivityTest", qualifiers = "w360dp-h640dp-xhdpi")
public class PermissionManageActivityTest {

    private static final String COMMON = "com.hybrid.basic.message.channel/common";
    private static final String BEDROOM = "CS-TZ35ZKEW+1122334402";
    private static final String LIVING_ROOM = "CS-Z25XKEW+1122334401";

    @Test
    public void aWaitingUserIsApproved() throws Exception {
        Phone phone = userList(BEDROOM, "3", "Bedroom");
        assertTrue(phone.texts().toString(), phone.texts().contains("Waiting for approval"));

        phone.click("permission_adapter_approval");
        phone.waitIdle();
        phone.click("user_approval_both_area");
        phone.click("user_approval_btn");
        phone.waitIdle();

        assertEquals(PermissionManageActivity.class, phone.top().getClass());
        assertFalse(phone.texts().contains("Waiting for approval"));
        JsonObject kenji = CloudStandIn.get().answer("GET", "/auth/permissionList/" + BEDROOM, null)
                .getAsJsonArray("usrMangerList").get(0).getAsJsonObject();
        assertEquals("U0000000003", kenji.get("usrId").getAsString());
        assertEquals(2, kenji.get("permission").getAsInt());
        assertFalse(CloudStandIn.get().answer("GET", "/message", null).toString().contains("May I use"));
    }

    @Test
    public void aRefusedRequestLeavesRequests() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.dart("com.hybrid.basic.message.channel/userApproval", "openNotificationPage", null);
        phone.waitIdle();
        phone.click("item_info_list_content_layout", 0);
        phone.waitIdle();
        phone.click("user_approval_on_area");  // Do not allow
        phone.click("user_approval_btn");
        phone.waitIdle();

        assertEquals(InformationActivity.class, phone.top().getClass());
        assertFalse(phone.texts().toString(), phone.texts().contains("May I use the bedroom air conditioner?"));
        assertEquals(0, CloudStandIn.get().answer("GET", "/auth/permissionList/" + BEDROOM, null)
                .getAsJsonArray("usrMangerList").size());
    }

    @Test
    public void aDeletedUserIsGoneFromTheList() throws Exception {
        Phone phone = userList(LIVING_ROOM, "1", "Living room");
        assertTrue(phone.texts().toString(), phone.texts().contains("Family"));

        phone.click("permission_adapter_delete");
        phone.waitIdle();
        phone.click("dialog_common_ok");
        phone.waitIdle();

        assertFalse(phone.texts().toString(), phone.texts().contains("Family"));
        assertEquals(0, CloudStandIn.get().answer("GET", "/auth/permissionList/" + LIVING_ROOM, null)
                .getAsJsonArray("usrMangerList").size());
    }

    /** Signs in and opens the user list of the owner's device, as the Flutter home's menu does. */
    private static Phone userList(String guid, String type, String name) throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.dart(COMMON, "openSelectedNativeMenu", Collections.singletonMap("menuItem", "menuItemGroupList"));
        phone.waitIdle();
        phone.back();
        phone.dart(COMMON, "setCurrentDevice", "{\"deviceGuid\":\"" + guid + "\",\"deviceType\":\"" + type
                + "\",\"deviceName\":\"" + name + "\",\"permission\":3}");
        phone.dart(COMMON, "openSelectedNativeMenu", Collections.singletonMap("menuItem", "menuItemOwnerUserList"));
        phone.waitIdle();
        return phone;
    }
}
