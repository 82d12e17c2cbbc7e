package com.zennolor.ACCsmart.ui.devicebind.cacac;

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
        phone.open("com.zennolor.ACCsmart.ui.group.GroupListActivity", java.util.Collections.emptyList());
        phone.waitIdle();
        phone.open("com.zennolor.ACCsmart.ui.devicebind.AddNewDeviceActivity", java.util.Collections.emptyList());
        for (String id : new String[]{"add_new_device_btn_cac", "add_type_cac_area_btn", "add_type_cac_module_v1_btn",
                "cac_wifi_confirm_next_btn", "cac_init_conn_btn_off", "cac_ap_guide_btn_next"}) {
            phone.click(id);
        }
        phone.waitIdle();
        phone.type("dialog_set_router_pwd_edit_input", "home-pass-2024");
        phone.click("dialog_set_router_pwd_edit_setting");
        phone.waitIdle();
        phone.click("cac_result_check_btn_next");
        letTimePass(phone, 25);
        phone.report("DBG search", null);
        phone.click("item_cac_search_result_selected");
        phone.report("DBG pick", null);
        phone.click("cac_search_result_register_btn");
        phone.waitIdle();
        phone.report("DBG reg", null);
        phone.click("cac_status_confirm_btn_next");
        phone.waitIdle();
        phone.type("cac_adapter_register_pwd_edit", "Owner1234");
        phone.type("cac_adapter_register_re_pwd_edit", "Owner1234");
        phone.click("cac_adapter_register_btn_register");
        phone.waitIdle();
        phone.type("cac_device_register_owner_air_name_edit", "Office");
        phone.click("cac_device_register_owner_btn");
        phone.waitIdle();

        phone.open("com.zennolor.ACCsmart.ui.device.DeviceListActivity", java.util.Collections.emptyList());
        phone.waitIdle();
        assertTrue(phone.texts().toString(), phone.texts().contains("Office"));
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
