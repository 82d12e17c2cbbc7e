/*
 * The first test runs onboarding against BleModuleStandIn up to WiFiConnected. It then queries the
 * data-share provider as a second, installed and signed app, and expects exactly one row holding
 * the network just joined. The second test sends a network to a package off the whitelist and
 * expects no insert at all. Progress is followed through an OMCallback that records only the first
 * status or error since it was made. await then pumps the main looper until something is recorded,
 * and compares it with the expected value.
 */
package app.datashare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.zennolor.onboardingmanager.datashare.db.CryptString;
import com.zennolor.onboardingmanager.datashare.model.WiFiNetworkExt;
import com.zennolor.onboardingmanager.model.OMCallback;
import com.zennolor.onboardingmanager.model.OMErrorNotify;
import com.zennolor.onboardingmanager.model.OMStatusNotify;
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData;

import onboarding.viewmodel.OnboardingViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

import standin.ble.BleModuleStandIn;
import standin.phone.AndroidKeyStoreStandIn;
import wifi.sharing.repo.PairWiFiNetworkExt;
import wifi.sharing.repo.WiFiNetworkExtRequest;

/**
 * The router a module was onboarded onto is kept in the data-share database and handed to a
 * whitelisted app that asks DataShareProvider for it; networks are written to no app off the
 * whitelist.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (the extra instrumented-package name matches no class): the onboarding
// manager, its databases and WorkManager live once per app process.
@Config(application = Application.class, instrumentedPackages = "sandbox.SharedNetworkQueryTest")
public class SharedNetworkQueryTest {

    /**
     * setNameForUid ties this uid back to PARTNER, and setCallingUid makes it the caller's uid, so
     * the query is seen as coming from that package.
     */
    private static final String PARTNER = "com.zennolor.partnerapp";
    private static final int PARTNER_UID = 10123;

    @Test
    public void aWhitelistedAppReadsTheRouterTheModuleJoined() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidKeyStoreStandIn.install();
        // Before onboarding starts, the package manager reports BLE support and the app holds the
        // Bluetooth scan, Bluetooth connect and fine-location permissions.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BleModuleStandIn module = BleModuleStandIn.start(app);
        OnboardingViewModel screens = new OnboardingViewModel(app);
        // Each step gets a fresh reporting() callback, which also clears the recorded value, so
        // await sees only that step's first notification.
        screens.setupDevice(reporting(), module.qrCode(), false);
        await(OMStatusNotify.SSIDAndPasswordRequired);
        // The assertions below trace these arguments: ssid and key come back unchanged, while
        // WPA2(AES) is read back as WPA and the frequency as 2.4.
        screens.connectWifi("StandIn-Home", "home-pass-2024", "WPA2(AES)", reporting());
        await(OMStatusNotify.WiFiConnected);

        // The partner app, signed with its certificate, asks from its own process.
        PackageInfo partner = new PackageInfo();
        partner.packageName = PARTNER;
        partner.applicationInfo = new ApplicationInfo();
        partner.applicationInfo.packageName = PARTNER;
        partner.applicationInfo.uid = PARTNER_UID;
        partner.signingInfo = new SigningInfo();
        String pem = new String(Files.readAllBytes(Paths.get("stubs/services/standin/phone/partner_app_cert.pem")));
        // The PEM armour lines are stripped and the Base64 body is decoded with the MIME decoder,
        // which accepts the line breaks; the bytes become the partner's only signature.
        byte[] certificate = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        shadowOf(partner.signingInfo).setSignatures(new Signature[] {new Signature(certificate)});
        shadowOf(app.getPackageManager()).installPackage(partner);
        shadowOf(app.getPackageManager()).setNameForUid(PARTNER_UID, PARTNER);
        ShadowBinder.setCallingUid(PARTNER_UID);
        Uri uri = Uri.parse("content://" + app.getPackageName() + ".onboardingprovider/wifi_network_ext");
        // supplyAsync runs the query on another thread; get() waits for the cursor and rethrows
        // any failure of the query.
        Cursor cursor = CompletableFuture.supplyAsync(() -> app.getContentResolver().query(uri, null, null, null, null)).get();

        assertNotNull(cursor);
        assertTrue(cursor.moveToFirst());
        // Columns are looked up by name, so the checks do not depend on the cursor's column order.
        assertEquals("StandIn-Home", cursor.getString(cursor.getColumnIndexOrThrow("ssid")));
        assertEquals("home-pass-2024", cursor.getString(cursor.getColumnIndexOrThrow("key")));
        assertEquals("WPA", cursor.getString(cursor.getColumnIndexOrThrow("encryption")));
        assertEquals("2.4", cursor.getString(cursor.getColumnIndexOrThrow("frequency")));
        // Exactly one row, the network joined in this test.
        assertEquals(1, cursor.getCount());
    }

    @Test
    public void networksAreNotWrittenToAnAppOffTheWhitelist() {
        Application app = RuntimeEnvironment.getApplication();
        // The pair has no matched network, so the network would be inserted rather than updated if
        // the target app were allowed.
        WiFiNetworkExt network = new WiFiNetworkExt("StandIn-Home", new CryptString("home-pass-2024"), "2.4", "WPA");
        new OnboardingProviderClient(app).sendWifiData(
                Collections.singletonList(new PairWiFiNetworkExt(network, null)),
                Collections.singletonList(new WiFiNetworkExtRequest.Network("com.example.otherapp")));
        // An empty list of recorded insert statements means nothing at all was written for the
        // unlisted package.
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
    }

    /**
     * Holds the first status or error since the last reporting() call; null means nothing has
     * arrived yet.
     */
    private final AtomicReference<Object> reported = new AtomicReference<>();

    private OMCallback reporting() {
        reported.set(null);
        return new OMCallback() {
            @Override
            public void onStatusChanged(OMStatusNotify status, OMNotifyData data) {
                // compareAndSet from null keeps only the first notification, so later statuses of
                // the same step cannot overwrite it.
                reported.compareAndSet(null, status);
            }

            @Override
            public void onError(OMErrorNotify error, OMNotifyData data) {
                reported.compareAndSet(null, error);
            }
        };
    }

    private void await(Object expected) throws InterruptedException {
        // Up to 3000 rounds, each idling 20 ms of main-looper time and then sleeping 20 ms for
        // real, so both posted callbacks and background threads get to run; that is at least about
        // a minute if nothing arrives.
        for (int i = 0; i < 3000 && reported.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Reached on a timeout too, where it fails by comparing the expected value with null.
        assertEquals(expected, reported.get());
    }
}
