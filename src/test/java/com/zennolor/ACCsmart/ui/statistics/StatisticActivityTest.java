package com.zennolor.ACCsmart.ui.statistics;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennolor.ACCsmart.ui.group.GroupListActivity;
import com.zennolor.ACCsmart.ui.login.SignIn;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
        phone.open(GroupListActivity.class.getName(), Collections.emptyList());
        phone.waitIdle();
        phone.back();
        phone.dart("com.hybrid.basic.message.channel/common", "setCurrentDevice",
                "{\"deviceGuid\":\"CS-Z25XKEW+1122334401\",\"deviceType\":\"1\",\"deviceName\":\"Living room\",\"permission\":3}");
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
    private static double total(int dataMode) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://cloud.example/deviceHistoryData").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", "Bearer " + PreferencesUtil.getTokenAccess(RuntimeEnvironment.getApplication()));
        JsonObject body = new JsonObject();
        body.addProperty("deviceGuid", "CS-Z25XKEW+1122334401");
        body.addProperty("dataMode", dataMode);
        body.addProperty("date", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        body.addProperty("osTimezone", CommonUtils.getTimeZoneOffsetString());
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().get("energyConsumption").getAsDouble();
        }
    }
}
