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
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/** The living room's statistics of today, of a day picked in the calendar and of a month show the totals the cloud works out. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.StatisticActivityTest")
public class StatisticActivityTest {

    @Test
    public void dayAndMonthShowTheCloudsTotals() throws Exception {
        Phone phone = livingRoomStatistics();
        assertEquals(total(0, new Date()), shown(phone), total(0, new Date()) >= 10 ? 0.5 : 0.05);

        phone.click("view_check_month_layout");
        phone.waitIdle();
        assertEquals(total(2, new Date()), shown(phone), total(2, new Date()) >= 10 ? 0.5 : 0.05);
    }

    @Test
    public void aDayPickedInTheCalendarShowsItsTotal() throws Exception {
        Phone phone = livingRoomStatistics();
        phone.click("statistic_normal_date_calendar");
        phone.click("statistic_normal_date_left_arrow"); // last month, all of it before today
        phone.click("view_calendar_day_layout", 14); // after the 7 weekday names and the week of the 1st
        phone.click("dialog_calendar_ok");
        phone.waitIdle();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, -1);
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.DAY_OF_MONTH, 7 - (day.get(Calendar.DAY_OF_WEEK) + 5) % 7); // the Monday after the 1st
        assertEquals(total(0, day.getTime()), shown(phone), total(0, day.getTime()) >= 10 ? 0.5 : 0.05);
    }

    /** Signs in and opens the living room's statistics, today's day chart. */
    private static Phone livingRoomStatistics() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.dart("com.hybrid.basic.message.channel/common", "setCurrentDevice",
                "{\"deviceGuid\":\"CS-Z25XKEW+1122334401\",\"deviceType\":\"1\",\"deviceName\":\"Living room\",\"permission\":3}");
        phone.open(GroupListActivity.class.getName(), Collections.emptyList()); // stores the current group
        phone.waitIdle();
        phone.open(StatisticActivity.class.getName(), Collections.emptyList());
        phone.waitIdle();
        return phone;
    }

    private static double shown(Phone phone) {
        return Double.parseDouble(((TextView) phone.find("statistic_normal_consumption_value")).getText().toString());
    }

    /** The energy the cloud reports for the date's period (0 day, 2 month) of the living room. */
    private static double total(int dataMode, Date date) {
        JsonObject body = new JsonObject();
        body.addProperty("deviceGuid", "CS-Z25XKEW+1122334401");
        body.addProperty("dataMode", dataMode);
        body.addProperty("date", new SimpleDateFormat("yyyyMMdd", Locale.US).format(date));
        body.addProperty("osTimezone", CommonUtils.getTimeZoneOffsetString());
        return CloudStandIn.get().answer("POST", "/deviceHistoryData", body).get("energyConsumption").getAsDouble();
    }
}
