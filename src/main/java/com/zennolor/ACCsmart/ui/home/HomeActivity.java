/*
 * Hosts the native home screen, which mostly forwards the user into Flutter pages and serves as
 * the HomeDataCallback for home dialogs. onCreate sends the user back through LogoStartActivity
 * when the app is not in the foreground; otherwise it sets crash and analytics data, binds the
 * views and reads the jump flag from the intent. Each onResume refreshes the header, resets
 * DeviceSettings counters, and starts either the Flutter notification page or the Flutter home
 * page on the shared cached engine "CACHED_ENGINE_ID_HOME". onNewIntent replaces the jump flag so
 * the next resume uses it, and the dialog methods start pairing or device-adding screens for a
 * group.
 */
package com.zennolor.ACCsmart.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorMessageBuilder;
import app.flutter.bridge.FlutterEngineManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.ui.cams.NewUIHSAddPairActivity;
import com.zennolor.ACCsmart.ui.devicebind.AddNewDeviceActivity;
import com.zennolor.ACCsmart.ui.flutter.FlutterHomeActivity;
import com.zennolor.ACCsmart.ui.flutter.FlutterNotificationActivity;
import com.zennolor.ACCsmart.ui.login.LogoStartActivity;
import com.zennolor.ACCsmart.ui.view.AddNewDialog;
import com.zennolor.ACCsmart.ui.view.AutoVerticalRollRecyclerView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.CommonNewUiTitleScrollDialog;
import com.zennolor.ACCsmart.ui.view.CommonTitleScrollDialog;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.ui.view.NewUIAddCAMSDialog;
import com.zennolor.ACCsmart.utils.A2wJsonManager;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.IaqUrlConfig;
import com.zennolor.ACCsmart.utils.IconManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.ServicePlusCountry;
import com.zennolor.ACCsmart.utils.SvcCountry;
import com.zennolor.ACCsmart.utils.TemperatureConverter;

import homedata.HomeDataCallback;


import io.flutter.embedding.android.FlutterFragmentActivity;

import java.util.HashMap;

import config.AppConfig;

/**
 * ホーム画面のViewになります。
 */
public class HomeActivity extends BaseActivity implements HomeDataCallback {

    /**
     * Log tag passed to every AppLogger call in this class.
     */
    private static final String TAG = "HomeActivity";

    ListView groupTitleList;

    AutoVerticalRollRecyclerView newUiRecycler;

    LinearLayout newUiHeader;

    TextView newUiHeaderText;

    /**
     * Requested Flutter launch page, read from the intent extra. It defaults to 100, and onResume
     * sets it back to 100 after use when it opens Flutter home.
     */
    private int jumpFlag = 100;

    private final Handler handler = new Handler(Looper.myLooper());
    /**
     * 画面名
     */
    private String homeScreenName = "Home Screen画面";

    boolean isDialogShowing = false;

    /**
     * When set, this is run in onPause.
     */
    private Runnable pendingCallback;

    boolean isPairPending = false;

    boolean isNotificationPending = false;

    boolean isResumed = false;

    /**
     * Returns 100 when the intent is null or has no "BUNDLE_KEY_JUMP_FLAG" extra, so callers
     * always get a usable flag.
     */
    private int extractJumpFlag(Intent intent) {
        if (intent == null) {
            return 100;
        }
        int flag = intent.getIntExtra("BUNDLE_KEY_JUMP_FLAG", 100);
        AppLogger.logDebug(TAG, "extractJumpFlagWithIntent jumpFlag = " + flag);
        return flag;
    }

    /**
     * Limits the flag to known pages: 100, 101, 102, 103 and 200 map to themselves, and any other
     * value falls back to 100. For example, 102 gives 102, while 150 finds no entry, returns null
     * and becomes 100.
     */
    private int generateLaunchPage(int value) {
        Integer launchPage = new HashMap<Integer, Integer>() {{
            put(100, 100);
            put(101, 101);
            put(103, 103);
            put(102, 102);
            put(200, 200);
        }}.get(value);
        // A null result means the value is not in the table.
        if (launchPage == null) {
            AppLogger.logDebug(TAG, "generateLaunchPageOfFlutter !launchPage null");
            launchPage = 100;
        }
        AppLogger.logDebug(TAG, "generateLaunchPageOfFlutter jumpFlag " + value + " -> launchPage " + launchPage);
        return launchPage;
    }

