package com.zennolor.ACCsmart.ui.devicebind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zennolor.ACCsmart.ui.login.SignIn;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

import standin.cloud.CloudStandIn;

/**
 * An AC with an external Wi-Fi adapter: the phone joins the adapter's soft AP, hands it the home
 * router's password (a too short one is refused in the dialog; with a wrong one the adapter never
 * joins the router and the service refuses its ID, E03-0049-4303), the device ID from its label is
 * registered with a device password (one without letters and digits is refused) and the AC then
 * shows in the device list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.GuidanceAdapterRegistrationTest")
public class GuidanceAdapterRegistrationTest {

    @Test
    public void registersTheAcBehindTheAdapter() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.open("com.zennolor.ACCsmart.ui.group.GroupListActivity", Collections.emptyList());
        phone.waitIdle();
        phone.open("com.zennolor.ACCsmart.ui.devicebind.AddNewDeviceActivity", Collections.emptyList());
        for (String id : new String[]{"add_new_device_btn_aircon", "tv_ext_adapter", "guidance_connection_btn_next",
                "guidance_reset_btn_next", "guidance_reset_link_status_btn_off", "guidance_reset_repeat_btn_next",
                "light_off_ap_btn_next"}) {
            phone.click(id);
        }
        phone.waitIdle();
        phone.type("dialog_set_wifi_pwd_edit_input", "short");
        phone.click("dialog_set_wifi_pwd_edit_setting");
        assertTrue(phone.texts().toString(), phone.texts().contains("The password format is invalid."));
        // a wrong home Wi-Fi key: the adapter never reaches the service, which refuses its ID
        phone.type("dialog_set_wifi_pwd_edit_input", "wrong-pass-9999");
        phone.click("dialog_set_wifi_pwd_edit_setting");
        phone.waitIdle();
        phone.click("guidance_light_confirm_btn_next");
        phone.waitIdle();
        phone.type("adapter_register_dev_id", "A123456789");
        phone.type("adapter_register_pwd_edit", "Owner1234");
        phone.type("adapter_register_re_pwd_edit", "Owner1234");
        phone.click("adapter_register_btn_register");
        assertTrue(phone.texts().toString(), phone.texts().toString().contains("E03-0049-4303"));
        for (String id : new String[]{"dialog_common_ok", "guidance_reset_repeat_btn_next",
                "guidance_reset_link_status_btn_off", "guidance_reset_repeat_btn_next", "light_off_ap_btn_next"}) {
            phone.click(id);
        }
        phone.waitIdle();
        phone.type("dialog_set_wifi_pwd_edit_input", "home-pass-2024");
        phone.click("dialog_set_wifi_pwd_edit_setting");
        phone.waitIdle();
        phone.click("guidance_light_confirm_btn_next");
        phone.waitIdle();
        phone.type("adapter_register_dev_id", "A123456789");
        phone.type("adapter_register_pwd_edit", "owner");
        phone.type("adapter_register_re_pwd_edit", "owner");
        phone.click("adapter_register_btn_register");
        assertTrue(phone.texts().toString(), phone.texts().contains("E01-0049-1503\n\nThe password format is invalid."));
        phone.click("dialog_common_ok");
        phone.type("adapter_register_pwd_edit", "Owner1234");
        phone.type("adapter_register_re_pwd_edit", "Owner1234");
        phone.click("adapter_register_btn_register");
        phone.waitIdle();
        phone.type("device_register_owner_air_name_edit", "Study");
        phone.click("device_register_owner_btn");
        phone.waitIdle();

        phone.open("com.zennolor.ACCsmart.ui.device.DeviceListActivity", Collections.emptyList());
        phone.waitIdle();
        assertTrue(phone.texts().toString(), phone.texts().contains("Study"));
        String cloud = CloudStandIn.get().answer("GET", "/device/group", null).toString();
        assertTrue(cloud, cloud.contains("\"deviceName\":\"Study\""));
    }

    /** On a named Wi-Fi network, Next on the Wi-Fi check page goes on to the network list. */
    @Test
    @Config(instrumentedPackages = "sandbox.GuidanceWifiActivity")
    public void theWifiCheckGoesOnOnANamedNetwork() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Shadows.shadowOf(wifi).setExtraInfo("\"HomeNet\"");
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        phone.open("com.zennolor.ACCsmart.ui.devicebind.GuidanceWifiActivity",
                Collections.singletonList("KEY_GUIDANCE_CONNECTION_FROM=AddNewAirConActivity"));
        // the start the page asks for, taken before the phone carries it out
        phone.top().findViewById(com.zennolor.ACCsmart.R.id.guidance_wifi_btn_next).performClick();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(phone.texts().toString(), GuidanceWifiChooseActivity.class.getName(),
                next == null ? null : next.getComponent().getClassName());
    }
}
