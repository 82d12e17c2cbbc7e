package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import static org.junit.Assert.assertTrue;

import com.zennolor.ACCsmart.ui.login.SignIn;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import standin.cloud.CloudStandIn;

/**
 * An AC with a wired remote control and a built-in module: AP mode set with the remote control,
 * the phone hands the module the home router's key on its soft AP, the search finds the module on
 * the home network, and once registered it shows in the device list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.BuiltInWiredAcRegistrationTest", qualifiers = "w360dp-h640dp-xhdpi")
public class BuiltInWiredAcRegistrationTest {

    @Test
    public void registersTheModuleFoundOnTheHomeNetwork() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.open("com.zennolor.ACCsmart.ui.group.GroupListActivity", Collections.emptyList());
        phone.waitIdle();
        phone.open("com.zennolor.ACCsmart.ui.devicebind.AddNewDeviceActivity", Collections.emptyList());
        for (String id : new String[]{"add_new_device_btn_aircon", "tv_wired_remo",
                "builtin_v2_module_qr_code_location_choose_first_lay", "bt_builtin_wired_wifi_confirm_instruct_off",
                "bt_builtin_wired_wifi_mode_setting1_next", "bt_builtin_wired_wifi_mode_setting2_next",
                "builtin_init_conn_btn_off", "bt_builtin_wired_ap_mode_connection_guide1_next",
                "bt_builtin_wired_ap_mode_connection_guide2_next"}) {
            phone.click(id);
        }
        phone.waitIdle();
        phone.type("dialog_set_wifi_pwd_edit_input", "home-pass-2024");
        phone.click("dialog_set_wifi_pwd_edit_setting");
        phone.waitIdle();
        phone.click("builtin_result_check_btn_next");
        phone.waitIdle();
        phone.waitFor(30);
        for (String id : new String[]{"item_builtin_search_result_selected", "builtin_serach_result_regist_btn",
                "bt_builtin_wired_statues_confirmation1_next", "bt_builtin_wired_statues_confirmation2_next"}) {
            phone.click(id);
        }
        phone.waitIdle();
        phone.type("builtin_adapter_register_pwd_edit", "Owner1234");
        phone.type("builtin_adapter_register_re_pwd_edit", "Owner1234");
        phone.click("builtin_adapter_register_btn_register");
        phone.waitIdle();
        phone.type("device_register_owner_air_name_edit", "Corridor");
        phone.click("device_register_owner_btn");
        phone.waitIdle();

        phone.open("com.zennolor.ACCsmart.ui.device.DeviceListActivity", Collections.emptyList());
        phone.waitIdle();
        assertTrue(phone.texts().toString(), phone.texts().contains("Corridor"));
        String cloud = CloudStandIn.get().answer("GET", "/device/group", null).toString();
        assertTrue(cloud, cloud.contains("\"deviceName\":\"Corridor\""));
    }
}
