package com.zennolor.ACCsmart.ui.statistics;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zennolor.ACCsmart.ui.group.GroupListActivity;
import com.zennolor.ACCsmart.ui.login.SignIn;
import com.zennolor.ACCsmart.utils.CommonUtils;

import host.Phone;

import standin.cloud.CloudStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/** The living room's statistics of a day and of a month show the totals the cloud works out. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.StatisticActivityTest")
public class StatisticActivityTest {

    @Test
    public void dayAndMonthShowTheCloudsTotals() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.dart("com.hybrid.basic.message.channel/common", "setCurrentDevice",
                "{\"deviceGuid\":\"CS-Z25XKEW+1122334401\",\"deviceType\":\"1\",\"deviceName\":\"Living room\",\"permission\":3}");
        phone.open(GroupListActivity.class.getName(), Collections.emptyList()); // stores the current group
        phone.waitIdle();
        phone.open(StatisticActivity.class.getName(), Collections.emptyList());
        phone.waitIdle();
        assertEquals(total(0), shown(phone), total(0) >= 10 ? 0.5 : 0.05);

        phone.click("view_check_month_layout");
        phone.waitIdle();
        assertEquals(total(2), shown(phone), total(2) >= 10 ? 0.5 : 0.05);
    }

    private static double shown(Phone phone) {
        return Double.parseDouble(((TextView) phone.find("statistic_normal_consumption_value")).getText().toString());
    }

    /** The energy the cloud reports for today's period (0 day, 2 month) of the living room. */
    private static double total(int dataMode) {
        JsonObject body = new JsonObject();
        body.addProperty("deviceGuid", "CS-Z25XKEW+1122334401");
        body.addProperty("dataMode", dataMode);
        body.addProperty("date", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        body.addProperty("osTimezone", CommonUtils.getTimeZoneOffsetString());
        return CloudStandIn.get().answer("POST", "/deviceHistoryData", body).get("energyConsumption").getAsDouble();
    }
}
