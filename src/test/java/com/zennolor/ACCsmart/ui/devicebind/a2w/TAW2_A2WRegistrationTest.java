package com.zennolor.ACCsmart.ui.devicebind.a2w;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zennolor.ACCsmart.ui.login.SignIn;
import com.zennolor.ACCsmart.utils.AppState;

import androidx.core.widget.NestedScrollView;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;

import standin.cloud.CloudStandIn;

/**
 * An air-to-water heat pump by the QR code on its adapter: the phone joins the soft AP the code
 * names, the adapter joins the home router (an empty router password is refused first), the unit
 * is registered and named, and it then shows in the device list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.TAW2_A2WRegistrationTest")
public class TAW2_A2WRegistrationTest {

    @Test
    public void registersTheHeatPumpReadByItsQrCode() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.open("com.zennolor.ACCsmart.ui.group.GroupListActivity", Collections.emptyList());
        phone.waitIdle();
        phone.open("com.zennolor.ACCsmart.ui.devicebind.AddNewDeviceActivity", Collections.emptyList());
        phone.click("add_new_device_btn_a2w");
        phone.click("taw2_a2w_qr_code_read_start_to_scan_lay");
        phone.scan("https://www.setup.example/aquareaplus?v=1&h=CZTAW2&s=0012345678&w=QTJXU3RhbmRJblNlZWQyNA");
        phone.waitIdle();
        phone.click("bt_taw2_choose_net_work_mode_wifi_radio");
        phone.click("bt_a2w_next");
        phone.click("bt_a2w_next");
        phone.waitIdle();
        phone.pick("taw2_router_ssid_choose_ssid_list", 0);
        phone.click("taw2_router_ssid_pwd_input_connect_bt");
        assertTrue(phone.texts().toString(), phone.texts().contains("E01-0177-1011\n\nPlease enter Wi-Fi password."));
        phone.click("dialog_new_style_ok_bt");
        phone.type("taw2_router_ssid_pwd_input_ssid_edit", "home-pass-2024");
        phone.click("taw2_router_ssid_pwd_input_connect_bt");
        phone.waitIdle();
        phone.click("bt_a2w_next");
        phone.waitIdle();
        // the registration mode guide is longer than this test's small screen: NEXT waits until
        // it is read to the end, as a person scrolls it
        NestedScrollView guide = (NestedScrollView) phone.find("a2w_guid_scroll_content");
        guide.scrollTo(0, guide.getChildAt(0).getHeight());
        phone.click("bt_a2w_next");
        phone.waitIdle();
        phone.type("a2w_device_setting_device_name_edit", "HeatPump");
        phone.click("bt_a2w_next");
        phone.waitIdle();
        phone.click("bt_a2w_next");
        phone.waitIdle();

        phone.open("com.zennolor.ACCsmart.ui.device.DeviceListActivity", Collections.emptyList());
        phone.waitIdle();
        assertTrue(phone.texts().toString(), phone.texts().contains("a2w"));
        String cloud = CloudStandIn.get().answer("GET", "/device/group", null).toString();
        assertTrue(cloud, cloud.contains("\"deviceName\":\"a2w\""));
    }

    /** A subnet mask the person typed is the one posted, also after the last IP field is left. */
    @Test
    @Config(qualifiers = "w411dp-h3000dp")
    public void theWiredSetUpPostsTheTypedMask() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.open("com.zennolor.ACCsmart.ui.devicebind.a2w.TAW2_A2WManualSettingWiredActivity",
                Collections.singletonList("device_mac=0012345678"));
        String[] mask = {"255", "255", "0", "0"};
        String[] ip = {"192", "168", "1", "20"};
        String[] parts = {"header", "middle1", "middle2", "last"};
        for (int i = 0; i < 4; i++) {
            phone.type("taw2_manual_setting_wired_ip_mask_" + parts[i], mask[i]);
        }
        for (int i = 0; i < 4; i++) {
            phone.type("taw2_manual_setting_wired_ip_address_" + parts[i], ip[i]);
        }
        // leaving the last IP field
        phone.type("taw2_manual_setting_wired_primary_header", "8");
        Method params = phone.top().getClass().getDeclaredMethod("buildSetupParams");
        params.setAccessible(true);
        String posted = (String) params.invoke(phone.top());
        assertTrue(posted, posted.contains("&SUB=255.255.0.0&"));
    }

    /** A successful wired post enables Next also on a screen that shows it all without scrolling. */
    @Test
    @Config(qualifiers = "w411dp-h3000dp", instrumentedPackages = "sandbox.TAW2_A2WWiredPostNext")
    public void aWiredPostEnablesNextWithoutScrolling() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.open("com.zennolor.ACCsmart.ui.devicebind.AddNewDeviceActivity", Collections.emptyList());
        phone.click("add_new_device_btn_a2w");
        phone.click("taw2_a2w_qr_code_read_start_to_scan_lay");
        phone.scan("https://www.setup.example/aquareaplus?v=1&h=CZTAW2&s=0012345678&w=QTJXU3RhbmRJblNlZWQyNA");
        phone.waitIdle();
        phone.open("com.zennolor.ACCsmart.ui.devicebind.a2w.TAW2_A2WManualSettingWiredActivity",
                Collections.singletonList("device_mac=0012345678"));
        String[] parts = {"header", "middle1", "middle2", "last"};
        String[] ip = {"192", "168", "1", "20"};
        for (int i = 0; i < 4; i++) {
            phone.type("taw2_manual_setting_wired_ip_address_" + parts[i], ip[i]);
        }
        for (int i = 0; i < 4; i++) {
            phone.type("taw2_manual_setting_wired_primary_" + parts[i], "8");
        }
        phone.click("taw2_manual_setting_wired_send_ip");
        phone.waitIdle();
        assertTrue(phone.texts().toString(), phone.find("bt_a2w_next").isEnabled());
    }

    /** Next of a router change while the phone has no Wi-Fi yet waits for it, off the UI thread. */
    @Test
    @Config(instrumentedPackages = "sandbox.TAW2_A2WWiredRouterChange")
    public void aRouterChangeWaitsForWifi() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        AppState.setMacAddress("0012345678");  // the device ID, as the adapter's label gives it
        for (String screen : new String[]{"TAW2_A2WManualSettingWiredActivity", "ManualSettingWiredActivity"}) {
            phone.open("com.zennolor.ACCsmart.ui.devicebind.a2w." + screen,
                    Arrays.asList("device_mac=0012345678", "from_page=A2wChangeRouter"));
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
            // what a tap on Next does (Next waits for a post, which needs the adapter's soft AP)
            ((A2WGuidBaseActivity) phone.top()).a2wNextClick(null);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
            phone.waitIdle();
            assertFalse(phone.top().getClass().getName(), phone.top() instanceof A2WGuidBaseActivity);
        }
    }
}
