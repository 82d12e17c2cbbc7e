package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.ui.login.SignIn;
import com.zennolor.ACCsmart.utils.AppState;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import standin.cloud.CloudStandIn;

/**
 * A commercial AC with a simple remote control: its adapter joins the home router over its soft AP,
 * the search lists it, a tap on its row checks its box and enables Register, and once registered
 * it shows in the device list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a sandbox of its own (the package name matches no class): a fresh app process; the start
// command's screen size (the set-up guidance then fits, and its Next is enabled)
@Config(instrumentedPackages = "sandbox.CACAcSimpRCRegistrationTest", qualifiers = "w360dp-h640dp-xhdpi")
public class CACAcSimpRCRegistrationTest {

    @Test
    public void registersTheUnitPickedByItsRow() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.open("com.zennolor.ACCsmart.ui.group.GroupListActivity", Collections.emptyList());
        phone.waitIdle();
        phone.open("com.zennolor.ACCsmart.ui.devicebind.AddNewDeviceActivity", Collections.emptyList());
        for (String id : new String[]{"add_new_device_btn_cac", "add_type_cac_simp_rc_area_btn",
                "simp_rc_wifi_setup_guidance_next_bt", "cl_cac_rc_v1_btn", "cac_simp_rc_init_conn_btn_off",
                "cac_simp_rc_ap_guide_btn_next"}) {
            phone.click(id);
            phone.waitIdle();
        }
        phone.type("dialog_set_wifi_pwd_edit_input", "home-pass-2024");
        phone.click("dialog_set_wifi_pwd_edit_setting");
        phone.waitIdle();
        phone.click("cac_simp_rc_result_check_btn_next");
        phone.waitFor(25);
        phone.click("item_cac_simp_rc_search_result_item");
        assertTrue(((CheckBox) phone.find("item_cac_simp_rc_search_result_selectd")).isChecked());
        assertTrue(phone.find("cac_simp_rc_search_result_register_btn").isEnabled());
        phone.click("cac_simp_rc_search_result_register_btn");
        phone.waitIdle();
        phone.click("cac_simp_rc_status_confirm_btn_next");
        phone.waitIdle();
        phone.type("cac_simp_rc_adapter_register_pwd_edit", "Owner1234");
        phone.type("cac_simp_rc_adapter_register_re_pwd_edit", "Owner1234");
        phone.click("cac_simp_rc_adapter_register_btn_register");
        phone.waitIdle();
        phone.type("device_register_owner_air_name_edit", "Lobby");
        phone.click("device_register_owner_btn");
        phone.waitIdle();

        phone.open("com.zennolor.ACCsmart.ui.device.DeviceListActivity", Collections.emptyList());
        phone.waitIdle();
        assertTrue(phone.texts().toString(), phone.texts().contains("Lobby"));
        String cloud = CloudStandIn.get().answer("GET", "/device/group", null).toString();
        assertTrue(cloud, cloud.contains("\"deviceName\":\"Lobby\""));
    }

    /** The router change screen's Start opens the connection-mode screen. */
    @Test
    @Config(instrumentedPackages = "sandbox.CACSimpRCRouterChangeActivity")
    public void routerChangeStartOpensTheConnectionModeScreen() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        GroupEntity group = new GroupEntity();
        group.setGroupName("Office");
        DeviceIdEntity device = new DeviceIdEntity();
        device.setDeviceName("Lobby");
        AppState.setCurrentGroup(group);
        AppState.setCurrentRac(device);
        phone.open("com.zennolor.ACCsmart.ui.devicebind.simplerc.CACSimpRCRouterChangeActivity", Collections.emptyList());
        phone.click("router_change_start_btn");
        phone.waitIdle();
        assertEquals(CACAcSimpRCInitialConnectionModeSettingInstructionActivity.class, phone.top().getClass());
    }
}
