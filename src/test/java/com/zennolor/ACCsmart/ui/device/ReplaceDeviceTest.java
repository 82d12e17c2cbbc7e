package com.zennolor.ACCsmart.ui.device;

import static org.junit.Assert.assertTrue;

import com.zennolor.ACCsmart.ui.login.SignIn;

import host.Phone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import standin.cloud.CloudStandIn;

/**
 * Replace device from the owner's menu of an AC with an external adapter (Living room): a new
 * adapter given a wrong home Wi-Fi key never reaches the service, which refuses its ID
 * (E03-0050-4303); with the right key Living room goes over to the new adapter's ID, A123456789.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.ReplaceDeviceTest")
public class ReplaceDeviceTest {

    private static final String[] TO_THE_ADAPTER = {"guidance_reset_repeat_btn_next",
            "guidance_reset_link_status_btn_off", "guidance_reset_repeat_btn_next", "light_off_ap_btn_next"};

    @Test
    public void replacesTheAdapterOnlyOnceItReachedTheService() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.open("com.zennolor.ACCsmart.ui.group.GroupListActivity", Collections.emptyList());
        phone.waitIdle();
        phone.back();
        String channel = "com.hybrid.basic.message.channel/common";
        phone.dart(channel, "setCurrentDevice",
                "{\"deviceGuid\":\"CS-Z25XKEW+1122334401\",\"deviceType\":\"1\",\"deviceName\":\"Living room\",\"permission\":3}");
        phone.dart(channel, "openSelectedNativeMenu", new JSONObject().put("menuItem", "menuItemOwnerReplaceDev"));
        phone.waitIdle();
        phone.click("adapter_exchange_setting_btn");
        phone.click("guidance_connection_btn_next");
        for (String key : new String[]{"wrong-pass-9999", "home-pass-2024"}) {
            for (String id : TO_THE_ADAPTER) {
                phone.click(id);
            }
            phone.waitIdle();
            phone.type("dialog_set_wifi_pwd_edit_input", key);
            phone.click("dialog_set_wifi_pwd_edit_setting");
            phone.waitIdle();
            phone.click("guidance_light_confirm_btn_next");
            phone.waitIdle();
            phone.type("replace_device_new_dev_id_edit", "A123456789");
            phone.type("replace_device_new_pwd_edit", "Owner1234");
            phone.type("replace_device_renew_pwd_edit", "Owner1234");
            phone.click("replace_device_btn_replace");
            phone.waitIdle();
            if (key.startsWith("wrong")) {
                assertTrue(phone.texts().toString(), phone.texts().toString().contains("4303"));
                phone.click("dialog_common_ok");
            }
        }
        String cloud = CloudStandIn.get().answer("GET", "/device/group", null).toString();
        assertTrue(cloud, cloud.contains("\"deviceGuid\":\"A123456789\",\"deviceType\":\"1\",\"deviceName\":\"Living room\""));
        assertTrue(cloud, !cloud.contains("CS-Z25XKEW+1122334401"));
    }
}
