package com.zennolor.ACCsmart.ui.devicebind.global;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.zennolor.ACCsmart.ui.devicebind.iaq.IAQRegistrationTest;
import com.zennolor.ACCsmart.ui.login.SignIn;

import host.Phone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


import standin.cloud.CloudStandIn;
import standin.device.DeviceStandIn;

/**
 * Change router from the owner's menu of a ventilator (global unit) registered as "Hall": the phone
 * joins the second network, the adapter is given its key, the SSDP search finds it there and the
 * app knows it as Hall (the device list's deviceHashGuid is the one the adapter reports), not as an
 * unregistered device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.GlobalRouterChangeTest")
public class GlobalRouterChangeTest {

    /** From the AP mode choice to the search results, handing the adapter the phone's network key. */
    private static void setUpAdapter(Phone phone, String key) {
        for (String id : new String[]{"global_wifi_prep_ap_btn", "iaq_ap_mode_operation_instruction_btn_next"}) {
            phone.click(id);
        }
        phone.waitIdle();
        phone.type("dialog_set_wifi_pwd_edit_input", key);
        phone.click("dialog_set_wifi_pwd_edit_setting");
        phone.waitIdle();
        phone.click("iaq_wps_mode_connection_result_btn_next");
        phone.waitFor(25);
    }

    @Test
    public void findsTheVentilatorAsItselfOnTheNewNetwork() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        IAQRegistrationTest.registerHall(phone);
        String hall = null;
        for (JsonElement device : CloudStandIn.get().answer("GET", "/device/deviceList", null)
                .getAsJsonArray("deviceList")) {
            if ("Hall".equals(device.getAsJsonObject().get("deviceName").getAsString())) {
                hall = device.getAsJsonObject().get("deviceGuid").getAsString();
            }
        }

        // the person puts the phone on the new router, then changes Hall's router from its menu
        assertTrue(DeviceStandIn.get().phoneJoins("StandIn-Neighbour"));
        phone.waitIdle();
        String channel = "com.hybrid.basic.message.channel/common";
        phone.dart(channel, "setCurrentDevice",
                "{\"deviceGuid\":\"" + hall + "\",\"deviceType\":\"101\",\"deviceName\":\"Hall\",\"permission\":3}");
        phone.dart(channel, "openSelectedNativeMenu", new JSONObject().put("menuItem", "menuItemOwnerChangeRouter"));
        phone.waitIdle();
        phone.click("global_router_change_start_btn");
        phone.click("iaq_controller_judge_btn_type_2");
        setUpAdapter(phone, "neighbour-pass");
        String texts = phone.texts().toString();
        assertTrue(texts, texts.contains("Hall") && !texts.contains("FV-RVS1"));
    }
}
