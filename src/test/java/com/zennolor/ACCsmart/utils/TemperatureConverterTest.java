package com.zennolor.ACCsmart.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The downloaded conversion tables: the device type picks the package air conditioner (cac) or
 * room air conditioner (grac) table, the unit picks the direction, and whole degrees find the
 * ".0" entry where the tables key them so.
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureConverterTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theDeviceTypeAndUnitPickTheTable() throws IOException {
        File zip = new File(app.getFilesDir(), "temperature.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("tables/temperature.json"));
            out.write(("{\"gracC2F\":{\"22\":72}, \"cacC2F\":{\"22.0\":71.5}, \"gracF2C\":{\"72\":22.5},"
                    + " \"gracAverageC2F\":{\"22.5\":72.5}, \"cacZoneCSensorC2F\":{\"24.0\":75}}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        TemperatureConverter converter = TemperatureConverter.getInstance();
        converter.unzipTemperatures(app, zip);
        converter.init(app);

        int toF = DeviceSettings.fahrenheitToCelsiusMode;
        assertEquals(72f, converter.getConvertedValue("1", "22", toF), 0f);
        assertEquals(71.5f, converter.getConvertedValue("6", "22", toF), 0f);  // "22" finds "22.0"
        assertEquals(0f, converter.getConvertedValue("4", "22", toF), 0f);     // no such entry
        assertEquals(22.5f, converter.getConvertedValue("1", "72", toF + 1), 0f);  // the other unit
        assertEquals(72.5f, converter.getTemperature("1", "22.5", toF), 0f);
        assertEquals(75f, converter.getZoneSensorValue("24"), 0f);
    }
}
