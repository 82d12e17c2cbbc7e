package com.zennolor.ACCsmart.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennolor.ACCsmart.ui.login.SignIn;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.cloud.CloudStandIn;

/**
 * The home's data and the device list: the group list stores the cloud's first group as the
 * current group that the Flutter home reads (its two air conditioners and the ventilator); the
 * device list shows them; a device renamed in its settings is renamed in the cloud and the list.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.DeviceListActivityTest", qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceListActivityTest {

    private static final String COMMON = "com.hybrid.basic.message.channel/common";

    private static List<String> names(Iterable<JsonElement> devices) {
        List<String> names = new ArrayList<>();
        for (JsonElement d : devices) {
            names.add(d.getAsJsonObject().get("deviceName").getAsString());
        }
        return names;
    }

    @Test
    public void theHomeGetsTheCloudsGroupAndARenamedDeviceShowsItsNewName() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        assertEquals("success: null", phone.dart(COMMON, "getCurrentGroup", null));
        phone.dart(COMMON, "openSelectedNativeMenu", Collections.singletonMap("menuItem", "menuItemGroupList"));
        phone.waitIdle();
        phone.back();

        JsonObject current = JsonParser.parseString(
                phone.dart(COMMON, "getCurrentGroup", null).substring("success: ".length())).getAsJsonObject();
        assertEquals("My Home", current.get("groupName").getAsString());
        assertEquals(List.of("Living room", "Bedroom", "Bathroom"), names(current.getAsJsonArray("deviceList")));

        phone.dart(COMMON, "openSelectedNativeMenu", Collections.singletonMap("menuItem", "menuItemDeviceList"));
        phone.waitIdle();
        assertTrue(phone.texts().toString(), phone.texts().containsAll(List.of("Living room", "Bedroom", "Bathroom")));
        // the device header above its rows
        assertTrue(phone.texts().toString(), phone.texts().indexOf("Device name") < phone.texts().indexOf("Living room"));

        phone.click("device_edit_area");
        phone.waitIdle();
        phone.type("device_setting_name_edit", "Lounge");
        phone.click("adapter_exchange_button");
        phone.waitIdle();
        assertEquals(DeviceListActivity.class, phone.top().getClass());
        JsonObject cloud = CloudStandIn.get().answer("GET", "/device/group", null)
                .getAsJsonArray("groupList").get(0).getAsJsonObject();
        assertEquals(List.of("Lounge", "Bedroom", "Bathroom"), names(cloud.getAsJsonArray("deviceList")));
        assertTrue(phone.texts().toString(), phone.texts().containsAll(List.of("Lounge", "Bedroom")));
    }
}