    private void showHeaderText() {
        // The title is always set, but the body text is replaced only when string P22006 is
        // non-empty, so an empty lookup leaves the earlier text in place.
        setHeaderTitle(getLocalizedString("P0301"));
        String fullText = getLocalizedString("P22006");

        if (!TextUtils.isEmpty(fullText)) {
            // The full text goes to CommonUtils.createStyledSpan along with the fixed words
            // "Complete" and "System" and a bold-italic StyleSpan.
            final CharSequence spannedText = CommonUtils.createStyledSpan(
                    fullText,
                    "Complete",
                    "System",
                    new StyleSpan(Typeface.BOLD_ITALIC),
                    null
            );
            newUiHeaderText.setText(spannedText);
        }
    }

    private void launchFlutterHome(Context context, int jumpFlag) {
        // launch home page (Flutter)
        if (FlutterEngineManager.getInstance().getCachedEngine("CACHED_ENGINE_ID_HOME") == null) {
            FlutterEngineManager.getInstance().initEngine("CACHED_ENGINE_ID_HOME");
        }
        Intent fragmentIntent = FlutterFragmentActivity
                .withCachedEngine("CACHED_ENGINE_ID_HOME")
                .build(context);
        // The page number is sent under the key spelled exactly "KEY_LAUMCH_PAGE", so the
        // receiving side must read that same spelling.
        fragmentIntent.putExtra("KEY_LAUMCH_PAGE", jumpFlag);
        // set FlutterHomeActivity to show Flutter Home Page
        fragmentIntent.setClass(context, FlutterHomeActivity.class);
        context.startActivity(fragmentIntent);
    }

    @Override
    public void showAddDeviceDialog(GroupEntity groupEntity) {
        final BaseDialog dialog = DialogFactory.createAddNewDialog(getLocalizedString("P22201"), getLocalizedString("P22202"), new AddNewDialog.OnAddNewListener() {
            // 「Paired the CAM or HomeShield」
            @Override
            public void onPairedClick(AddNewDialog dialog) {
                if (!app.lockAction(HomeActivity.this, "button click @" + HomeActivity.class.getSimpleName())) {
                    return;
                }
                dialog.dismiss();
                final Bundle bundle = new Bundle();
                // The whole group is passed as a Parcelable under "group_entity".
                bundle.putParcelable("group_entity", groupEntity);
                startActivityWithBundle(NewUIHSAddPairActivity.class, bundle);
            }

            // 「Add a new device to this group」
            @Override
            public void onDeviceClick(AddNewDialog dialog) {
                if (!app.lockAction(HomeActivity.this, "button click @" + HomeActivity.class.getSimpleName())) {
                    return;
                }
                dialog.dismiss();
                Intent intent = new Intent(HomeActivity.this, AddNewDeviceActivity.class);
                // The add-device screen gets only the group id and name as extras, and the full
                // entity is placed in AppState.
                intent.putExtra("KEY_GROUP_ID", groupEntity.getGroupId());
                intent.putExtra("KEY_GROUP_NM", groupEntity.getGroupName());
                AppState.setCurrentGroup(groupEntity);
                startActivity(intent);
            }
        });
        // Tapping outside the dialog also closes it.
        dialog.enableCanceledOnTouchOutside();
        dialog.show(getSupportFragmentManager(), AddNewDialog.TAG);
    }

    @Override
    public void showPairFailedDialog() {
        // The reason line is the screen code for this class followed by the pair-failed error
        // code, joined with no separator.
        String reasonText = new ErrorMessageBuilder().getScreenCode(HomeActivity.class.getSimpleName()) + new ErrorCodeMapper().getCode("ERROR_KEY_HOME_PAIR_FAILED");
        CommonNewUiTitleScrollDialog dialog = DialogFactory.createCommonNewUiTitleScrollDialog(getLocalizedString("P22601"),
                reasonText,
                getLocalizedString("E00175") + "\n\n",
                getLocalizedString("P22603") + "\n\n",
                getLocalizedString("P22604"),
                null,
                getLocalizedString("P22605"),
                null);
        // The body is start-aligned and the title is centred.
        dialog.setBodyGravity(Gravity.START);
        dialog.setTitleGravity(Gravity.CENTER);
        // Sizes the dialog using the ratios 0.82 and 0.55.
        dialog.setSizeRatio(0.82f, 0.55f);
        dialog.show(getSupportFragmentManager(), CommonTitleScrollDialog.TAG);
    }

