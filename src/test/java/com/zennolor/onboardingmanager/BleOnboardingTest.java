package com.zennolor.onboardingmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ble.BleModuleStandIn;

/**
 * Onboarding over Bluetooth LE through the registration screens' view model (setupDevice with the
 * label's QR code, connectWifi with the chosen router, registerDevice, finishSetup), against the
 * module stand-in; the module authenticates with its certificate and signature first.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (the extra instrumented-package name matches no class): the onboarding
// manager, its databases and WorkManager live once per app process.
@Config(application = Application.class, instrumentedPackages = "sandbox.BleOnboardingTest")
public class BleOnboardingTest {

    /** Keeps what the manager reports, as the screens' callbacks receive it. */
    private static final class Reported extends OMCallback {
        final List<Object> events = new ArrayList<>();
        final List<OMNotifyData> data = new ArrayList<>();

        @Override
        public synchronized void onStatusChanged(OMStatusNotify status, OMNotifyData notifyData) {
            events.add(status);
            data.add(notifyData);
        }

        @Override
        public synchronized void onError(OMErrorNotify error, OMNotifyData notifyData) {
            events.add(error);
            data.add(notifyData);
        }

        /** Runs the main looper (and its clock) until the first report arrives. */
        OMNotifyData await(Object expected) throws InterruptedException {
            for (int i = 0; i < 3000; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                synchronized (this) {
                    if (!events.isEmpty()) {
                        assertEquals(expected, events.get(0));
                        return data.get(0);
                    }
                }
                Thread.sleep(20);
            }
            throw new AssertionError("no report within a minute, waiting for " + expected);
        }
    }

    @Test
    public void onboardsTheModuleOverBleOntoTheRouterAndRegistersIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BleModuleStandIn module = BleModuleStandIn.start(app);
        // The registration screens' view model creates the onboarding manager.
        OnboardingViewModel screens = new OnboardingViewModel(app);

        Reported setup = new Reported();
        screens.setupDevice(setup, module.qrCode(), false);
        OMNotifySSIDListData list = (OMNotifySSIDListData) setup.await(OMStatusNotify.SSIDAndPasswordRequired);
        assertEquals(OMConnectType.BLE, list.getConnectType());
        assertEquals("02C0FFEE0042", list.getMacAddress());
        List<String> ssids = new ArrayList<>();
        for (OMWiFiData network : list.getSsidList()) {
            ssids.add(network.getSsid());
        }
        assertTrue(ssids.toString(), ssids.contains("StandIn-Home"));

        Reported connect = new Reported();
        screens.connectWifi("StandIn-Home", "home-pass-2024", "WPA2(AES)", connect);
        connect.await(OMStatusNotify.WiFiConnected);

        Reported regist = new Reported();
        screens.registerDevice(regist);
        OMNotifyProfileData profile = (OMNotifyProfileData) regist.await(OMStatusNotify.SetupCompleted);
        assertEquals(module.hashedGuid(), profile.getHashGUID());
        screens.finishSetup();
    }
}
