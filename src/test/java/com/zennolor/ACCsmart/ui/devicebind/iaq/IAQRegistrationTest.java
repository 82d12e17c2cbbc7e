package com.zennolor.ACCsmart.ui.devicebind.iaq;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zennolor.ACCsmart.ui.login.SignIn;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * An IAQ controller (ventilator) joins the home router over its soft AP, is found by the SSDP
 * search, takes the registration and is registered to the account: it then shows in the device list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.IAQRegistrationTest")
public class IAQRegistrationTest {

    @Test
    public void registersTheControllerFoundOnTheHomeNetwork() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.open("com.zennolor.ACCsmart.ui.group.GroupListActivity", java.util.Collections.emptyList());
        phone.waitIdle();
        phone.open("com.zennolor.ACCsmart.ui.devicebind.AddNewDeviceActivity", java.util.Collections.emptyList());
        for (String id : new String[]{"add_new_device_btn_ventilator", "btn_target_country_confirmation_next",
                "add_builtin_start_btn", "global_transfer_btn_new", "iaq_controller_judge_btn_type_2",
                "iaq_wifi_mark_status_btn_blink", "global_wifi_prep_ap_btn", "iaq_ap_mode_operation_instruction_btn_next"}) {
            phone.click(id);
            phone.report("DBG " + id, null);
        }
        phone.waitIdle();
        phone.report("DBG ap", null);
        phone.type("dialog_set_wifi_pwd_edit_input", "home-pass-2024");
        phone.click("dialog_set_wifi_pwd_edit_setting");
        phone.waitIdle();
        phone.report("DBG set", null);
        phone.click("iaq_wps_mode_connection_result_btn_next");
        letTimePass(phone, 25);
        phone.report("DBG search", null);
        phone.click("item_global_search_result_selected");
        phone.click("global_search_result_regist_btn");
        phone.waitIdle();
        phone.report("DBG reg", null);
        phone.click("iaq_device_image_select_btn_yes");
        phone.waitIdle();
        phone.report("DBG status", null);
        phone.type("global_adapter_register_pwd_edit", "Owner1234");
        phone.type("global_adapter_register_re_pwd_edit", "Owner1234");
        phone.click("global_adapter_register_btn_register");
        phone.waitIdle();
        phone.report("DBG adapter", null);
        phone.type("device_register_owner_air_name_edit", "Hall");
        phone.click("device_register_owner_btn");
        phone.waitIdle();

        phone.open("com.zennolor.ACCsmart.ui.device.DeviceListActivity", java.util.Collections.emptyList());
        phone.waitIdle();
        assertTrue(phone.texts().toString(), phone.texts().contains("Hall"));
    }

    /** The person waits on the search screen: the phone's clock runs on. */
    private static void letTimePass(Phone phone, int seconds) throws InterruptedException {
        // a few times faster than real time, so that the stand-ins' own threads keep up
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            phone.settle();
        }
        phone.waitIdle();
    }
}
