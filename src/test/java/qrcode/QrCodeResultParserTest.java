/*
 * Robolectric tests for QrCodeResultParser's companion functions. getUrlString must pick the
 * scanned URL out of multi-line text, parseQrData must turn a URL's query into an OMQRCodeData
 * with a type, and parseSeed must keep a second-format code's seed out of the log. The last test
 * swaps OMUtility's shared log manager for a recording proxy and puts the original back
 * afterwards.
 */
package qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zennolor.onboardingmanager.OMUtility;
import com.zennolor.onboardingmanager.model.OMQRCodeData;
import com.zennolor.onboardingmanager.model.OMQRCodeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.LogManager;

/** The QR code text that the built-in V2 registration reads from a module's label. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrCodeResultParserTest {

    @Test
    public void urlIsTheFirstLineOnAKnownDomainWithoutSpaces() {
        // The second line is taken even though its scheme is upper case and it holds a space,
        // which the expected value drops; the later https line is ignored.
        String text = "label\nHTTPS://www.device-maker.example/q?v=2 &h=CS-X1\nhttps://other";
        assertEquals("HTTPS://www.device-maker.example/q?v=2&h=CS-X1",
                QrCodeResultParser.Companion.getUrlString(text));
        // A URL off the expected domain gives null, and so does blank text.
        assertNull(QrCodeResultParser.Companion.getUrlString("https://elsewhere.example/q?v=2"));
        assertNull(QrCodeResultParser.Companion.getUrlString("  "));
    }

    @Test
    public void versionProductAndSerialAreNeededAndWMarksTheSecondFormat() {
        // The upper-case V here, and the mixed-case s and W below, show that query keys are
        // matched without regard to case.
        String base = "https://service.device-maker.example/r?V=3&h=CS-Z25";
        OMQRCodeData v1 = QrCodeResultParser.Companion.parseQrData(base + "&S=0042");
        assertEquals(OMQRCodeType.V1, v1.getType());
        assertEquals("3", v1.getVersion());
        assertEquals("CS-Z25", v1.getProductNo());
        assertEquals("0042", v1.getManufactureNo());
        assertEquals(OMQRCodeType.V2,
                QrCodeResultParser.Companion.parseQrData(base + "&s=0042&W=seed").getType());
        // Without a serial the code is neither V1 nor V2.
        assertEquals(OMQRCodeType.Other, QrCodeResultParser.Companion.parseQrData(base).getType());
    }

    @Test
    public void theOnboardingLogRowsOfASecondFormatCodeDoNotCarryItsSeed() throws Exception {
        // the seed's first 13 characters are the module's Wi-Fi password
        String url = "https://www.device-maker.example/qr?v=2&h=CS-XV2A1&s=S0012345&w=U3RhbmRJblNlZWQyMDI0IQ";
        // Rows are added on the scan thread, so a thread-safe list holds them.
        List<String> rows = new CopyOnWriteArrayList<>();
        LogManager before = OMUtility.INSTANCE.getLogManager();
        OMUtility.INSTANCE.setLogManager((LogManager) Proxy.newProxyInstance(LogManager.class.getClassLoader(),
                new Class<?>[]{LogManager.class}, (proxy, method, args) -> {
                    rows.add((String) args[0]); // i(message, fileName), the only call made
                    return null;
                }));
        try {
            // off the main thread each row is handed to the log manager at once
            Thread scan = new Thread(() -> QrCodeResultParser.Companion.parseSeed(url));
            scan.start();
            scan.join();
        } finally {
            // Restoring in finally keeps the recording proxy out of later tests, even when parsing
            // throws.
            OMUtility.INSTANCE.setLogManager(before);
        }
        // The test fails when nothing was logged, so it cannot pass vacuously, or when any row
        // holds the seed's first 13 characters.
        assertFalse(rows.toString(), rows.isEmpty() || rows.toString().contains("U3RhbmRJblNlZ"));
    }
}
