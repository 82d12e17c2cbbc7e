package logging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.onboardingmanager.log.model.db.LogDatabase;
import com.zennolor.onboardingmanager.model.OMCallback;
import com.zennolor.onboardingmanager.model.OMErrorNotify;
import com.zennolor.onboardingmanager.model.OMStatusNotify;
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData;

import onboarding.viewmodel.OnboardingViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.Account;
import standin.StandInServer;
import standin.auth.SignInStandIn;
import standin.cloud.LogServerStandIn;

/**
 * The log of an onboarding (here one that ends on an unreadable QR code) is kept in LogDatabase,
 * sent by SendLogWorkManager to the log server with the signed-in user's token, and then removed.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (the extra instrumented-package name matches no class): the onboarding
// manager, its databases and WorkManager live once per app process.
@Config(application = Application.class, instrumentedPackages = "sandbox.OnboardingLogUploadTest")
public class OnboardingLogUploadTest {

    @Test
    public void theLogOfAnOnboardingIsUploadedAndThenRemoved() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The phone is online, and the start-up provider brings WorkManager up as the app's process starts.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        int before = LogServerStandIn.get().received().size();

        // Signed in; the registration screens' view model hands the token to the onboarding manager.
        AppState.setAccessToken(signIn());
        OnboardingViewModel screens = new OnboardingViewModel(app);
        // As the set-up screens do, an earlier connection is dropped first: the cancel's log is kept first.
        screens.cancelConnect();
        await(() -> LogServerStandIn.get().received().size() > before);
        // A label without the seed of the BLE pass key: the onboarding ends at once.
        screens.setupDevice(reporting(), "https://service.device-maker.example/r?V=3&h=WM-T100A&s=0042", false);
        await(() -> reported.get() != null);
        assertEquals(OMErrorNotify.UnexpectedError, reported.get());

        await(() -> LogServerStandIn.get().received().stream().skip(before)
                .anyMatch(kept -> kept.get("result").getAsString().equals("UnexpectedError")) && storedLogs(app) == 0);
        List<JsonObject> received = LogServerStandIn.get().received();
        JsonObject log = received.get(received.size() - 1);
        assertEquals("UnexpectedError", log.get("result").getAsString());
        assertEquals(Account.get().subject, log.get("member_user_id").getAsString());
        assertEquals("OM_UNEXPECTED_ERR_SETUP_DEVICE_QR_CODE",
                log.getAsJsonObject("error_detail_data").get("unexpected_detail_msg").getAsString());
        // Every kept row, the first included, names the app and its version.
        for (JsonObject kept : received.subList(before, received.size())) {
            assertEquals(app.getPackageName(), kept.get("app_name").getAsString());
            assertEquals("4.3.0", kept.get("app_ver").getAsString());
        }
    }

    /** Signs the account in at the sign-in stand-in, as the app's sign-in screen does. */
    private static String signIn() throws Exception {
        Account account = Account.get();
        Request request = new Request.Builder().url("https://signin.example/oauth/token")
                .post(new FormBody.Builder().add("grant_type", "password").add("client_id", SignInStandIn.get().clientId())
                        .add("username", account.email).add("password", account.password).build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("access_token").getAsString();
        }
    }

    private static int storedLogs(Application app) {
        return CompletableFuture.supplyAsync(() -> LogDatabase.Companion.getDatabase(app).getLogDataDao().getLogCount()).join();
    }

    private final AtomicReference<Object> reported = new AtomicReference<>();

    private OMCallback reporting() {
        reported.set(null);
        return new OMCallback() {
            @Override
            public void onStatusChanged(OMStatusNotify status, OMNotifyData data) {
                reported.compareAndSet(null, status);
            }

            @Override
            public void onError(OMErrorNotify error, OMNotifyData data) {
                reported.compareAndSet(null, error);
            }
        };
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
