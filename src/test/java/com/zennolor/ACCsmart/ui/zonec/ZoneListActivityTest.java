/*
 * Signs in, sets the office unit (device type 6) as the current device over the common Dart
 * channel and opens the zone list. It then switches off the first zone and lowers the second
 * zone's damper by one step on its detail screen. After going back, it checks the first switch's
 * state and reopens the damper screen to confirm both changes were kept.
 */
package com.zennolor.ACCsmart.ui.zonec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.zennolor.ACCsmart.ui.login.SignIn;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The office unit's zones: a zone switched off and a damper closed by a step show so on the next
 * screen, read back from the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.ZoneListActivityTest")
public class ZoneListActivityTest {

    private static final String COMMON = "com.hybrid.basic.message.channel/common";

    @Test
    public void aZoneSwitchAndADamperStepAreReadBack() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.dart(COMMON, "setCurrentDevice",
                "{\"deviceGuid\":\"CS-Z71ZKEW+3344556601\",\"deviceType\":\"6\",\"deviceName\":\"Office\",\"permission\":3}");
        phone.dart(COMMON, "openZoneListPage", null);
        phone.waitIdle();
        assertEquals(ZoneListActivity.class, phone.top().getClass());
        assertTrue(switchOf(phone, 0).isChecked()); // "Reception" starts on

        // Row 0 starts checked, so this click turns it off, which the check after going back
        // expects.
        phone.click("zone_control_switch", 0);
        phone.waitIdle();
        phone.click("zone_damper_tap_area", 1); // "Meeting room", 60 %
        phone.waitIdle();
        assertEquals("60%", level(phone));
        // One step of the left button takes the level from 60% to 50%, the value checked after
        // reopening.
        phone.click("zone_damper_left_btn");
        phone.waitIdle();
        phone.back();
        phone.waitIdle();

        // the list read the zones again on its return
        assertFalse(switchOf(phone, 0).isChecked());
        phone.click("zone_damper_tap_area", 1);
        phone.waitIdle();
        assertEquals("50%", level(phone));
    }

    /**
     * Rows follow the order in which findAll returns the switches; row 0 is the first zone.
     */
    private static CompoundButton switchOf(Phone phone, int row) {
        return (CompoundButton) phone.findAll("zone_control_switch").get(row);
    }

    /**
     * Reads the level shown on the damper detail screen, such as "60%".
     */
    private static String level(Phone phone) {
        return ((TextView) phone.find("activity_zone_damper_level")).getText().toString();
    }
}
