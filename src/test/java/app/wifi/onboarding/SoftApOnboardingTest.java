/*
 * Drives the registration screens' view model through the soft-AP onboarding steps in a fixed
 * order. It first sets up from the fixed SSID and password read from the app's secure settings
 * file, then connects the module to the home router, then registers it. Each step gets a new
 * callback from reporting(), which keeps only the first status or error it sees. await() then
 * pumps the main looper until something is recorded, checks it against the expected status and
 * returns its payload. The two atomic references are the only state shared between the callbacks
 * and the test thread.
 */
package app.wifi.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.zennolor.onboardingmanager.model.OMCallback;
import com.zennolor.onboardingmanager.model.OMConnectType;
import com.zennolor.onboardingmanager.model.OMErrorNotify;
import com.zennolor.onboardingmanager.model.OMStatusNotify;
import com.zennolor.onboardingmanager.model.OMWiFiData;
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData;
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyProfileData;
import com.zennolor.onboardingmanager.model.notifydata.OMNotifySSIDListData;

import onboarding.viewmodel.OnboardingViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/**
 * Onboarding over the module's soft AP through the registration screens' view model, with the
 * fixed soft-AP network the screens pass (setupDeviceByFixedSsid, connectWifi with the home router,
 * registerDevice), against the device stand-in's V2 module.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (the extra instrumented-package name matches no class): the onboarding
// manager, its databases and WorkManager live once per app process.
@Config(application = Application.class, instrumentedPackages = "sandbox.SoftApOnboardingTest")
public class SoftApOnboardingTest {

    /**
     * The first OMStatusNotify or OMErrorNotify recorded since the last reporting() call, with
     * null meaning nothing yet; it is typed Object so either kind can be compared with
     * assertEquals.
     */
    private final AtomicReference<Object> reported = new AtomicReference<>();
    /**
     * Payload of the recorded report, written only by the callback whose compareAndSet won.
     */
    private final AtomicReference<OMNotifyData> data = new AtomicReference<>();

    @Test
    public void onboardsTheModuleThroughItsSoftApOntoTheRouterAndRegistersIt() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Android ties Wi-Fi scan results to the fine location permission, so it is granted before
        // the SSID list is asked for.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Properties settings = new Properties();
        // The path is relative to the test's working directory and reads the same properties asset
        // the app ships.
        try (Reader reader = Files.newBufferedReader(Paths.get("src/main/assets/settings/secure_settings.properties"))) {
            settings.load(reader);
        }
        OnboardingViewModel screens = new OnboardingViewModel(app);

        // getProperty returns null for a missing key, which is passed on as the SSID or password
        // unchanged.
        screens.setupDeviceByFixedSsid(reporting(), settings.getProperty("builtin_v2_ssid"), settings.getProperty("builtin_v2_pwd"));
        // The cast holds only for the SSID-list payload; if an error or another status comes
        // first, the assertEquals inside await fails before the cast runs.
        OMNotifySSIDListData list = (OMNotifySSIDListData) await(OMStatusNotify.SSIDAndPasswordRequired);
        assertEquals(OMConnectType.WiFi, list.getConnectType());
        assertFalse(list.getMacAddress().isEmpty());
        // OR-accumulates over the scan list, so any one matching SSID passes; an empty list leaves
        // it false.
        boolean seesHome = false;
        for (OMWiFiData network : list.getSsidList()) {
            seesHome |= network.getSsid().equals("StandIn-Home");
        }
        assertTrue(seesHome);

        screens.connectWifi("StandIn-Home", "home-pass-2024", "WPA2(AES)", reporting());
        await(OMStatusNotify.WiFiConnected);
        // Registration is called only after WiFiConnected has been seen, and finishSetup only
        // after SetupCompleted.
        screens.registerDevice(reporting());
        OMNotifyProfileData profile = (OMNotifyProfileData) await(OMStatusNotify.SetupCompleted);
        assertFalse(profile.getHashGUID().isEmpty());
        screens.finishSetup();
    }

    /**
     * Clears reported before handing out the callback, so the next await waits for a new report
     * rather than returning the previous step's.
     */
    private OMCallback reporting() {
        reported.set(null);
        return new OMCallback() {
            @Override
            public void onStatusChanged(OMStatusNotify status, OMNotifyData notifyData) {
                // compareAndSet from null lets only the first status or error through; later calls
                // to either method are ignored.
                if (reported.compareAndSet(null, status)) {
                    data.set(notifyData);
                }
            }

            @Override
            public void onError(OMErrorNotify error, OMNotifyData notifyData) {
                if (reported.compareAndSet(null, error)) {
                    data.set(notifyData);
                }
            }
        };
    }

    /** Runs the main looper (and its clock) until the manager reports. */
    private OMNotifyData await(Object expected) throws InterruptedException {
        // 4500 rounds of 20 ms give the main-looper clock up to 90 s (4500 × 20 ms), plus at least
        // as much real sleep.
        for (int i = 0; i < 4500 && reported.get() == null; i++) {
            // idleFor advances Robolectric's paused clock and runs what falls due, while the sleep
            // gives the manager's background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // If nothing arrived, reported is still null and this assertion fails, naming the expected
        // status.
        assertEquals(expected, reported.get());
        return data.get();
    }
}
