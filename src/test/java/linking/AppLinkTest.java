package linking;

import static org.junit.Assert.assertEquals;

import com.zennolor.ACCsmart.ui.flutter.FlutterHomeActivity;
import com.zennolor.ACCsmart.ui.flutter.FlutterMaintenanceServiceActivity;
import com.zennolor.ACCsmart.ui.login.SignIn;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An app link reaches the home screen, which keeps it until the Flutter home page starts up;
 * a maintenance link then opens the maintenance service page for the code it carries.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.AppLinkTest")
public class AppLinkTest {

    @Test
    public void aMaintenanceLinkOpensTheMaintenanceServicePage() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);

        phone.link("https://" + AppLinkHandler.HOST + "/maintenance?qrCodeData=QR-0042");
        phone.waitIdle();
        assertEquals(FlutterHomeActivity.class, phone.top().getClass());
        phone.dart("com.hybrid.basic.message.channel/common", "initAppLinkAndGa4", null);
        phone.waitIdle();

        assertEquals(FlutterMaintenanceServiceActivity.class, phone.top().getClass());
        assertEquals("success: QR-0042", phone.dart("com.hybrid.basic.message.channel/maintenanceServiceStep2",
                "getMaintenanceServiceStep2Params", null));
    }
}
