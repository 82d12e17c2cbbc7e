package com.zennolor.ACCsmart.ui.devicebind.iaq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.ACCsmart.ui.devicebind.global.GlobalRegistrationActivity;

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
 * An IAQ controller (ventilator) joins the home router over its soft AP, is found by the SSDP
 * search, takes the registration and is registered to the account: it then shows in the device list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.IAQRegistrationTest")
public class IAQRegistrationTest {

    /** Registers the IAQ controller found on the home network as "Hall" (from the group list's add screen). */
    public static void registerHall(Phone phone) throws Exception {
        phone.open("com.zennolor.ACCsmart.ui.group.GroupListActivity", Collections.emptyList());
        phone.waitIdle();
        phone.open("com.zennolor.ACCsmart.ui.devicebind.AddNewDeviceActivity", Collections.emptyList());
        for (String id : new String[]{"add_new_device_btn_ventilator", "btn_target_country_confirmation_next",
                "add_builtin_start_btn", "global_transfer_btn_new", "iaq_controller_judge_btn_type_2",
                "iaq_wifi_mark_status_btn_blink", "global_wifi_prep_ap_btn", "iaq_ap_mode_operation_instruction_btn_next"}) {
            phone.click(id);
        }
        phone.waitIdle();
        phone.type("dialog_set_wifi_pwd_edit_input", "home-pass-2024");
        phone.click("dialog_set_wifi_pwd_edit_setting");
        phone.waitIdle();
        phone.click("iaq_wps_mode_connection_result_btn_next");
        phone.waitFor(25);
        phone.click("item_global_search_result_selected");
        phone.click("global_search_result_regist_btn");
        phone.waitIdle();
        phone.click("iaq_device_image_select_btn_yes");
        phone.waitIdle();
        phone.type("global_adapter_register_pwd_edit", "Owner1234");
        phone.type("global_adapter_register_re_pwd_edit", "Owner1234");
        phone.click("global_adapter_register_btn_register");
        phone.waitIdle();
        phone.type("device_register_owner_air_name_edit", "Hall");
        phone.click("device_register_owner_btn");
        phone.waitIdle();
    }

    @Test
    public void registersTheControllerFoundOnTheHomeNetwork() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        registerHall(phone);

        phone.open("com.zennolor.ACCsmart.ui.device.DeviceListActivity", Collections.emptyList());
        phone.waitIdle();
        assertTrue(phone.texts().toString(), phone.texts().contains("Hall"));
        String cloud = CloudStandIn.get().answer("GET", "/device/group", null).toString();
        assertTrue(cloud, cloud.contains("\"deviceName\":\"Hall\""));
    }

    /**
     * Next on the target countries follows the entry shown: the last one shows the exit dialog
     * each time, until the screen comes back showing the first one again.
     */
    @Test
    @Config(qualifiers = "w411dp-h3000dp", instrumentedPackages = "sandbox.TargetCountryConfirmation")
    public void nextFollowsTheTargetCountryShown() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.open("com.zennolor.ACCsmart.ui.group.GroupListActivity", Collections.emptyList());
        phone.waitIdle();
        phone.open("com.zennolor.ACCsmart.ui.devicebind.AddNewDeviceActivity", Collections.emptyList());
        phone.click("add_new_device_btn_ventilator");
        phone.waitIdle();
        phone.click("target_country_select_spinner");
        ListView countries = (ListView) phone.find("spinner_popup_target_lv");
        countries.setSelection(countries.getCount() - 1);  // the list scrolled to its end
        phone.waitIdle();
        phone.click("spinner_popup_item_layout", phone.findAll("spinner_popup_item_layout").size() - 1);
        assertEquals(countries.getItemAtPosition(countries.getCount() - 1),
                ((TextView) phone.find("target_country_select_spinner")).getText().toString());
        String exit = "This device can only be used in the country where it was sold.";
        for (int i = 0; i < 2; i++) {
            phone.click("btn_target_country_confirmation_next");
            assertTrue(phone.texts().toString(), phone.texts().toString().contains(exit));
            phone.back();  // closes the exit dialog
            assertFalse(phone.texts().toString(), phone.texts().toString().contains(exit));
        }
        // the person leaves the screen and comes back: it shows the first entry again
        phone.open("com.zennolor.ACCsmart.ui.device.DeviceListActivity", Collections.emptyList());
        phone.back();
        phone.waitIdle();
        phone.click("btn_target_country_confirmation_next");
        assertEquals(GlobalRegistrationActivity.class, phone.top().getClass());
    }
}