    @Override
    protected void onHeaderBackClick() {
        // Back in the header asks for confirmation first: Cancel only closes the dialog, and OK
        // stops the application.
        showCloseConfirm(getLocalizedString("T9902"), getLocalizedString("T0301"), new CommonDialog.CommonDialogListenerAdapter() {
            @Override
            public void onCancel(CommonDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onOk(CommonDialog dialog) {
                stopApplication();
            }
        });
    }

    public void onClick(View view) {
        // Only the img_home_new_ui_first view is handled here; clicks from any other view are
        // ignored.
        if (view.getId() == R.id.img_home_new_ui_first) {
            // Builds a two-line message from P22101 and P22102.
            final String message = getLocalizedString("P22101") + "\n" + getLocalizedString("P22102");
            final String buttonText = getLocalizedString("P22103");
            final NewUIAddCAMSDialog dialog = DialogFactory.createNewUIAddCAMSDialog(message, buttonText);

            dialog.show(getSupportFragmentManager(), NewUIAddCAMSDialog.TAG);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // If the app is not in the foreground, the intent is saved as pending and this screen
        // finishes and restarts from the logo screen. The return skips all setup, so no views are
        // bound in that case.
        if (!AppState.isAppInForeground()) {
            AppState.setPendingIntent(getIntent());
            finish();
            startActivityClearTopSimple(LogoStartActivity.class);
            return;
        }
        final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // Crash reports are tagged with the stored external user id.
        crashlytics.setUserId(PreferencesUtil.getExternalUsrId(this));

        // Build.SUPPORTED_ABIS lists ABIs in order of preference, so element 0 is the primary CPU
        // ABI. The guard skips the event if the array is null or empty.
        if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
            final Bundle bundle = new Bundle();
            bundle.putString("eventName", "cpu_info");
            bundle.putString("cpu_abi", Build.SUPPORTED_ABIS[0]);
            logAnalyticsEvent(bundle);
        }

        groupTitleList = findViewById(R.id.home_group_title);
        newUiRecycler = findViewById(R.id.home_new_ui_recycler);
        newUiHeader = findViewById(R.id.home_new_ui_header);
        newUiHeaderText = findViewById(R.id.tv_home_new_ui_header);
        hideHeader();

        // Reads the jump flag here; onResume uses it to choose the Flutter launch page.
        jumpFlag = extractJumpFlag(getIntent());
        new StringBuilder().append("onCreate() jumpFlag = ").append(jumpFlag);
    }

    @Override
    protected void onDestroy() {
        AppLogger.logDebug(TAG, "onDestroy start");
        super.onDestroy();
        AppLogger.logDebug(TAG, "onDestroy end");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the jump flag before the onResume that follows. It also releases
        // the action lock so buttons work again, and it stores the intent as pending in AppState.
        jumpFlag = extractJumpFlag(intent);
        app.unlockAction();
        AppState.setPendingIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pendingCallback != null) {
            pendingCallback.run();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showHeaderText();
        // Clears the shared DeviceSettings text and counter every time home comes back to the
        // front.
        DeviceSettings.lastText = "";
        DeviceSettings.lastCount = 0;
        setScreenName("home");

        // When the application reports ready, the notification page opens and the jump flag is
        // left unchanged. Otherwise Flutter home opens on the mapped page.
        if (MainApplication.getInstance().getReady()) {
            if (FlutterEngineManager.getInstance().getCachedEngine("CACHED_ENGINE_ID_HOME") == null) {
                FlutterEngineManager.getInstance().initEngine("CACHED_ENGINE_ID_HOME");
            }
            Intent fragmentIntent = FlutterFragmentActivity
                    .withCachedEngine("CACHED_ENGINE_ID_HOME")
                    .build(this);
            // set FlutterNotificationActivity to show the Flutter notification page
            fragmentIntent.setClass(this, FlutterNotificationActivity.class);
            startActivity(fragmentIntent);
        } else {
            launchFlutterHome(this, generateLaunchPage(jumpFlag));
            // Resetting to 100 makes a later resume without a new intent open the default page.
            jumpFlag = 100;
        }

        // These singletons are initialised again on every resume, after the Flutter page has been
        // started.
        IconManager.getInstance().reloadDefaultResIfNeed(this);
        TemperatureConverter.getInstance().init(this);
        A2wJsonManager.getInstance().init(this);
        ServicePlusCountry.getInstance().init(this);
        SvcCountry.getInstance().init(this);
        IaqUrlConfig.getInstance().init(this);
        // The storage permission is requested only when AppConfig enables it.
        if (AppConfig.needStoragePermission) {
            CommonUtils.requestStoragePermission(this);
        }
    }
}
