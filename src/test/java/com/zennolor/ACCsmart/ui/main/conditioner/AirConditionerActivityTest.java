package com.zennolor.ACCsmart.ui.main.conditioner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.login.SignIn;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.cloud.CloudStandIn;

/**
 * All air conditioners of the current group: each row shows its unit's status from the cloud (a
 * heating set point below 16 °C shown as 16, the heat icon); a row's switch turns that unit on
 * alone; All on, confirmed, turns every unit on.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.AirConditionerActivityTest", qualifiers = "w360dp-h640dp-xhdpi")
public class AirConditionerActivityTest {

    private static final String LIVING = "CS-Z25XKEW+1122334401";
    private static final String BEDROOM = "CS-TZ35ZKEW+1122334402";

    private static int cloudOperate(String guid) {
        return CloudStandIn.get().answer("GET", "/deviceStatus/now/" + guid, null)
                .getAsJsonObject("parameters").get("operate").getAsInt();
    }

    @Test
    public void oneUnitIsTurnedOnFromItsRowThenAllAtOnce() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        // the living room is set to heat at 10 °C from another phone
        CloudStandIn.get().answer("POST", "/deviceStatus/control", JsonParser.parseString("{\"deviceGuid\":\""
                + LIVING + "\",\"parameters\":{\"operationMode\":3,\"temperatureSet\":10}}").getAsJsonObject());
        phone.dart("com.hybrid.basic.message.channel/common", "openSelectedNativeMenu",
                Collections.singletonMap("menuItem", "menuItemGroupList"));
        phone.waitIdle();
        phone.back();
        phone.open(AirConditionerActivity.class.getName(), Collections.emptyList());
        phone.waitIdle();

        assertEquals("16.", ((TextView) phone.findAll("item_all_rac_no_pair_temp").get(0)).getText().toString());
        ImageView mode = (ImageView) phone.findAll("item_all_rac_no_pair_mode_img").get(0);
        assertEquals(R.drawable.icon_mode_heat_s, shadowOf(mode.getDrawable()).getCreatedFromResId());

        phone.click("item_all_rac_no_pair_switch", 1);
        phone.waitIdle();
        assertEquals(0, cloudOperate(LIVING));
        assertEquals(1, cloudOperate(BEDROOM));

        phone.click("air_conditioner_all_on");
        phone.click("dialog_common_ok");
        phone.waitIdle();
        assertEquals(1, cloudOperate(LIVING));
        assertEquals(1, cloudOperate(BEDROOM));
        assertEquals("On", ((TextView) phone.findAll("item_all_rac_no_pair_state").get(0)).getText().toString());
    }
}
