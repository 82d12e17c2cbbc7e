package qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zennolor.onboardingmanager.model.OMQRCodeData;
import com.zennolor.onboardingmanager.model.OMQRCodeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The QR code text that the built-in V2 registration reads from a module's label. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrCodeResultParserTest {

    @Test
    public void urlIsTheFirstLineOnAKnownDomainWithoutSpaces() {
        String text = "label\nHTTPS://www.device-maker.example/q?v=2 &h=CS-X1\nhttps://other";
        assertEquals("HTTPS://www.device-maker.example/q?v=2&h=CS-X1",
                QrCodeResultParser.Companion.getUrlString(text));
        assertNull(QrCodeResultParser.Companion.getUrlString("https://elsewhere.example/q?v=2"));
        assertNull(QrCodeResultParser.Companion.getUrlString("  "));
    }

    @Test
    public void versionProductAndSerialAreNeededAndWMarksTheSecondFormat() {
        String base = "https://service.device-maker.example/r?V=3&h=CS-Z25";
        OMQRCodeData v1 = QrCodeResultParser.Companion.parseQrData(base + "&S=0042");
        assertEquals(OMQRCodeType.V1, v1.getType());
        assertEquals("3", v1.getVersion());
        assertEquals("CS-Z25", v1.getProductNo());
        assertEquals("0042", v1.getManufactureNo());
        assertEquals(OMQRCodeType.V2,
                QrCodeResultParser.Companion.parseQrData(base + "&s=0042&W=seed").getType());
        assertEquals(OMQRCodeType.Other, QrCodeResultParser.Companion.parseQrData(base).getType());
    }
}
