package com.zennolor.ACCsmart.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zennolor.ACCsmart.ui.main.conditioner.AirConditionerActivity;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.cloud.CloudStandIn;

/**
 * One air conditioner's own page: the Flutter home opens the ventilator's main page, its arrow
 * goes to the bedroom unit's page, whose switch, first mode (Auto) and plus button change that
 * unit only; its title opens the list of all units, read again from the cloud.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.MainActivityTest", qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    private static final String LIVING = "CS-Z25XKEW+1122334401";
    private static final String BEDROOM = "CS-TZ35ZKEW+1122334402";

    private static JsonObject cloud(String guid) {
        return CloudStandIn.get().answer("GET", "/deviceStatus/now/" + guid, null).getAsJsonObject("parameters");
    }

    @Test
    public void oneUnitIsSwitchedOnSetToAutoAndOneDegreeUp() throws Exception {
        Phone phone = new Phone();
        MainPage.bedroom(phone);
        assertEquals("Off", ((TextView) phone.find("text_operate_status")).getText().toString());

        phone.click("view_temp_switch");
        phone.waitFor(4);
        phone.click("mode_img", 0);
        phone.waitFor(4);
        phone.click("view_temp_plus_btn");
        phone.click("view_temp_plus_btn");
        phone.waitFor(4);
        assertEquals("On", ((TextView) phone.find("text_operate_status")).getText().toString());
        assertTrue(((CompoundButton) phone.findAll("mode_img").get(0)).isChecked());
        JsonObject bedroom = cloud(BEDROOM);
        assertEquals(1, bedroom.get("operate").getAsInt());
        assertEquals(0, bedroom.get("operationMode").getAsInt());
        assertEquals(26.0, bedroom.get("temperatureSet").getAsDouble(), 0);
        assertEquals(0, cloud(LIVING).get("operate").getAsInt());

        phone.click("main_fragment_conditioner_title");
        phone.waitIdle();
        assertEquals(AirConditionerActivity.class, phone.top().getClass());
        assertEquals("26.", ((TextView) phone.findAll("item_all_rac_no_pair_temp").get(1)).getText().toString());
        assertEquals("On", ((TextView) phone.findAll("item_all_rac_no_pair_state").get(1)).getText().toString());
    }
}
