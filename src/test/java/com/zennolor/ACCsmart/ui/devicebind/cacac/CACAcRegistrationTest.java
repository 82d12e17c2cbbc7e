/*
 * Drives the app through the Phone host from sign-in across the commercial AC add-device screens,
 * then checks the result in two places: the texts the device list shows and the groups that
 * CloudStandIn answers for GET /device/group. Each step finds a view by its resource name, and
 * waitIdle or waitFor lets the screen settle before the next view is looked up, so the order of
 * the clicks follows the order of the screens.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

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
 * A commercial AC's adapter joins the home router over its soft AP, is found by the SSDP search,
 * takes the registration and is registered to the account: it then shows in the device list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.CACAcRegistrationTest")
public class CACAcRegistrationTest {

    @Test
    public void registersTheAdapterFoundOnTheHomeNetwork() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        // The group list is opened first, so the add screen starts on top of it.
        phone.open("com.zennolor.ACCsmart.ui.group.GroupListActivity", Collections.emptyList());
        phone.waitIdle();
        phone.open("com.zennolor.ACCsmart.ui.devicebind.AddNewDeviceActivity", Collections.emptyList());
        // The six buttons are clicked with no wait between them, so each one must already be on
        // screen when its turn comes.
        for (String id : new String[]{"add_new_device_btn_cac", "add_type_cac_area_btn", "add_type_cac_module_v1_btn",
                "cac_wifi_confirm_next_btn", "cac_init_conn_btn_off", "cac_ap_guide_btn_next"}) {
            phone.click(id);
        }
        phone.waitIdle();
        phone.type("dialog_set_router_pwd_edit_input", "home-pass-2024");
        phone.click("dialog_set_router_pwd_edit_setting");
        phone.waitIdle();
        phone.click("cac_result_check_btn_next");
        // This is a longer wait than waitIdle, so the search has time to list the adapter before
        // its row is clicked.
        phone.waitFor(25);
        phone.click("item_cac_search_result_selected");
        phone.click("cac_search_result_register_btn");
        phone.waitIdle();
        phone.click("cac_status_confirm_btn_next");
        phone.waitIdle();
        // Both password fields get the same value.
        phone.type("cac_adapter_register_pwd_edit", "Owner1234");
        phone.type("cac_adapter_register_re_pwd_edit", "Owner1234");
        phone.click("cac_adapter_register_btn_register");
        phone.waitIdle();
        phone.type("cac_device_register_owner_air_name_edit", "Office");
        phone.click("cac_device_register_owner_btn");
        phone.waitIdle();

        phone.open("com.zennolor.ACCsmart.ui.device.DeviceListActivity", Collections.emptyList());
        phone.waitIdle();
        // The message is the whole list of texts, so a failure shows what the screen held instead.
        assertTrue(phone.texts().toString(), phone.texts().contains("Office"));
        String cloud = CloudStandIn.get().answer("GET", "/device/group", null).toString();
        // The check matches the exact key and quoted value in the serialised answer, not only the
        // word Office.
        assertTrue(cloud, cloud.contains("\"deviceName\":\"Office\""));
    }
}
