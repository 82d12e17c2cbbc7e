/*
 * Signs in once, then visits each activity the package manager lists for the app, skipping names
 * that fail the -Dscreens pattern, appear in LEFT_OUT, or have no class on the test classpath. A
 * screen in FROM_HOME is opened by playing the Flutter home's channel call. Any other screen is
 * opened by name with the extras from extras(). Each opened screen's window and its shown dialogs
 * are walked and printed, and the screen counts as a fault when opening throws or no text is
 * shown. close() then brings the app back to the home activity that signIn returned. The static
 * group that signIn fills supplies the devices for every channel call.
 */
package host;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.ui.flutter.FlutterHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.guide.AlternateDeviceGuide;
import app.guide.DefaultDeviceGuide;
import app.guide.GuideManager;
import standin.Account;

/**
 * Smoke test of the app's screens: signed in, each activity of the manifest opens from the home
 * screen (with the extras its code reads) and shows text. It prints, per screen, the shown text
 * views without text and image views without a picture. One part: -Dscreens=<regex of class names>.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensTest {

    /**
     * Screens in both tables are keyed by this prefix plus a relative name, so each key must equal
     * ActivityInfo.name exactly to take effect.
     */
    private static final String UI = "com.zennolor.ACCsmart.ui.";

    /** Screens left out, each with the reason. */
    private static final Map<String, String> LEFT_OUT = new LinkedHashMap<>();

    static {
        // A name found here is skipped before built() runs, so its class is never loaded. A second
        // put with the same key would replace the first reason.
        for (String s : Arrays.asList("flutter.FlutterA2wMainActivity", "flutter.FlutterA2wUserApprovalActivity",
                "flutter.FlutterDeviceSharingActivity", "flutter.FlutterEnergyMonitorActivity",
                "flutter.FlutterHomeActivity", "flutter.FlutterMaintenanceServiceActivity",
                "flutter.FlutterNotificationActivity", "flutter.FlutterDemoHomeActivity", "home.HomeActivity",
                "main.MainActivity")) {
            LEFT_OUT.put(UI + s, "a Flutter page: the Dart side draws its texts, not the app");
        }
        for (String s : Arrays.asList("flutter.FlutterBaseActivity", "base.ZoneBaseActivity",
                "devicebind.GuidanceBaseActivity", "devicebind.simplerc.SimpRCGuidanceBaseActivity",
                "devicebind.builtin.newmode.V2GuidanceBaseActivity")) {
            LEFT_OUT.put(UI + s, "base class of other screens; nothing opens it itself");
        }
        LEFT_OUT.put("com.zennolor.ACCsmart.service.fcmquickstart.NotificationEntryActivity",
                "hands a tapped notification on to the Flutter notification page");
        LEFT_OUT.put(UI + "login.LogoStartActivity", "the launcher: signed in, it goes on to the Flutter home by itself");
        LEFT_OUT.put(UI + "login.WebViewDemoActivity", "opens the demo web page in the browser");
        LEFT_OUT.put(UI + "login.auth0.Auth0LoginActivity", "hands over to the Auth0 SDK's browser sign-in");
        LEFT_OUT.put("com.auth0.android.provider.AuthenticationActivity", "the Auth0 SDK's, no screen of the app");
        LEFT_OUT.put("com.auth0.android.provider.RedirectActivity", "the Auth0 SDK's, no screen of the app");
        LEFT_OUT.put(UI + "login.WebViewActivity", "shows a web page in a WebView, which Robolectric does not draw");
        for (String s : Arrays.asList("home.newui.NewUIHChangePairActivity", "devicebind.a2w.A2WDeviceSelectActivity",
                "devicebind.a2w.A2WGroupChangeActivity", "newnano.RoomSettingActivity", "norriria.NorriRiaActivity",
                "norriria.NorriRiaTempActivity", "norriria.VentilatorNorriRiaPatternSetActivity",
                "zonec.ZoneDamperActivity", "zonec.ZoneNameEditActivity")) {
            LEFT_OUT.put(UI + s, "needs an object (Parcelable) that the screen before hands on; Phone.open passes strings");
        }
        for (String s : Arrays.asList("builtin.BuiltInAcAdapterRegisterActivity",
                "builtin.BuiltInAcStatusConfirmInProcessActivity", "builtin.BuiltInAcPCBRepairingConfirmationActivity",
                "builtin.newmode.V2ModuleAdaptorRegistrationActivity", "builtin.newmode.V2ModuleModelNumberInputActivity",
                "builtin.newmode.V2ModuleChangePCBConfirmActivity", "cacac.CACAcAdapterRegisterActivity",
                "cacac.CACAcExchangeActivity", "cacac.CACAcStatusConfirmInProcessActivity",
                "cacac.CACDeviceRegisterOwnerActivity", "cacac.CACDeviceRegisterUserActivity",
                "global.GlobalAdapterRegisterActivity", "global.GlobalStatusConfirmInProcessActivity",
                "simplerc.CACAcSimpRCAdapterRegisterActivity", "simplerc.CACAcSimpRCExchangeActivity",
                "simplerc.CACAcSimpRCStatusConfirmInProcessActivity", "simplerc.SimpRCDeviceRegisterOwnerActivity",
                "simplerc.SimpRCDeviceRegisterUserActivity", "a2w.A2WDeviceSettingActivity")) {
            LEFT_OUT.put(UI + "devicebind." + s, "needs what the adapter answered earlier in its registration flow (AppState)");
        }
        LEFT_OUT.put(UI + "devicebind.GuidanceWifiChooseActivity",
                "code gap: its title, hint, section, MAC and next views are never looked up (coord/screens.md)");
    }

    /**
     * The test plays the Dart side on this channel. signIn, open and the main loop post
     * setCurrentGroup, setCurrentDevice and the home's page calls through it.
     */
    private static final String CHANNEL = "com.hybrid.basic.message.channel/common";

    /** Screens that the Flutter home opens: its method call and argument, the group's device picked first. */
    private static final Map<String, Object[]> FROM_HOME = new LinkedHashMap<>();

    static {
        // Each value is {method, argument or null, device index}. The index points into the
        // signed-in group's device list, so index 2 needs at least three devices. With fewer, the
        // get throws and open() reports that screen as a crash.
        FROM_HOME.put(UI + "device.DeviceEditActivity", new Object[] {"openEditDeviceSettingPage", null, 0});
        FROM_HOME.put(UI + "device.VentilatorDeviceEditActivity", new Object[] {"openEditDeviceSettingPage", null, 2});
        FROM_HOME.put(UI + "cams.NewUIHSAddPairActivity", new Object[] {"openNewUIHSAddPairPage", null, 0});
        // The zone name list is reached through the native menu call, with a one-entry map naming
        // the menu item as its argument.
        FROM_HOME.put(UI + "zonec.ZoneListNameListActivity",
                new Object[] {"openSelectedNativeMenu", Collections.singletonMap("menuItem", "menuItemOwnerZoneName"), 0});
    }

    /**
     * Set once by signIn from the first group of the first group-list response. open() and the
     * test loop both read it, so signIn must run before either.
     */
    private static GroupEntity group;

    @Test
    public void everyScreenOpensAndShowsText() throws Exception {
        Phone phone = new Phone();
        Application app = RuntimeEnvironment.getApplication();
        // signIn must come first: it fills group, and the activity it returns is the home that
        // close() returns to after each screen.
        Activity home = signIn(phone, app);
        List<String> faults = new ArrayList<>();
        // The default .* matches every name. String.matches needs the whole class name to match,
        // so -Dscreens=.*Zone.* selects zone screens where plain Zone would select none.
        String only = System.getProperty("screens", ".*");
        int shown = 0;
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            String name = info.name;
            // A manifest entry whose class is not on the test classpath is skipped silently rather
            // than reported as a fault.
            if (!name.matches(only) || LEFT_OUT.containsKey(name) || !built(name)) {
                continue;
            }
            // A null result means the screen opened and showed text; any other value is the reason
            // it did not.
            String fault = open(phone, name);
            System.out.println("[screen] " + name + " -> " + (fault == null ? "ok" : fault));
            if (fault == null) {
                shown++;
            } else {
                faults.add(name + ": " + fault);
            }
            // close runs whatever the outcome, so a crashed screen is not left on top for the next
            // one.
            close(phone, home);
            // A FROM_HOME screen made its own device index current. Sending device 0 again
            // restores the state signIn left for the screens that follow.
            if (FROM_HOME.containsKey(name)) {
                phone.dart(CHANNEL, "setCurrentDevice", new Gson().toJson(group.getDeviceList().get(0)));
            }
        }
        System.out.println("[screen] " + shown + " screens open and show text");
        // Comparing with the empty string puts every fault, one per line, into the failure
        // message, and passes only when there are none.
        assertEquals("", String.join("\n", faults));
    }

    private static boolean built(String name) {
        // Class.forName also runs the class's static initialiser. Only a missing class counts as
        // not built; an error while initialising still propagates out of the test.
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * The extras a registration screen reads from the screen before it: where the flow started,
     * and the guide the device-type choice sets.
     */
    private static List<String> extras(String name) {
        // Only devicebind screens and the device package's AdapterRegister and ReplaceDevice
        // activities get extras; every other screen opens with none.
        if (!name.startsWith(UI + "devicebind.") && !name.matches(".*\\.device\\.(AdapterRegister|ReplaceDevice)Activity")) {
            return Collections.emptyList();
        }
        String start = "AddNewAirConActivity";
        // The guide is a setting on a shared manager. Each call that passes the filter resets it
        // to the default, so an earlier screen's alternate guide does not carry over.
        GuideManager.InstanceHolder.INSTANCE.getManager().setGuide(new DefaultDeviceGuide());
        // The checks run in order, so a name with .cacac. or .simplerc. takes the CAC start even
        // if it also contains .global. or .iaq. For example, devicebind.iaq.SomeActivity gets
        // AddNewVentilator and the alternate guide. A plain devicebind name keeps
        // AddNewAirConActivity and the default guide.
        if (name.contains(".cacac.") || name.contains(".simplerc.")) {
            start = "AddNewCACAirConActivity";
        } else if (name.contains(".global.") || name.contains(".iaq.")) {
            start = "AddNewVentilator";
            GuideManager.InstanceHolder.INSTANCE.getManager().setGuide(new AlternateDeviceGuide());
        }
        // The same start value goes under all three keys, as key=value strings, which is the form
        // phone.open takes its extras in.
        return Arrays.asList("BUNDLE_KEY_START_PAGE=" + start, "BUNDLE_KEY_START_PAGE_V2=" + start,
                "KEY_GUIDANCE_CONNECTION_FROM=" + start);
    }

    /**
     * Returns null on success. Otherwise it returns a one-line fault: a crash with the first frame
     * of app code, or no text on the top activity.
     */
    private static String open(Phone phone, String name) {
        try {
            Object[] call = FROM_HOME.get(name);
            if (call != null) {
                // setCurrentDevice goes before the page call so the page opens with that device
                // current; call[2] is its index in group's device list.
                phone.dart(CHANNEL, "setCurrentDevice", new Gson().toJson(group.getDeviceList().get((Integer) call[2])));
                phone.dart(CHANNEL, (String) call[0], call[1]);
            } else {
                phone.open(name, extras(name));
            }
            // waitIdle sits inside the try, so a crash while the screen starts up is reported the
            // same way as one thrown by the call itself.
            phone.waitIdle();
        } catch (Throwable t) {
            // Catching Throwable turns errors such as a failed class initialisation into a fault
            // for this screen instead of ending the whole test.
            return "crash " + t + " at " + appFrame(t);
        }
        Activity top = phone.top();
        List<String> empty = new ArrayList<>();
        List<String> noImage = new ArrayList<>();
        // Only the top activity and dialogs still showing are walked. The empty and noImage lists
        // are printed but never fail the test.
        walk(top.getWindow().getDecorView(), empty, noImage);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                walk(d.getWindow().getDecorView(), empty, noImage);
            }
        }
        System.out.println("[screen]   top " + top.getClass().getName() + " texts " + phone.texts()
                + " empty " + empty + " noImage " + noImage);
        // Only phone.texts() decides the result; a screen with empty labels but at least one text
        // still passes.
        if (phone.texts().isEmpty()) {
            return "no text on " + top.getClass().getName();
        }
        return null;
    }

    /** Shown text views without text, and shown image views without a picture. */
    private static void walk(View v, List<String> empty, List<String> noImage) {
        // An invisible or gone view hides its whole subtree, so nothing beneath it is listed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with no positive id are named by their class, so getResourceEntryName is only
        // asked about real ids.
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
        // EditText is left out because an empty input field is normal. Text is trimmed, so a label
        // of spaces counts as empty. A text view with a top compound drawable counts as an icon
        // rather than empty text.
        if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().trim().isEmpty()
                && ((TextView) v).getCompoundDrawables()[1] == null) {
            empty.add(id);
        }
        // A background counts as a picture, so an image view showing only a background is not
        // listed.
        if (v instanceof ImageView && ((ImageView) v).getDrawable() == null && v.getBackground() == null) {
            noImage.add(id);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                walk(((ViewGroup) v).getChildAt(i), empty, noImage);
            }
        }
    }

    /** The first frame of the app's own code. */
    private static String appFrame(Throwable t) {
        // Walks the cause chain from the outer throwable and, within each throwable, the frames
        // from the top of the stack down. It skips platform, library, Kotlin, Flutter, Auth0 and
        // test-harness packages (host included). For example, a frame in com.zennolor is returned
        // as it is, with " (cause …)" added when it came from a nested cause.
        for (Throwable c = t; c != null; c = c.getCause()) {
            for (StackTraceElement e : c.getStackTrace()) {
                if (!e.getClassName().matches("(java|javax|jdk|sun|android|androidx|org|com\\.android|kotlin|kotlinx"
                        + "|dalvik|libcore|host|okhttp3|com\\.google|com\\.auth0|io\\.flutter)\\..*")) {
                    return e + (c != t ? " (cause " + c + ")" : "");
                }
            }
        }
        // "?" when every frame of every cause lies in a skipped package.
        return "?";
    }

    /** Back to the home screen: dialogs dismissed, the screens over it finished. */
    private static void close(Phone phone, Activity home) {
        // Dismissing matters because open() walks every dialog that still reports isShowing. A
        // dialog left up here would be counted toward the next screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                d.dismiss();
            }
        }
        // At most twelve finishes, so a screen that keeps starting another cannot loop forever.
        // The loop also stops once home or nothing is on top.
        for (int i = 0; i < 12 && phone.top() != null && phone.top() != home; i++) {
            try {
                phone.top().finish();
                phone.settle();
            } catch (Throwable t) {
                // A failure while finishing is printed but not counted, and the loop keeps trying
                // within its limit.
                System.out.println("[screen]   on close: " + t + " at " + appFrame(t));
            }
        }
    }

    /**
     * Signs in as a person does (start, the terms, the sign-in page in the browser) and hands the
     * app the group and device that the Flutter home reports when the user picks them.
     */
    private static Activity signIn(Phone phone, Application app) throws Exception {
        phone.launch();
        phone.waitIdle();
        for (String button : Arrays.asList("start_activity_start_btn", "agreement_activity_agree_horizontal_btn",
                "agreement_activity_agree_second_vertical_btn", "agreement_activity_agree_vertical_btn")) {
            // Buttons are clicked by resource name in this order, with waitIdle after each so the
            // next screen can come up before its button is looked for.
            phone.click(button);
            phone.waitIdle();
        }
        Account account = Account.get();
        phone.form(Arrays.asList("username=" + account.email, "password=" + account.password));
        // the Auth0 SDK exchanges the code on threads of its own
        for (int i = 0; i < 100 && !(phone.top() instanceof FlutterHomeActivity); i++) {
            // Polls up to 100 times at 100 ms, about ten seconds, for the Flutter home to reach
            // the top. It goes on whether or not it got there.
            Thread.sleep(100);
            phone.waitIdle();
        }
        GroupListRequest groups = new GroupListRequest(app);
        List<GroupListEntity> got = new ArrayList<>();
        // The listener collects the parsed response. waitIdle after execute lets it run, and
        // got.get(0) below throws if no response arrived.
        groups.setListener((code, result) -> got.add((GroupListEntity) result));
        groups.requestGroupList();
        groups.execute();
        phone.waitIdle();
        // The first group of the first response becomes the shared group for every later channel
        // call.
        group = got.get(0).getGroupList().get(0);
        // These two calls play the Flutter home reporting the user's chosen group and device to
        // the native side.
        phone.dart(CHANNEL, "setCurrentGroup", new Gson().toJson(group));
        phone.dart(CHANNEL, "setCurrentDevice", new Gson().toJson(group.getDeviceList().get(0)));
        // Whatever is on top now is taken as home; close() finishes everything above it.
        return phone.top();
    }
}
