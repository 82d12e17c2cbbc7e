package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennolor.ACCsmart.ui.login.SignIn;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import standin.StandInServer;
import standin.cloud.CloudStandIn;

/**
 * An AC with a built-in V2 module, read by the QR code on its label: the module is set up over
 * Bluetooth, joins the home router and is registered to the account: it then shows in the device list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.V2ModuleQrRegistrationTest")
public class V2ModuleQrRegistrationTest {

    @Test
    public void registersTheModuleReadByItsQrCode() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.open("com.zennolor.ACCsmart.ui.group.GroupListActivity", Collections.emptyList());
        phone.waitIdle();
        phone.open("com.zennolor.ACCsmart.ui.devicebind.AddNewDeviceActivity", Collections.emptyList());
        for (String id : new String[]{"add_new_device_btn_aircon", "tv_wireless_remo",
                "builtin_v2_module_qr_code_location_choose_second_lay", "built_v2_module_qr_code_read_start_to_scan_lay"}) {
            phone.click(id);
        }
        phone.scan(StandInServer.setting("device.v2.qr", ""));
        phone.waitIdle();
        // the set-up screen starts the Bluetooth set-up by itself
        phone.waitFor(5);
        phone.pick("builtin_v2_module_router_ssid_choose_ssid_list", 0);
        phone.type("builtin_v2_module_router_ssid_pwd_input_ssid_edit", "home-pass-2024");
        phone.click("builtin_v2_module_router_ssid_pwd_input_connect_bt");
        // the registration starts 30 s after the module is on the router
        phone.waitFor(40);
        phone.type("builtin_v2_adapter_register_pwd_et", "Owner1234");
        phone.type("builtin_V2_adapter_register_reenter_pwd_edit", "Owner1234");
        phone.click("builtin_v2_adapter_register_register_btn");
        phone.waitIdle();
        phone.type("v2_device_register_owner_air_name_edit_text", "Kitchen");
        phone.click("v2_device_register_owner_btn");
        phone.waitIdle();
        phone.click("builtin_v2_module_owner_login_next_bt");
        phone.waitIdle();

        phone.open("com.zennolor.ACCsmart.ui.device.DeviceListActivity", Collections.emptyList());
        phone.waitIdle();
        assertTrue(phone.texts().toString(), phone.texts().contains("Kitchen"));
        String cloud = CloudStandIn.get().answer("GET", "/device/group", null).toString();
        assertTrue(cloud, cloud.contains("\"deviceName\":\"Kitchen\""));
    }

    @Test
    public void aHotWaterSetUpLooksForTheHotWaterSoftAp() {
        // the hot-water flows set STATE_HPHW; the soft AP's name and passphrase come from the screen
        DeviceState.getInstance().setState(DeviceState.STATE_HPHW);
        V2ModuleSetUpRouterSSIDConnectionInstructionActivity screen =
                Robolectric.buildActivity(V2ModuleSetUpRouterSSIDConnectionInstructionActivity.class).get();
        assertEquals(SecureSettingsCrypto.getHphwSsid(screen), screen.getModelName());
        assertEquals(SecureSettingsCrypto.getHphwPwd(screen), screen.getModelCode());
    }
}
