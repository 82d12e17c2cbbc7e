/*
 * Base class for the app's screens: setContentView wraps each screen layout in a shared shell with
 * a header, a right-hand drawer menu and the theme typeface. Lifecycle hooks register the activity
 * with MainApplication through a weak reference, send the user to LogoStartActivity once after
 * recreation from saved state or when no access token is stored, and log a screen_view on resume
 * for mapped screens. Many dialog helpers share seven dialog fields: they call dismissDialogs,
 * build through a dialog factory, call setDismissed(true) and show under the tag "CommonDialog".
 * Many error helpers open MaintenanceActivity for FAILURE_MAINTENANCE_ERR instead of a dialog.
 * Drawer clicks go to MenuItemClickListener, which reads private state through package-level
 * static accessors.
 */
package com.zennolor.ACCsmart.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.play.core.review.ReviewException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.LogoutRequest;
import com.zennolor.ACCsmart.comm.request.WwaRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAcApSetupGuideActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.SimpRCInitializationActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleAcInitializationActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChangeRouterSettingsActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleReplaceDeviceActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.login.LogoStartActivity;
import com.zennolor.ACCsmart.ui.login.StartScreenActivity;
import com.zennolor.ACCsmart.ui.login.WebViewDemoActivity;
import com.zennolor.ACCsmart.ui.login.auth0.Auth0LoginActivity;
import com.zennolor.ACCsmart.ui.maintain.MaintenanceActivity;
import com.zennolor.ACCsmart.ui.term.AgreementV2Activity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.CommonScrollDialog;
import com.zennolor.ACCsmart.ui.view.DialogFactory2;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.ui.view.DialogHelper;
import com.zennolor.ACCsmart.ui.view.ServerErrorDialogHelper;
import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.KarteTracker;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;
import app.flutter.bridge.ChannelNames;
import app.flutter.bridge.FlutterEngineManager;
import app.flutter.bridge.MethodNames;
import io.flutter.plugin.common.MethodChannel;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import theme.FontManager;
import theme.ThemeManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     基類Activity
 * </pre>
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * TAG
     */
    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * アプリケーション
     */
    public MainApplication app = null;

    /**
     * ヘッダー
     */
    private RelativeLayout headerLayout;

    /**
     * バックボタン
     */
    private RelativeLayout backButtonLayout;

    /**
     * メニューボタン
     */
    private RelativeLayout menuButtonLayout;

    /**
     * ヘーダータイトル
     */
    private TextView headerTitle;

    /**
     * メニューリスト
     */
    private ExpandableListView menuListView;

    /**
     * メニューレイアウト
     */
    LinearLayout menuLayout;

    /**
     * ドロワーメニュ
     */
    private DrawerLayout drawerLayout;

    /**
     * Firebase Analytics
     */
    public FirebaseAnalytics analytics;

    /**
     * メニューアイコン選択値
     */
    protected int currentMenuIndex = -1;

    /**
     * Created in onCreate, pushed onto MainApplication's activity stack and removed again in
     * onDestroy. It is a raw WeakReference, so callers such as the lockAction checks and
     * openUrlInBrowser cast get() back to Context or Activity.
     */
    private WeakReference activityRef = null;

    /**
     * Set to true in onDestroy and never reset. Through isActivityDestroyed, the helpers that add
     * dialogs with a FragmentTransaction stop adding once the activity is gone.
     */
    private boolean destroyed = false;

    /**
     * Stays empty until loadDeviceGuid copies app.getScreenName() into it. Its value is handed to
     * ManualMenuAdapter each time the drawer is opened.
     */
    private String deviceGuid = "";

    /**
     * アプリ内レビューのフラグ
     */
    public boolean reviewPending = false;

    public String screenName = "";

    /**
     * Public so that LogoutDialogListener and unlinkAmazonSkill can store the dialog returned by
     * showProgressDialog here. Only a dialog stored in this field is closed by
     * dismissProgressDialog and dismissDialogs.
     */
    public CommonDialog progressDialog;

    /**
     * Each of these fields holds the dialog most recently shown by a helper of its kind.
     * dismissDialogs closes and nulls any of them that is still showing. A field whose dialog is
     * no longer showing keeps its stale reference until the next helper overwrites it.
     */
    protected CommonDialog alertDialog;

    protected CommonDialog errorDialog;

    protected CommonDialog confirmDialog;

    protected CommonDialog infoDialog;

    protected NewStyleSmallCommonDialog smallDialog;

    protected CommonScrollDialog scrollDialog;

    /**
     * 復帰フラグ
     */
    protected boolean restartRequired;

    /**
     * 保存状態
     */
    private Bundle savedState;

    /**
     * ContentGroup
     */
    private ViewGroup contentGroup;

    /**
     * Shared by the back and menu buttons wired in initViews, and the clicked view's id picks the
     * handler. onHeaderBackClick is protected and can be overridden, while the menu path goes to
     * the private onHeaderRightClick.
     */
    private final View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.base_header_back) {
                onHeaderBackClick();
            } else if (id == R.id.base_header_menu) {
                onHeaderRightClick();
            }
        }
    };
    /**
     * Raw list of the EditText views under android.R.id.content. collectEditTexts only appends, so
     * dispatchTouchEvent clears and rebuilds the list on every ACTION_DOWN. The rebuild also picks
     * up fields added after setContentView.
     */
    private final List editTexts = new ArrayList<>();
    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED. launchAccountManagement launches through it, and every
     * result comes back to onAuth0Result.
     */
    private final ActivityResultLauncher activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onAuth0Result);

    /**
     * These package-level static accessors let MenuItemClickListener and LogoutDialogListener
     * reach private members: the activity reference, drawer, menu list, skill unlink, top activity
     * name and log tag.
     */
    static WeakReference getActivityRef(BaseActivity activity) {
        return activity.activityRef;
    }

    static DrawerLayout getDrawerLayout(BaseActivity activity) {
        return activity.drawerLayout;
    }

    static ExpandableListView getMenuListView(BaseActivity activity) {
        return activity.menuListView;
    }

    static void unlinkSkillFromMenu(BaseActivity activity) {
        activity.unlinkAmazonSkill();
    }

    static String getCurrentName(BaseActivity activity) {
        return activity.getCurrentNameText();
    }

    static String getLogTag() {
        return TAG;
    }

    /**
     * 再起動が必要かを判断する
     */
    private boolean needsRestart() {
        // Trace: a fresh launch (savedInstanceState null) stores "normal" and clears the restart
        // flag, so this is false. When the activity is recreated with saved state, onCreate sets
        // the pairing code to null, and with the flag still false this becomes true. onStart then
        // sets the flag, so activities restored afterwards read the flag as true and are not
        // restarted again.
        return savedState != null && AppState.getLastPairingCode() == null && !PreferencesUtil.getRestartAppFlag(this);
    }

    /**
     * ダイアログを作成(ローディング)
     */
    private CommonDialog createLoadingDialog(String message) {
        // Builds the spinner dialog shared by showLoadingDialog, showInfoDialogDefault and
        // showInfoDialogWithTitle. The rotation pivots on the image centre (0.5 relative to
        // itself) and turns 0 to 360 degrees in 1000 ms with a linear interpolator, restarting
        // forever. The spinner therefore turns at a constant one revolution per second.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_device_control, null);
        ImageView rotateView = contentView.findViewById(R.id.rotate_view);
        Animation mAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator mLin = new LinearInterpolator();
        mAnimation.setInterpolator(mLin);
        mAnimation.setDuration(1000);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        rotateView.startAnimation(mAnimation);
        CommonDialog dialog = DialogFactory.createCommonDialog(null, message, null, null, contentView, null);
        dialog.disableBackDismiss();
        return dialog;
    }

    /**
     * ダイアログを作成(プログレスバー)
     */
    private CommonDialog createProgressDialog() {
        // Progress-bar dialog with no message text, used by showProgressDialog. Only the inflated
        // view is passed to the factory, with no title or button texts.
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_processbar, null);
        CommonDialog dialog = DialogFactory.createCommonDialogFromView(contentView);
        dialog.disableBackDismiss();
        return dialog;
    }

    /**
     * コンストラクタ
     */
    public BaseActivity() {
    }

    /**
     * skill 解除依頼
     */
    private void unlinkAmazonSkill() {
        // The progress dialog is stored in the field so that dismissProgressDialog, called from
        // onSkillUnlinkResult, can close it. The listener is attached before execute, and its
        // untyped result is cast to a map for onSkillUnlinkResult.
        progressDialog = showProgressDialog();
        WwaRequest request = new WwaRequest(this);
        request.requestDisableAndUnlink();
        request.setListener((c, m) -> onSkillUnlinkResult(c, (Map<String, Object>)m));
        request.execute();
    }

    /**
     * ドロワーを初期化する
     */
    private void initDrawer() {
        // analytics is created only here. logScreenView, logAnalyticsEvent and logScreenParam
        // therefore depend on setContentView(int) having run first.
        analytics = FirebaseAnalytics.getInstance(this);

        DeviceSettings.initKeys();

        // While locked closed, the drawer ignores swipe gestures. It can still be opened
        // programmatically, which is how toggleDrawer shows it from the header menu button.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

        });
        // Runs after the screen layout has been inflated into main_layout. Both the EditText scan
        // and the recursive typeface therefore cover the base header, the menu and the screen's
        // own views.
        contentGroup = findViewById(android.R.id.content);
        collectEditTexts(contentGroup);

        // apply font
        ThemeManager themeManager = ThemeManager.getInstance(this);
        CommonUtils.applyTypefaceRecursively(contentGroup, themeManager.getTypeface());
    }

    /**
     * Depth-first walk that appends each EditText it meets and descends into every other
     * ViewGroup. It never clears the list itself.
     */
    private void collectEditTexts(ViewGroup viewGroup) {
        for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof EditText) {
                editTexts.add(v);
            } else if (v instanceof ViewGroup) {
                collectEditTexts((ViewGroup) v);
            }
        }
    }

    /**
     * CurrentNameTextを取得する
     *
     * @return String
     */
    private String getCurrentNameText() {
        // Returns the fully qualified class name of the app's top activity. MenuItemClickListener
        // compares it with Class.getName() of a menu target so it does not reopen the screen
        // already on top.
        return app.getTopActivityClass().getName();
    }

    /**
     * デバイスモデルのプレフィックスを取得する
     *
     * @return String
     */
    public static String getDeviceModelPrefix() {
        // The checks run in order and the first match returns; each pairs a DeviceState value with
        // a DeviceSettings.lastText code. When nothing matches, the empty string is returned.
        // Example: state STATE_NONE returns the first prefix whatever lastText holds. lastText "3"
        // with lastCount equal to modeTwo also returns the first prefix, while lastText "3" with
        // any other lastCount falls to the second.
        String modelHint = "";
        DeviceState deviceState = DeviceState.getInstance();
        if (deviceState.getState() == DeviceState.STATE_NONE || (DeviceSettings.lastText.equals("3") && DeviceSettings.lastCount == DeviceSettings.modeTwo.intValue())) {
            modelHint = "内蔵";
            return modelHint;
        }
        if (deviceState.isStateBuiltInWiredAc() || DeviceSettings.lastText.equals("3")) {
            modelHint = "内蔵有線";
            return modelHint;
        }
        if (deviceState.getState() == DeviceState.STATE_CAC_MODULE || DeviceSettings.lastText.equals("7")) {
            modelHint = "WAC_";
            return modelHint;
        }
        if (deviceState.getState() == DeviceState.STATE_SIMP_RC_MODULE || DeviceSettings.lastText.equals("8")) {
            modelHint = "CAC_";
            return modelHint;
        }
        if (deviceState.getState() == DeviceState.STATE_SIMP_RC_MODULE_V1 || DeviceSettings.lastText.equals("9")
                || deviceState.getState() == DeviceState.STATE_SIXTH || DeviceSettings.lastText.equals("10")) {
            modelHint = "CACRC_";
            return modelHint;
        }
        if (deviceState.isHphwModel()) {
            modelHint = "HPHW_";
            return modelHint;
        }
        return modelHint;
    }

    /**
     * ヘッダー右側メニューボタンのタップ操作
     */
    private void onHeaderRightClick() {
        // The drawer toggles only when app.lockAction accepts this activity's context. A refused
        // call leaves the drawer as it is.
        if (app.lockAction((Context) activityRef.get(), "headerRightClick @" + TAG)) {
            toggleDrawer();
        }
    }

    /**
     * viewを初期化する
     */
    private void initViews() {
        // All ids here belong to R.layout.activity_base, so this must run after setContentView has
        // installed that base layout. Otherwise findViewById returns null and the
        // setOnClickListener calls throw.
        headerLayout = findViewById(R.id.base_header_layout);
        backButtonLayout = findViewById(R.id.base_header_back);
        menuButtonLayout = findViewById(R.id.base_header_menu);
        headerTitle = findViewById(R.id.base_header_title);
        menuListView = findViewById(R.id.base_menu_lv);
        menuLayout = findViewById(R.id.menu_layout);
        backButtonLayout.setOnClickListener(headerClickListener);
        menuButtonLayout.setOnClickListener(headerClickListener);
        drawerLayout = findViewById(R.id.base_drawer_layout);
        TextView titleTxt = findViewById(R.id.menu_list_title);
        titleTxt.setText(getLocalizedString("P1801"));
        // メニューレイアウト全体のタッチを消費する。
        menuLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * skill 解除結果
     *
     * @param code code
     * @param map  map
     */
    private void onSkillUnlinkResult(ResultCode code, Map<String, Object> map) {
        // The progress dialog is closed first on both paths. dismissDialogs then clears any other
        // tracked dialog before the result is reported.
        dismissProgressDialog();
        if (code == ResultCode.SUCCESS) {
            dismissDialogs();
            String eventName = "AmazonSkillUnlinkSuccess画面";
            logScreenView(eventName);
            // DismissDialogListener makes OK simply close the success dialog. The screen view is
            // logged before the dialog is shown.
            CommonDialog dialog = DialogFactory.createCommonDialogWithOkBackground(null, "Skill unlink success", "OK", null, false, new DismissDialogListener(this));
            dialog.setDismissed(true);
            dialog.show(getSupportFragmentManager(), "CommonDialog");
        } else {
            dismissDialogs();
            logScreenView("AmazonSkillUnLinkfailed画面");

            ErrorMessageBuilder builder = new ErrorMessageBuilder();
            // Failure message is built from E03, the HomeActivity simple name and
            // AppConstants.lastErrorCode, and the same text is sent to GA4.
            String message = builder.buildMessage(ErrorCodes.E03, HomeActivity.class.getSimpleName(), AppConstants.lastErrorCode);
            // The same built message is sent as the SystemError errorCode and shown through
            // handleServerErrorMessage. That method opens MaintenanceActivity instead when the
            // code is FAILURE_MAINTENANCE_ERR.
            logSystemError(message);
            handleServerErrorMessage(code, message);
        }
    }

    /**
     * アプリ内レビュー表示の完了
     *
     * @param result result
     */
    private void onReviewFlowFinished(Task result) {
        // Runs when the launched review flow task completes. The flow result is only logged, and
        // CommonUtils.initReviewPopupStorage is then called with false for this context.
        AppLogger.logError(TAG, "inAppReview The flow has finished " + result.getResult());
        AppLogger.logDebug("ReviewPopup","inAppReview show is sucessful!");
        CommonUtils.initReviewPopupStorage(this, false);

    }

    /**
     * レビュー要求結果
     *
     * @param reviewManager reviewManager
     * @param result        result
     */
    private void onReviewRequestComplete(ReviewManager reviewManager, Task result) {
        // On success, reviewPending is cleared and the flow is launched with the returned
        // ReviewInfo; it completes in onReviewFlowFinished. On failure, the exception is cast to
        // ReviewException to log its error code, and reviewPending is left as it was.
        if (result.isSuccessful()) {
            reviewPending = false;
            ReviewInfo reviewInfo = (ReviewInfo) result.getResult();
            Task flow = reviewManager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(this::onReviewFlowFinished);
        } else {
            int reviewErrorCode = ((ReviewException) result.getException()).getErrorCode();
            AppLogger.logError(TAG, "inAppReview reviewErrorCode = " + reviewErrorCode);
            AppLogger.logInfoWithThrowable(TAG, "inAppReview ReviewException:", result.getException());
            AppLogger.logDebug("ReviewPopup", "inAppReview show is failed!");
        }
    }

    /**
     * Server logout result actions.
     *
     * @param code   code
     * @param result result
     */
    private void onServerLogoutResult(ResultCode code, CommonResultEntity result) {
        // Both branches end the same way, on StartScreenActivity with the credential-clear extra
        // and the task cleared. The app moves on whether or not the server call succeeded.
        if (ResultCode.SUCCESS == code) {
            AppLogger.logDebug(TAG, "Server logout is success.");
            startActivityClearCredentials(StartScreenActivity.class, null);
        } else {
            AppLogger.logDebug(TAG, "Server logout is failure.");
            startActivityClearCredentials(StartScreenActivity.class, null);
        }
    }

    /**
     * Auth0 login activity result.
     *
     * @param result result
     */
    private void onAuth0Result(ActivityResult result) {
        // Only two outcomes act. RESULT_OK with EXTRA_CLEAR_CREDENTIALS true starts a server
        // logout with the stored access token, ending in onServerLogoutResult. RESULT_CANCELED
        // with data whose EXTRA_AUTH0_ERROR is non-null shows an error dialog. Any other result
        // code, or missing data, does nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null && result.getData().getBooleanExtra("EXTRA_CLEAR_CREDENTIALS", false)) {
                // Do call the server logout.
                LogoutRequest request = new LogoutRequest(this);
                request.setListener((code, data) -> onServerLogoutResult(code, (CommonResultEntity)data));
                request.logout(PreferencesUtil.getTokenAccess(this));
                request.execute();
            }
        } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
            if (result.getData() != null) {
                String dialogErrorResult = result.getData().getStringExtra("EXTRA_AUTH0_ERROR");
                String dialogErrorMsg = result.getData().getStringExtra("EXTRA_AUTH0_ERROR_MSG");
                String dialogErrorBtn = result.getData().getStringExtra("EXTRA_AUTH0_ERROR_BUTTON_TEXT");
                // failure
                if (dialogErrorResult != null) {
                    // A non-empty error value is put above the message with a blank line between
                    // them: error "X" and message "Y" give "X\n\nY". An empty error leaves the
                    // message unchanged, but the dialog is still shown.
                    if (!TextUtils.isEmpty(dialogErrorResult)) {
                        dialogErrorMsg = dialogErrorResult + "\n\n" + dialogErrorMsg;
                    }
                    errorDialog = DialogFactory.createCommonDialogWithOkBackground(getLocalizedString("T9901"),
                            dialogErrorMsg, dialogErrorBtn, null, false, new ErrorDialogListener(BaseActivity.this));
                    errorDialog.setDismissed(true);
                    errorDialog.show(getSupportFragmentManager(), "CommonDialog");
                }
            }
        }
    }

    /**
     *  drawer toggle
     */
    private void toggleDrawer() {
        // The menu adapter is rebuilt only on the opening path. Each open therefore reflects the
        // current menu index, restart flag, device guid and selected device.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            drawerLayout.openDrawer(GravityCompat.END);

            openMenuDrawer();
        }
    }

    /**
     * メニューを表示する
     */
    private void openMenuDrawer() {
        // A fresh ManualMenuAdapter is set on every open. The device type comes from the current
        // RAC, or "5" when none is selected. setGroupIndicator(null) removes the
        // ExpandableListView's default group arrows, and clicks go to a new MenuItemClickListener
        // bound to this activity.
        DeviceSettings.initKeys();
        TextView titleTxt = findViewById(R.id.menu_list_title);
        titleTxt.setText(getLocalizedString("P1801"));
        String deviceType = AppState.getCurrentRac() != null ? AppState.getCurrentRac().getDeviceType() : "5";
        ManualMenuAdapter adapter = new ManualMenuAdapter(this, currentMenuIndex, restartRequired, deviceGuid, deviceType);
        menuListView.setAdapter(adapter);
        menuListView.setGroupIndicator(null);
        adapter.setListener(new MenuItemClickListener(this));
    }

    /**
     *  メニューインデックスを設定する
     *
     * @param currentMenuIndex currentMenuIndex
     */
    protected void setCurrentMenuIndex(int currentMenuIndex) {
        // Read only when the drawer is next opened, where it is passed to ManualMenuAdapter. The
        // initial value is -1.
        this.currentMenuIndex = currentMenuIndex;
    }

    /**
     * @param title      title
     * @param message    message
     * @param okText     okText
     * @param subtitle   subtitle
     * @param okListener okListener
     */
    public void showConfirmDialog(String title, String message, String okText, String subtitle, CommonDialog.CommonDialogListener okListener) {
        dismissDialogs();
        // A non-empty subtitle goes above the message with a blank line between them; the same
        // pattern is used in the other message helpers.
        if (!TextUtils.isEmpty(subtitle))
            message = subtitle + "\n\n" + message;
        // The cancel slot is given null, and only okText fills a button slot.
        alertDialog = DialogFactory.createCommonDialog(title, message, null, okText, null, okListener);
        alertDialog.setDismissed(true);
        alertDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    /**
     *  復帰
     */
    protected void markRestartRequired() {
        // Nothing in this class resets the flag. It only changes what ManualMenuAdapter receives
        // on the next drawer open.
        restartRequired = true;
    }

    /**
     * Cancel only dismisses, and OK calls app.finishNonMainActivities. Unlike showLogoutDialog,
     * neither button is gated by lockAction.
     */
    protected void showSkillUnlinkDialog() {
        dismissDialogs();
        CommonDialog.CommonDialogListener listener = new CommonDialog.CommonDialogListenerAdapter() {
            @Override
            public void onCancel(CommonDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onOk(CommonDialog dialog) {
                app.finishNonMainActivities();
            }
        };
        confirmDialog = DialogFactory.createCommonDialog(getLocalizedString("P14501"),
                getLocalizedString("P14502"), getLocalizedString("P14503"), getLocalizedString("P14504"), null, listener);
        confirmDialog.setDismissed(true);
        confirmDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    protected void showSmallDialog(String title, String message, String ok, String cancel, NewStyleSmallCommonDialog.Listener listener) {
        dismissDialogs();
        smallDialog = DialogHelper.createSmallDialog(title, message, ok, cancel, null, listener);
        // 左寄りにする
        smallDialog.setContentGravity(Gravity.START);
        smallDialog.setDismissed(true);
        smallDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    /**
     *  リトライ メッセージダイアログを表示
     *
     * @param message  message
     * @param okListener okListener
     */
    protected void showRetryDialog(String title, String message, CommonDialog.CommonDialogListener okListener) {
        // T11042 goes in the cancel slot and T11041 in the OK slot.
        showErrorDialogWithButtons(title, message, getLocalizedString("T11042"), getLocalizedString("T11041"), okListener);
    }

    /**
     * Same as showSmallDialog, except that the content keeps the dialog's default gravity instead
     * of being set to Gravity.START.
     */
    protected void showSmallDialogNoOverlay(String title, String message, String ok, String cancel, NewStyleSmallCommonDialog.Listener listener) {
        dismissDialogs();
        smallDialog = DialogHelper.createSmallDialog(title, message, ok, cancel, null, listener);
        smallDialog.setDismissed(true);
        smallDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    /**
     *  メッセージダイアログを表示
     *
     * @param message  message
     * @param okListener okListener
     */
    protected void showScrollDialog(String title, String message, String okStr, CommonScrollDialog.CommonScrollDialogListener okListener) {
        dismissDialogs();
        // The T11038 text goes in the first factory slot, ahead of the caller's title, and the
        // content is aligned to START. The dialog is shown under the "CommonScrollDialog" tag.
        scrollDialog = ServerErrorDialogHelper.createCommonScrollDialogWithOk(getLocalizedString("T11038"), title, message, okStr, null, okListener);
        scrollDialog.setGravity(Gravity.START);
        scrollDialog.setDismissed(true);
        scrollDialog.show(getSupportFragmentManager(), "CommonScrollDialog");
    }

    /**
     *  エラー ダイアログを表示する
     * @param message  message
     * @param code code
     * @param blackColor 白黒コントラストを強調表示
     *
     */
    public void showErrorDialog(boolean blackColor, String message, ResultCode code) {
        // The maintenance code is checked here and again in showServerErrorDialog. Any other code
        // falls through with no listener.
        if (ResultCode.FAILURE_MAINTENANCE_ERR == code ) {
            openActivity(MaintenanceActivity.class);
            return;
        }
        showServerErrorDialog(blackColor,message, code, null);
    }

    /**
     *  プログレスダイアログを表示
     *  @return CommonDialog
     */
    public CommonDialog showProgressDialog() {
        // This method neither stores the dialog nor dismisses others, and the local variable
        // shadows the field. A caller must assign the return value to progressDialog for
        // dismissProgressDialog to close it, as unlinkAmazonSkill and LogoutDialogListener do.
        CommonDialog progressDialog = createProgressDialog();
        progressDialog.show(getSupportFragmentManager(), "CommonDialog");
        return progressDialog;
    }

    /**
     * @param message    message
     * @param okListener okListener
     * @param blackColor 白黒コントラストを強調表示
     * @param code       code
     *
     */
    public void showServerErrorDialog(boolean blackColor, String message, ResultCode code, NewStyleSmallCommonDialog.Listener okListener) {
        // Does not call dismissDialogs, so any tracked dialog already showing stays open;
        // smallDialog is simply overwritten. An empty language string is passed, and blackColor
        // only swaps the OK button background.
        if (ResultCode.FAILURE_MAINTENANCE_ERR == code ) {
            openActivity(MaintenanceActivity.class);
            return;
        }
        smallDialog = DialogHelper.createSmallServerErrorDialog(this, message, code, okListener, "");
        if(blackColor) {
            smallDialog.setOkBackgroundRes(R.drawable.selector_black_background_button);
        }
        smallDialog.setDismissed(true);
        smallDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    /**
     *  新しいアクティビティを開く
     *
     * @param cls cls
     */
    public void openActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     *  エラーダイアログを表示
     *
     * @param message    message
     * @param okListener okListener
     * @param blackColor 白黒コントラストを強調表示
     * @param code       code
     *
     */
    public void showErrorDialogWithTag(boolean blackColor, String message, ResultCode code, NewStyleSmallCommonDialog.Listener okListener, String language) {
        // Same as showServerErrorDialog, except that the caller's language value is passed on
        // instead of an empty string.
        if (ResultCode.FAILURE_MAINTENANCE_ERR == code ) {
            openActivity(MaintenanceActivity.class);
            return;
        }
        smallDialog = DialogHelper.createSmallServerErrorDialog(this, message, code, okListener, language);
        if(blackColor) {
            smallDialog.setOkBackgroundRes(R.drawable.selector_black_background_button);
        }
        smallDialog.setDismissed(true);
        smallDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    /**
     * 新しいアクティビティを開く（with bundle）
     *
     * @param cls    cls
     * @param bundle bundle
     */
    protected void startActivityWithBundle(Class cls, Bundle bundle) {
        new StringBuilder().append("startActivity ").append(cls.getName());
        // A null bundle adds no extras. The intent names cls explicitly and carries no flags.
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * サーバ側のエラー情報を取得してエラーダイアログを表示
     *
     * @param okListener the retry listener
     **/
    public void showErrorDialogFromResponse(boolean blackColor, String response, String errorMessage, final NewStyleSmallCommonDialog.Listener okListener) {
        // The mapper turns the raw message and response into errCode, msgId and a2wErrCode.
        // errCode is logged as a SystemError before anything is shown, even when the maintenance
        // branch follows. a2wErrCode must be present because equals is called on it; the value
        // "5300" opens MaintenanceActivity instead of a dialog.
        ErrorCodeMapper mapper = new ErrorCodeMapper();
        Map<String, String> error = mapper.buildErrorInfo(errorMessage, response);
        String errorCode = error.get("errCode");
        String msgId = error.get("msgId");
        String a2wErrcode = error.get("a2wErrCode");

        // GA4 Api error analytics
        logSystemError(errorCode);

        dismissDialogs();
        if (a2wErrcode.equals("5300")) {
            openActivity(MaintenanceActivity.class);
            return;
        }
        smallDialog = DialogHelper.createSmallErrorDialog(this, errorCode, msgId, a2wErrcode, okListener);
        if(blackColor) {
            smallDialog.setOkBackgroundRes(R.drawable.selector_black_background_button);
        }
        smallDialog.setDismissed(true);
        smallDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    /**
     * タスクをクリアしてアクティビティを開始する
     *
     * @param cls    クラス
     * @param bundle バンドル
     */
    protected void startActivityClearTask(Class cls, Bundle bundle) {
        new StringBuilder().append("startActivityClearTask ").append(cls.getName());
        Intent intent = new Intent();
        if (bundle != null)
            intent.putExtras(bundle);
        intent.setClass(this, cls);
        // setFlags replaces any earlier flags, leaving FLAG_ACTIVITY_CLEAR_TASK alone. The bundle
        // extras are added before the class is set.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * サーバ側のエラー情報を取得してエラーダイアログを表示（code）
     *
     * @param errorCode    code
     * @param errorMessage errorMessage
     **/
    public void showErrorDialogWithCode(boolean blackColor, String errorCode, String errorMessage, final NewStyleSmallCommonDialog.Listener okListener) {
        // Follows showErrorDialogFromResponse with one override: when the raw errorCode argument
        // (not the mapped code) is "4305", msgId is replaced by "P51405". Example: errorCode
        // "4305" with a2wErrCode other than "5300" gives a dialog built from P51405, whatever
        // msgId the mapper produced.
        ErrorCodeMapper mapper = new ErrorCodeMapper();
        Map<String, String> error = mapper.buildErrorInfo(errorMessage, errorCode);
        String code = error.get("errCode");
        String msgId = error.get("msgId");
        String a2wErrcode = error.get("a2wErrCode");

        // GA4 Api error analytics
        logSystemError(code);

        dismissDialogs();
        if (a2wErrcode.equals("5300")) {
            openActivity(MaintenanceActivity.class);
            return;
        }
        String newMsgId = msgId;
        if ("4305".equals(errorCode)) {
            newMsgId = "P51405";
        }
        smallDialog = DialogHelper.createSmallErrorDialog(this, code, newMsgId, a2wErrcode, okListener);
        if(blackColor) {
            smallDialog.setOkBackgroundRes(R.drawable.selector_black_background_button);
        }
        smallDialog.setDismissed(true);
        smallDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    /**
     * 証明書をクリア
     *
     * @param cls    クラス
     * @param bundle バンドル
     */
    protected void startActivityClearCredentials(Class cls, Bundle bundle) {
        // Extras from the bundle go in first, so EXTRA_CLEAR_CREDENTIALS ends up true even if the
        // bundle carries the same key. It is set with setFlags, so FLAG_ACTIVITY_CLEAR_TASK is the
        // only flag.
        Intent intent = new Intent();
        if (bundle != null)
            intent.putExtras(bundle);
        intent.setClass(this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("EXTRA_CLEAR_CREDENTIALS", true);
        startActivity(intent);
    }

    /**
     * ダイアログを表示
     *
     * @param message    message
     * @param okListener okListener
     */
    public void showInfoDialog(String title, String message, NewStyleSmallCommonDialog.Listener okListener) {
        // A non-empty title is prepended to the message, and the small dialog's own title is
        // T9901. Following the argument order of showSmallDialog, the OK slot is null and T9801
        // fills the cancel slot.
        dismissDialogs();
        String newMessage = message;
        if (!TextUtils.isEmpty(title))
            newMessage = title + "\n\n" + message;
        smallDialog = DialogHelper.createSmallDialog(getLocalizedString("T9901"),
                newMessage, null, getLocalizedString("T9801"), null, okListener);
        smallDialog.setDismissed(true);
        smallDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    /**
     *  バンドル無しで CLEAR_TOP 起動する
     *
     * @param cls クラス
     */
    public synchronized void startActivityClearTopSimple(Class cls) {
        startActivityClearTopWithBundle(cls, null);
    }

    /**
     * @param subtitle subtitle
     * @param message  message
     */
    public void showMessageDialog(String subtitle, String message) {
        // Uses showMessageWithDismiss with the default button background and no listener.
        showMessageWithDismiss(false, subtitle, message, null);
    }

    /**
     * CLEAR_TOP でアクティビティを開始する
     *
     * @param cls    クラス
     * @param bundle バンドル
     */
    public void startActivityClearTopWithBundle(Class cls, Bundle bundle) {
        // With FLAG_ACTIVITY_CLEAR_TOP, if cls is already running in the task, the activities
        // above it are finished and it is brought to the front. gotoDeviceMain uses this for
        // HomeActivity and onStart uses it for LogoStartActivity.
        new StringBuilder().append("startActivityClearTop ").append(cls.getName());
        Intent intent = new Intent();
        if (bundle != null)
            intent.putExtras(bundle);
        intent.setClass(this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     *  すべてのダイアログを閉じる
     */
    protected void dismissDialogs() {
        // Each field is closed only when its dialog exists and is showing, and is then nulled.
        // progressDialog is closed with dismiss() here, not with the state-loss-allowing call that
        // dismissProgressDialog uses. Dialogs returned by showLoadingDialog, and any
        // showProgressDialog result not stored in progressDialog, are not tracked and stay open.
        if (progressDialog != null && progressDialog.getDialog() != null && progressDialog.getDialog().isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (alertDialog != null && alertDialog.getDialog() != null && alertDialog.getDialog().isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (errorDialog != null && errorDialog.getDialog() != null && errorDialog.getDialog().isShowing()) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        if (infoDialog != null && infoDialog.getDialog() != null && infoDialog.getDialog().isShowing()) {
            infoDialog.dismiss();
            infoDialog = null;
        }
        if (confirmDialog != null && confirmDialog.getDialog() != null && confirmDialog.getDialog().isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (scrollDialog != null && scrollDialog.getDialog() != null && scrollDialog.getDialog().isShowing()) {
            scrollDialog.dismiss();
            scrollDialog = null;
        }
        if (smallDialog != null && smallDialog.getDialog() != null && smallDialog.getDialog().isShowing()) {
            smallDialog.dismiss();
            smallDialog = null;
        }
    }

    /**
     * @param subtitle   subtitle
     * @param message    message
     * @param okListener okListener
     */
    public void showMessage(final String subtitle, String message, NewStyleSmallCommonDialog.Listener okListener) {
        showMessageWithDismiss(false, subtitle, message, okListener);
    }

    /**
     * @param cls         クラス
     * @param bundle      バンドル
     * @param requestCode requestCode
     */
    public void startActivityForResultWithBundle(Class cls, Bundle bundle, int requestCode) {
        // Uses the activity's startActivityForResult, so results arrive in the subclass's
        // onActivityResult rather than through activityResultLauncher. MenuItemClickListener
        // passes request code 0.
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * メッセージ表示ダイアログ
     *
     * @param subtitle   subtitle
     * @param message    message
     * @param okListener okListener
     */
    public void showMessageWithDismiss(boolean blackColor, String subtitle, String message, NewStyleSmallCommonDialog.Listener okListener) {
        // The header text is T23021. As in showInfoDialog, the OK slot is null and T23024 fills
        // the cancel slot. blackColor only changes the button background.
        dismissDialogs();
        String newMessage = message;
        if (!TextUtils.isEmpty(subtitle))
            newMessage = subtitle + "\n\n" + message;
        smallDialog = DialogHelper.createSmallDialog(getLocalizedString("T23021"),
                newMessage, null, getLocalizedString("T23024"), null, okListener);
        if(blackColor) {
            smallDialog.setOkBackgroundRes(R.drawable.selector_black_background_button);
        }
        smallDialog.setDismissed(true);
        smallDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    /**
     * 履歴に残さずにアクティビティを開始する
     *
     * @param cls         クラス
     * @param bundle      バンドル
     * @param requestCode requestCode
     */
    protected void startActivityForResultNoHistory(Class cls, Bundle bundle, int requestCode) {
        // addFlags keeps any other flags. FLAG_ACTIVITY_NO_HISTORY means the started activity is
        // not kept in the back stack once the user leaves it.
        new StringBuilder().append("startActivityForResultNoHistory ").append(cls.getName());
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * @param c            ResultCode
     * @param errorMessage errorMessage
     */
    protected void showMaintenanceOrError(ResultCode c, String errorMessage) {
        // Non-maintenance codes go to showDialogFromFragment with no button listener.
        if (ResultCode.FAILURE_MAINTENANCE_ERR == c ) {
            openActivity(MaintenanceActivity.class);
            return;
        }
        showDialogFromFragment(c, errorMessage, null);
    }

    /**
     * @param bundle バンドル
     */
    protected void openV2ModuleTargetActivity(Bundle bundle) {
        // MainApplication chooses the target class, and a null result opens nothing. The other
        // open*TargetActivity methods follow the same pattern.
        Class aClass = app.findV2ModuleTargetActivity();
        if (aClass != null) {
            startActivityWithBundle(aClass, bundle);
        }
    }

    /**
     *  メッセージダイアログを表示
     *
     * @param c                    c
     * @param message              message
     * @param commonButtonListener commonButtonListener
     */
    public void showDialogFromFragment(ResultCode c, String message, CommonDialog.CommonDialogListener commonButtonListener) {
        // Unlike the helpers built on dismissDialogs, this does not close other dialogs; it only
        // declines when alertDialog is already showing. For FAILURE_CANCELED the dialog is created
        // and stored but never shown. commitAllowingStateLoss lets the dialog be added after
        // onSaveInstanceState, and nothing is added once onDestroy has run.
        if (alertDialog != null && alertDialog.getDialog() != null && alertDialog.getDialog().isShowing()) {
            // clicked two times, should not show the dialog
            return;
        }

        if (ResultCode.FAILURE_MAINTENANCE_ERR == c ) {
            openActivity(MaintenanceActivity.class);
            return;
        }
        alertDialog = DialogFactory2.showFailureDialog(this, message, c, commonButtonListener);
        if (ResultCode.FAILURE_CANCELED != c) {
            if (!isActivityDestroyed()) {
                alertDialog.setDismissed(true);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(alertDialog, "CommonDialog");
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * @param bundle バンドル
     */
    public void openWifiSetupTargetActivity(Bundle bundle) {
        Class aClass = app.findWifiSetupTargetActivity();
        if (aClass != null) {
            startActivityWithBundle(aClass, bundle);
        }
    }

    /***
     *@param title title
     *@param message message
     */
    public void showAlert(String title, String message) {
        // Delegates to showDialogWithButtons with no listener.
        showDialogWithButtons(title, message, null);
    }

    /**
     * @param bundle バンドル
     */
    protected void openCacModuleTargetActivity(Bundle bundle) {
        Class aClass = app.findCacModuleTargetActivity();
        if (aClass != null) {
            startActivityWithBundle(aClass, bundle);
        }
    }

    /***
     * @param title title
     * @param message message
     * @param listener listener
     */
    public void showDialogWithButtons(String title, String message, CommonDialog.CommonDialogListener listener) {
        dismissDialogs();
        alertDialog = DialogFactory2.newDialog(getLocalizedString("T23010"),
                title, null, getLocalizedString("T23008"), message, null, listener);
        alertDialog.setDismissed(true);
        alertDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    public void openGlobalInitTargetActivity(Bundle bundle) {
        Class aClass = app.findGlobalInitTargetActivity();
        if (aClass != null) {
            startActivityWithBundle(aClass, bundle);
        }
    }

    /**
     * ブロードキャストレシーバーを登録する
     *
     *  @param receiver_not_exported receiver
     *  @param intentFilter intentFilter
     */
    public Intent registerReceiverCompat(BroadcastReceiver receiver_not_exported, IntentFilter intentFilter) {
        // Delegates to CommonUtils.registerReceiverCompat with this activity as the context and
        // returns its Intent.
        return CommonUtils.registerReceiverCompat(this, receiver_not_exported, intentFilter);
    }

    /**
     * Same flow as showSkillUnlinkDialog, with the T23011, T23004, T23009 and T23008 texts in the
     * title, message, cancel and OK slots.
     */
    protected void showSkillUnlinkConfirm() {
        dismissDialogs();
        CommonDialog.CommonDialogListener listener = new CommonDialog.CommonDialogListenerAdapter() {
            @Override
            public void onCancel(CommonDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onOk(CommonDialog dialog) {
                app.finishNonMainActivities();
            }
        };
        confirmDialog = DialogFactory.createCommonDialog(getLocalizedString("T23011"),
                getLocalizedString("T23004"),
                getLocalizedString("T23009"),
                getLocalizedString("T23008"),
                null, listener);
        confirmDialog.setDismissed(true);
        confirmDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    /**
     * @param bundle バンドル
     */
    protected void openNewControllerTargetActivity(Bundle bundle) {
        Class aClass = app.findNewControllerTargetActivity();
        if (aClass != null) {
            startActivityWithBundle(aClass, bundle);
        }
    }

    /** exitアプリ */
    protected void stopApplication() {
        // app is assigned in onCreate, so before that point this does nothing.
        if (app != null) {
            app.exitApp();
        }
    }

    /**
     * スクロールダイアログを表示する
     *
     * @param title        title
     * @param debugMessage debugMessage
     * @param message      message
     * @param okListener   okListener
     */
    protected void showScrollDialogWithTitle(String title, String debugMessage, String message, CommonScrollDialog.CommonScrollDialogListener okListener) {
        dismissDialogs();
        scrollDialog = DialogFactory2.newScrollDialog(getLocalizedString("T23010"), title, debugMessage, "", message, null, okListener);
        scrollDialog.setGravity(Gravity.START);
        scrollDialog.setDismissed(true);
        scrollDialog.show(getSupportFragmentManager(), "CommonScrollDialog");
    }

    /**
     * ユーザ行動情報
     *
     * @param bundle バンドル
     */
    public void logAnalyticsEvent(Bundle bundle) {
        // get event name str
        String eventName = bundle.getString("eventName", "");
        // eventName is read and then removed, so it becomes the event name and is not sent as a
        // parameter. A bundle without it logs an event named "". The caller's bundle is changed in
        // place, and the analytics user id is set on every call.
        bundle.remove("eventName");
        // set userId
        analytics.setUserId(PreferencesUtil.getExternalUsrId(this));
        // log
        analytics.logEvent(eventName, bundle);
    }

    /**
     * エラー処理
     *
     * @param c ResultCode
     */
    protected void handleServerError(ResultCode c) {
        if (ResultCode.FAILURE_MAINTENANCE_ERR == c ) {
            openActivity(MaintenanceActivity.class);
            return;
        }
        handleServerErrorWithDialog(c, null);
    }

    /**
     *  プログレスバーを閉じる
     */
    public void dismissProgressDialog() {
        // dismissAllowingStateLoss lets network callbacks close the dialog even after the activity
        // has saved its state. A dialog not yet attached (getDialog() null) is not closed, and the
        // field keeps it.
        if (progressDialog != null && progressDialog.getDialog() != null && progressDialog.getDialog().isShowing()) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /**
     * @param eventName event name
     * @param bundle バンドル
     */
    public void logScreenParam(String eventName, Bundle bundle) {
        // Events are logged only when the bundle contains "param". That key is removed first, so
        // it never reaches analytics and the caller's bundle is modified. Without the key, nothing
        // is logged.
        if (bundle.containsKey("param")) {
            bundle.remove("param");
            // set userId
            analytics.setUserId(PreferencesUtil.getExternalUsrId(this));
            // log
            analytics.logEvent(eventName, bundle);
        }
    }

    /**
     *  メッセージダイアログを表示（エラー）
     *
     * @param c                    c
     * @param commonButtonListener commonButtonListener
     */
    protected void handleServerErrorWithDialog(ResultCode c, CommonDialog.CommonDialogListener commonButtonListener) {
        // Maintenance opens MaintenanceActivity with a freshly built intent. Other codes reach
        // showCommonErrorDialog with blackColor false.
        if (ResultCode.FAILURE_MAINTENANCE_ERR == c ) {
            startActivity(new Intent().setClass(this, MaintenanceActivity.class));
            return;
        }
        showCommonErrorDialog(false, c, commonButtonListener);
    }

    /**
     * ログインユーザーの情報から個別ユーザーを識別するためのIDを取得する
     */
    public String getAnalyticsUserId() {
        return PreferencesUtil.getExternalUsrId(this);
    }

    /**
     *  メッセージダイアログを表示する（エラー）
     *
     * @param c                    c
     * @param commonButtonListener commonButtonListener
     */
    protected void showCommonErrorDialog(boolean blackColor, ResultCode c, CommonDialog.CommonDialogListener commonButtonListener) {
        // The error dialog is built with an empty message. FAILURE_CANCELED builds it without
        // showing it. Otherwise it is added with commitAllowingStateLoss unless the activity is
        // destroyed.
        dismissDialogs();
        if (alertDialog != null && alertDialog.getDialog() != null && alertDialog.getDialog().isShowing()) {
            // clicked two times, should not show the dialog
            return;
        }
        alertDialog = DialogFactory.createErrorDialog(this, "", c, blackColor, commonButtonListener);
        if (ResultCode.FAILURE_CANCELED != c) {

            if (!isActivityDestroyed()) {
                alertDialog.setDismissed(true);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(alertDialog, "CommonDialog");
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     *  メッセージダイアログを表示する
     *
     * @param message    message
     * @param c          c
     */
    public void handleServerErrorMessage(ResultCode c, String message) {
        // Maintenance is checked here and again in showErrorWithMessage. Other codes end in
        // showCommonDialog with blackColor false and no listener.
        if (ResultCode.FAILURE_MAINTENANCE_ERR == c ) {
            openActivity(MaintenanceActivity.class);
            return;
        }
        showErrorWithMessage(c, message, null);
    }

    /**
     *  パラメータを使用してローカライズされた文字列を取得する
     *
     * @param  id  id
     * @param  parameter  parameter
     * @return String
     */
    public String getLocalizedString(String id, String... parameter) {
        // The id and the parameter array are passed unchanged to LanguageManager.formatString,
        // which builds the returned text.
        LanguageManager manager = LanguageManager.getInstance();
        return manager.formatString(id, parameter);
    }

    public void showErrorWithMessage(ResultCode c, String message, CommonDialog.CommonDialogListener commonButtonListener) {
        if (ResultCode.FAILURE_MAINTENANCE_ERR == c ) {
            startActivity(new Intent().setClass(this, MaintenanceActivity.class));
            return;
        }
        showCommonDialog(false, message, c, commonButtonListener);
    }

    /**
     *  フォントfamily(regular)
     *
     * @return Typeface
     */
    public Typeface getRegularTypeface() {
        // The typeface comes from FontManager's shared instance for this asset path.
        // getSemiBoldTypeface does the same with the SemiBold file.
        return FontManager.Holder.INSTANCE.getInstance().getTypeface(this, "fonts/NotoSansMyanmar-Regular.ttf");
    }

    /**
     * エラーダイアログを表示する（メッセージ、エラー）
     *
     * @param c                    c
     * @param commonButtonListener commonButtonListener
     */
    protected void showCommonDialog(boolean blackColor, String message, ResultCode c, CommonDialog.CommonDialogListener commonButtonListener) {
        dismissDialogs();
        if (alertDialog != null && alertDialog.getDialog() != null && alertDialog.getDialog().isShowing()) {
            // clicked two times, should not show the dialog
            return;
        }
        // Same flow as showCommonErrorDialog, but the caller's message is passed to the error
        // dialog.
        alertDialog = DialogFactory.createErrorDialog(this, message, c, blackColor, commonButtonListener);
        if (ResultCode.FAILURE_CANCELED != c) {

            if (!isActivityDestroyed()) {
                alertDialog.setDismissed(true);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(alertDialog, "CommonDialog");
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     *  フォントfamily(semibold)
     *
     * @return Typeface
     */
    public Typeface getSemiBoldTypeface() {
        return FontManager.Holder.INSTANCE.getInstance().getTypeface(this, "fonts/NotoSansMyanmar-SemiBold.ttf");
    }

    /**
     * 選択ボタンダイアログを表示する（左寄り）
     *
     * @param title          タイトル
     * @param message        message
     * @param cancelText     cancelText
     * @param okText         okText
     * @param okListener     okListener
     */
    protected void showTwoButtonDialog(String title, String message, String cancelText, String okText, CommonDialog.CommonDialogListener okListener) {
        // Uses the two-button factory. START gravity is applied after show() has been called on
        // the dialog.
        dismissDialogs();
        errorDialog = DialogFactory.createCommonDialogWithButtons(title, message, cancelText, okText, null, okListener);
        errorDialog.setDismissed(true);
        errorDialog.show(getSupportFragmentManager(), "CommonDialog");
        // 左寄りにする
        errorDialog.setGravity(Gravity.START);
    }

    /**
     *  警告ダイアログを表示する
     *
     * @param msg            msg
     * @param blackColor     blackColor
     * @param okListener     okListener
     */
    protected void showWarningDialog(String msg, boolean blackColor, CommonDialog.CommonDialogListener okListener) {
        // blackColor replaces all three texts (title, OK and cancel) with the P57001, P57006 and
        // P57007 set.
        String title = getLocalizedString("T9903");
        String okText = getLocalizedString("T9801");
        String cancelText = getLocalizedString("T9802");
        if(blackColor) {
            title = getLocalizedString("P57001");
            okText = getLocalizedString("P57006");
            cancelText = getLocalizedString("P57007");
        }
        // The T9802 or P57007 text goes in the cancel slot and the T9801 or P57006 text in the OK
        // slot.
        showTwoButtonDialog(title, msg, cancelText, okText, okListener);
    }

    /**
     *  デバイスメイン画面に遷移する
     *
     * @param deviceIdEntity deviceGuid
     * @param local          local
     */
    public void gotoDeviceMainScreen(String deviceIdEntity, boolean local) {
        // Delegates to gotoDeviceMain with the guid.
        gotoDeviceMain(deviceIdEntity);
    }

    /**
     *  削除を促すダイアログを表示する
     *
     * @param message     メッセージ
     * @param okListener  okListener
     */
    protected void showDeletePrompt(String message, CommonDialog.CommonDialogListener okListener) {
        // T11042 goes in the cancel slot and T11041 in the OK slot, with P23801 as the title.
        String cont = getLocalizedString("T11042");
        String del = getLocalizedString("T11041");
        showTwoButtonDialog(getLocalizedString("P23801"), message, cont, del, okListener);
    }

    /**
     * デバイスメイン画面に遷移します。
     *
     * @param deviceGuid deviceGUID
     */
    public void gotoDeviceMain(String deviceGuid) {
        new StringBuilder().append("gotoDeviceMain deviceGuid=").append(deviceGuid);
        // The current RAC is replaced by a new DeviceIdEntity carrying only the guid. HomeActivity
        // is then started with CLEAR_TOP and BUNDLE_KEY_JUMP_FLAG set to 101.
        DeviceIdEntity deviceIdEntity = new DeviceIdEntity();
        deviceIdEntity.setDeviceGuid(deviceGuid);
        AppState.setCurrentRac(deviceIdEntity);
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 101);
        startActivityClearTopWithBundle(HomeActivity.class, bundle);
    }

    /**
     *  メッセージダイアログを表示する（中寄り）
     *
     * @param title        title
     * @param message      message
     * @param cancelText   cancelText
     * @param okText       okText
     * @param okListener   okListener
     */
    protected void showTwoButtonDialogLeft(String title, String message, String cancelText, String okText, CommonDialog.CommonDialogListener okListener) {
        dismissDialogs();
        // Same as showTwoButtonDialog, except that the content is centred horizontally after
        // show().
        errorDialog = DialogFactory.createCommonDialogWithButtons(title, message, cancelText, okText, null, okListener);
        errorDialog.setDismissed(true);
        errorDialog.show(getSupportFragmentManager(), "CommonDialog");
        // 中寄りにする
        errorDialog.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * ヘッダー左側戻るボタンのタップ操作
     */
    protected void onHeaderBackClick() {
        // Finishes only when lockAction accepts. Subclasses can override this, and onBackPressed
        // calls it whenever the drawer is closed.
        if (app.lockAction((Context) activityRef.get(), "headerLeftClick @" + TAG)) {
            finish();
        }
    }

    /**
     *  ダイアログを表示する（タイトル、メッセージを入れ替えた場合）
     *
     * @param title        title
     * @param message      message
     * @param cancelText   cancelText
     * @param okText       okText
     * @param okListener   okListener
     */
    protected void showDialogSwapped(String title, String message, String cancelText, String okText, CommonDialog.CommonDialogListener okListener) {
        // The caller's message goes in the title slot of showTwoButtonDialog and the title goes in
        // its message slot.
        showTwoButtonDialog(message, title, cancelText, okText, okListener);
    }

    /**
     * EditText 以外をタッチした場合はソフトキーボードを閉じる
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is examined. The EditText list is rebuilt from contentGroup, and the
        // keyboard is hidden when at least one EditText exists and the touch falls outside all of
        // them. super is always called, so the touch still reaches its target. contentGroup comes
        // from initDrawer, so setContentView(int) must have run first.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            editTexts.clear();
            collectEditTexts(contentGroup);
            if (editTexts.size() > 0) {
                boolean touchedEditText = false;
                for (Object view : editTexts) {
                    if (CommonUtils.isTouchInsideView((View) view, event)) {
                        touchedEditText = true;
                        break;
                    }
                }
                if (!touchedEditText) {
                    CommonUtils.hideKeyboardFromActivity(this);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     *  ローディングダイアログを表示する
     *
     * @return CommonDialog
     */
    protected CommonDialog showInfoDialogDefault() {
        // Loading dialog with the P3601 text, kept in infoDialog so that dismissDialogs can close
        // it.
        infoDialog = createLoadingDialog(getLocalizedString("P3601"));
        infoDialog.setDismissed(true);
        infoDialog.show(getSupportFragmentManager(), "CommonDialog");
        return infoDialog;
    }

    /**
     * アプリ内レビューをリクエストする
     **/
    public void requestInAppReview() {
        // Nothing is requested in debug mode. The request is asynchronous, and its result arrives
        // in onReviewRequestComplete along with the same ReviewManager.
        if (AppConstants.debugMode) {
            return;
        }
        AppLogger.logDebug("ReviewPopup", "inAppReview is called!");
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> onReviewRequestComplete(manager, task));
    }

    /**
     * Shows the OK-only dialog with no listener.
     */
    public void showSimpleErrorDialog(String message) {
        showOkDialog(message, null);
    }

    /**
     * @param screenName screenName
     */
    protected void setScreenName(String screenName) {
        // The name is stored on MainApplication, not in this activity's screenName field.
        this.app.setScreenName(screenName);
    }

    /**
     * okボタンのみの情報ダイアログを表示する
     *
     * @param message      メッセージ
     * @param okListener   okListener
     */
    public void showOkDialog(String message, CommonDialog.CommonDialogListener okListener) {
        dismissDialogs();
        // T9901 is the title and T9801 the OK text; the cancel slot is null.
        alertDialog = DialogFactory.createCommonDialog(getLocalizedString("T9901"), message, null, getLocalizedString("T9801"), null, okListener);
        alertDialog.setDismissed(true);
        alertDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    /** システムのフォントサイズ設定を無視します。 */
    @Override
    public Resources getResources() {
        // On every call, a font scale other than 1.0 is forced back to 1.0 in the Configuration
        // and pushed back with updateConfiguration. Example: with a system font scale of 1.3, text
        // is still laid out at 1.0.
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = res.getConfiguration();
            configuration.fontScale = (float) 1.0;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     *  ダイアログを表示する
     *
     * @param title      title
     * @param message    message
     * @param okStr      okText
     * @param okListener okListener
     */
    public void showDialogWithButton(String title, String message, String okStr, CommonDialog.CommonDialogListener okListener) {
        dismissDialogs();
        alertDialog = DialogFactory.createCommonDialog(title, message, null, okStr, null,okListener);
        alertDialog.setDismissed(true);
        alertDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    /**
     * destroyed status
     */
    protected boolean isActivityDestroyed() {
        return destroyed;
    }

    /**
     * @param message   message
     * @param title     title
     */
    public void showSimpleDialog(String message, String title) {
        // Uses showCloseDialog with no listener.
        showCloseDialog(message, title, null);
    }

    /**
     *  メッセージダイアログを表示
     *
     * @param message      message
     * @param title        title
     * @param okListener   okListener
     */
    public void showCloseDialog(String message, String title, CommonDialog.CommonDialogListener okListener) {
        // A non-empty title is prepended to the message, as in the other helpers. T9901 and T9801
        // are used as the dialog title and OK text.
        dismissDialogs();
        String newMessage = message;
        if (!TextUtils.isEmpty(title))
            newMessage = title + "\n\n" + message;
        alertDialog = DialogFactory.createCommonDialog(getLocalizedString("T9901"), newMessage, null, getLocalizedString("T9801"), null, okListener);
        alertDialog.setDismissed(true);
        alertDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    /**
     * Both buttons first pass lockAction and return without acting when it refuses. OK then calls
     * app.finishNonMainActivities; no logout request is sent here.
     */
    protected void showLogoutDialog() {
        dismissDialogs();
        CommonDialog.CommonDialogListener listener = new CommonDialog.CommonDialogListenerAdapter() {
            @Override
            public void onCancel(CommonDialog dialog) {
                if (!app.lockAction((Context) activityRef.get(), TAG)) {
                    return;
                }
                dialog.dismiss();
            }

            @Override
            public void onOk(CommonDialog dialog) {
                if (!app.lockAction((Context) activityRef.get(), TAG)) {
                    return;
                }
                app.finishNonMainActivities();
            }
        };
        confirmDialog = DialogFactory.createCommonDialog(getLocalizedString("P8301"),
                getLocalizedString("P8302"), getLocalizedString("P8303"), getLocalizedString("P8304"), null, listener);
        confirmDialog.setDismissed(true);
        confirmDialog.show(getSupportFragmentManager(), "CommonDialog");
    }


    /**
     *  API通信が異常時の画面表示
     *
     * @param message      message
     * @param response     response
     * @param blackColor   白黒コントラストを強調表示
     * @param okListener   okListener
     */
    public void showApiErrorDialog(boolean blackColor, String message, String response, CommonDialog.CommonDialogListener okListener) {
        // Same mapper pipeline as showErrorDialogFromResponse: errCode is logged first, and
        // a2wErrCode "5300" opens MaintenanceActivity. Otherwise
        // DialogHelper.createCommonErrorDialog builds a CommonDialog that is stored in
        // alertDialog.
        String updateResponse = response;
        ErrorCodeMapper mapper = new ErrorCodeMapper();
        Map<String, String> error = mapper.buildErrorInfo(message, updateResponse);
        String errorCode = error.get("errCode");
        String msgId = error.get("msgId");
        String a2wErrcode = error.get("a2wErrCode");

        // GA4 Api error analytics
        logSystemError(errorCode);

        dismissDialogs();
        if (a2wErrcode.equals("5300")) {
            openActivity(MaintenanceActivity.class);
            return;
        }
        alertDialog = DialogHelper.createCommonErrorDialog(this, errorCode, msgId, a2wErrcode, okListener);
        if(blackColor) {
            alertDialog.setOkBackgroundRes(R.drawable.selector_black_background_button);
        }
        alertDialog.setDismissed(true);
        alertDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    /**
     * @param code    code
     * @param message error message
     */
    protected void handleServerErrorAlt(ResultCode code, String message) {
        // Maintenance opens MaintenanceActivity. Any other code goes to showServerErrorWithDialog
        // with no listener.
        if (ResultCode.FAILURE_MAINTENANCE_ERR == code ) {
            startActivity(new Intent().setClass(this, MaintenanceActivity.class));
            return;
        }
        showServerErrorWithDialog(code, message, null);
    }

    /**
     * エラー ダイアログを表示（サーバエラー）
     *
     * @param c                    c
     * @param commonButtonListener commonButtonListener
     */
    public void showServerErrorWithDialog(ResultCode c, String message, CommonDialog.CommonDialogListener commonButtonListener) {
        // There is no dismissDialogs call here, and a second call while alertDialog is showing is
        // dropped. For FAILURE_CANCELED the dialog is built but not shown. commitAllowingStateLoss
        // lets it be added after the state is saved, and it is skipped after onDestroy.
        if (alertDialog != null && alertDialog.getDialog() != null && alertDialog.getDialog().isShowing()) {
            // clicked two times, should not show the dialog
            return;
        }
        if (ResultCode.FAILURE_MAINTENANCE_ERR == c ) {
            startActivity(new Intent().setClass(this, MaintenanceActivity.class));
            return;
        }
        alertDialog = ServerErrorDialogHelper.showErrorDialog(this, c, message, commonButtonListener);
        if (ResultCode.FAILURE_CANCELED != c) {

            if (!isActivityDestroyed()) {
                alertDialog.setDismissed(true);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(alertDialog, "CommonDialog");
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 選択ボタンダイアログを表示する（左寄り）
     *
     * @param title          タイトル
     * @param message        message
     * @param cancelText     cancelText
     * @param okText         okText
     * @param okListener     okListener
     */
    protected void showTwoButtonDialogAlt(String title, String message, String cancelText, String okText, CommonDialog.CommonDialogListener okListener) {
        dismissDialogs();
        // Uses createCommonDialog rather than the two-button factory used by showTwoButtonDialog.
        // START gravity is set before show().
        errorDialog = DialogFactory.createCommonDialog(title, message, cancelText, okText, null, okListener);
        errorDialog.setGravity(Gravity.START);
        errorDialog.setDismissed(true);
        errorDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed; otherwise onHeaderBackClick runs. super.onBackPressed is
        // called in both cases.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            onHeaderBackClick();
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources reapplies the fixed 1.0 font scale before the superclass handles
        // the change.
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content be laid out under the status bar
        // while keeping the insets stable.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // savedState is kept for needsRestart in onStart. The weak reference is created and pushed
        // onto the application's stack before any click handler can use it.
        savedState = savedInstanceState;
        app = MainApplication.getInstance();
        activityRef = new WeakReference(this);
        app.pushActivity(activityRef);

        // A fresh launch marks the pairing code "normal" and clears the restart flag. A recreation
        // clears the pairing code, which makes needsRestart true until the flag is set.
        if (savedInstanceState == null) {
            AppState.setLastPairingCode("normal");
            PreferencesUtil.setRestartAppFlag(this, false);
        } else {
            AppState.setLastPairingCode(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity is marked destroyed after super.onDestroy, and the same weak reference that
        // onCreate pushed is removed.
        destroyed = true;
        if (app != null) {
            app.removeActivity(activityRef);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The progress dialog is dismissed on pause only in debug mode.
        // BaseApiRequest.cancelAllCalls runs on every pause, and reviewPending is reset.
        if (AppConstants.debugMode) {
            dismissProgressDialog();
        }
        BaseApiRequest.cancelAllCalls();
        reviewPending = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Classes are compared by simple name. Those two screens keep their dialogs across a
        // resume, while every other screen closes its tracked dialogs.
        if (!BuiltInAcApSetupGuideActivity.class.getSimpleName().equals(this.getClass().getSimpleName())
                && !StartScreenActivity.class.getSimpleName().equals(this.getClass().getSimpleName())) {
            dismissDialogs();
        }

        LanguageManager languageManager = LanguageManager.getInstance();
        if (!languageManager.isLanguageLoaded()) {
            // language file not found.
            AppLogger.logInfo(TAG, "do not have language info!");
        }

        // Without a stored access token, every screen except MaintenanceActivity is checked. The
        // demo, Auth0 login and agreement screens only log, and StartScreenActivity reloads the
        // language if it changed. Any other screen restarts at LogoStartActivity with the task
        // cleared. With a token, a missing language is loaded from the saved language name,
        // falling back to "en" when none is saved, and applied as the app locale.
        if (PreferencesUtil.getTokenAccess(this) == null
                && !(this instanceof MaintenanceActivity)) {

            AppLogger.logInfo(TAG, "do not have user token info!");
            if (this instanceof WebViewDemoActivity) {
                AppLogger.logInfo(TAG, "enter the demo page.");
            } else if (this instanceof Auth0LoginActivity) {
                AppLogger.logInfo(TAG, "access the auth0 web page.");
            } else if (this instanceof StartScreenActivity) {
                AppLogger.logInfo(TAG, "reload defalut resource.");
                LanguageManager.getInstance().updateLanguageIfChanged(this);
            } else if (this instanceof AgreementV2Activity) {
                AppLogger.logDebug(TAG, "access the agreement v2 activity.");
            } else {
                // Redirect to logo start activity
                AppLogger.logInfo(TAG, "redo logo start.");
                startActivityClearTask(LogoStartActivity.class, null);
            }
        } else {
            if (!languageManager.isLanguageLoaded()) {
                // language file not found.
                AppLogger.logInfo(TAG, "do not have language info!");
                String lang = PreferencesUtil.getLanguageName(this);
                // get the default lang
                if (TextUtils.isEmpty(lang)) {
                    lang = "en";
                }
                AppLogger.logInfo(TAG, "reload " + lang + " resource.");
                languageManager.loadLanguage(this, lang);
                languageManager.setAppLocale(this, lang);
            }
        }

        // Screens absent from app.screenNames log nothing. Screens that are also in
        // buildV2ScreenNames get the getDeviceModelPrefix value before their mapped name, unless a
        // fixed name is chosen from device codes. Example: V2ModuleReplaceDeviceActivity with a
        // current RAC of type "5" or "6" logs the fixed name on that branch, while type "3" logs
        // the prefix plus the mapped name. The chosen name goes to both logScreenView and
        // KarteTracker.
        String currentActivityName = this.getClass().getSimpleName();
        if (app.screenNames.containsKey(currentActivityName)) {
            String currentGa4ScreenName;
            if(app.buildV2ScreenNames().containsKey(currentActivityName)) {
                String modelPrefix = getDeviceModelPrefix();
                // The router-settings special case is checked only when the prefix is empty. With
                // a non-empty prefix, V2ModuleChangeRouterSettingsActivity falls through to the
                // last else and logs the prefix plus the mapped name.
                if (modelPrefix.isEmpty() && currentActivityName.equals(V2ModuleChangeRouterSettingsActivity.class.getSimpleName())) {
                    if (AppState.getCurrentRac() != null && "4".equals(AppState.getCurrentRac().getDeviceType())) {
                        currentGa4ScreenName = "CAC機種ルーター交換画面";
                    } else if (AppState.getCurrentRac() != null && "5".equals(AppState.getCurrentRac().getDeviceType())
                            || AppState.getCurrentRac() != null && "6".equals(AppState.getCurrentRac().getDeviceType())) {
                        currentGa4ScreenName = "CAC_簡単RC機種ルーター交換画面";
                    } else {
                        currentGa4ScreenName = modelPrefix + app.screenNames.get(this.getClass().getSimpleName());
                    }
                } else if (currentActivityName.equals(V2ModuleReplaceDeviceActivity.class.getSimpleName())) {
                    if (AppState.getCurrentRac() != null && "4".equals(AppState.getCurrentRac().getDeviceType())) {
                        currentGa4ScreenName = "CAC機種機器交換画面";
                    } else if (AppState.getCurrentRac() != null && "5".equals(AppState.getCurrentRac().getDeviceType())
                            || AppState.getCurrentRac() != null && "6".equals(AppState.getCurrentRac().getDeviceType())) {
                        currentGa4ScreenName = "CAC_簡単RC機種機器交換画面";
                    } else {
                        currentGa4ScreenName = modelPrefix + app.screenNames.get(this.getClass().getSimpleName());
                    }
                } else if (currentActivityName.equals(V2ModuleAcInitializationActivity.class.getSimpleName())) {
                    // The device code from V2ModuleAcInitializationActivity.getDevTypeForGa4 is
                    // checked alongside DeviceSettings.lastText. Either one equal to "4" picks the
                    // first fixed name.
                    String currentDeviceCode = V2ModuleAcInitializationActivity.getDevTypeForGa4();
                    if ("4".equals(DeviceSettings.lastText) || "4".equals(currentDeviceCode)) {
                        currentGa4ScreenName = "CAC機種初期化画面";
                    } else if ("5".equals(DeviceSettings.lastText) || "5".equals(currentDeviceCode)) {
                        currentGa4ScreenName = "CAC_簡単RC機種初期化画面";
                    } else {
                        currentGa4ScreenName = modelPrefix + app.screenNames.get(this.getClass().getSimpleName());
                    }
                } else if (currentActivityName.equals(SimpRCInitializationActivity.class.getSimpleName())) {
                    String deviceId = SimpRCInitializationActivity.getDevTypeForGa4();
                    if ("5".equals(DeviceSettings.lastText) || "5".equals(deviceId) || "6".equals(DeviceSettings.lastText) || "6".equals(deviceId)) {
                        currentGa4ScreenName = "CAC_簡単RC機種初期化画面";
                    } else {
                        // Unlike the other V2 fallbacks, SimpRCInitializationActivity's fallback
                        // uses the mapped name without the model prefix.
                        currentGa4ScreenName = app.screenNames.get(this.getClass().getSimpleName());
                    }
                } else {
                    currentGa4ScreenName = modelPrefix + app.screenNames.get(this.getClass().getSimpleName());
                }
            }else{
                currentGa4ScreenName = app.screenNames.get(this.getClass().getSimpleName());
            }
            this.logScreenView(currentGa4ScreenName);
            KarteTracker.uploadScreen(currentGa4ScreenName);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The restart flag is set before LogoStartActivity is started with CLEAR_TOP, so
        // activities restored after this one get false from needsRestart and stay.
        if (needsRestart()) {
            AppLogger.logDebug(TAG,"checkNeedRestart()");
            this.finish();
            PreferencesUtil.setRestartAppFlag(this, true);
            startActivityClearTopSimple(LogoStartActivity.class);
        }
    }

    /**
     *  アカウント管理(auth0)画面を開く
     */
    protected void launchAccountManagement() {
        // Started through activityResultLauncher, so the result, including a credential-clear
        // request, comes back to onAuth0Result.
        Intent intent = new Intent(this, Auth0LoginActivity.class);
        intent.putExtra("EXTRA_OPEN_ACCOUNT_MANAGEMENT_SERVICE", true);
        activityResultLauncher.launch(intent);
    }

    /***
     * ブラウザで URL を開く
     * @param url url
     */
    protected void openUrlInBrowser(final String url) {
        // First the explicit com.android.browser component is tried. If that start throws (for
        // example, when the package is absent), a plain ACTION_VIEW intent lets the system pick a
        // handler. If that also throws, a fixed English error dialog with an empty cancel text is
        // shown. Both starts go through activityRef.
        boolean isUrlOpend = true;
        // first , try browser
        try {
            final Uri uri = Uri.parse(url);
            final Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(uri);
            // internet browser
            i.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            ((Activity) activityRef.get()).startActivity(i);
        }catch (Exception eb) {
            isUrlOpend = false;
            // unidentified browser, next, try another
            try {
                final Uri uri = Uri.parse(url);
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ((Activity) activityRef.get()).startActivity(intent);
                isUrlOpend = true;
            } catch (Exception ex) {
                isUrlOpend = false;
            }
        }
        // unidentified browser, show error
        if (!isUrlOpend) {
            showErrorDialogWithButtons("Error", "Browser has been restricted", "", "OK", null);
        }
    }

    /**
     * @param title        title
     * @param message      message
     * @param listener     listener
     */
    protected void showCloseConfirm(String title, String message, CommonDialog.CommonDialogListener listener) {
        // T9802 goes in the cancel slot and T9801 in the OK slot. MenuItemClickListener uses this
        // for the logout prompt.
        showErrorDialogWithButtons(title, message, getLocalizedString("T9802"), getLocalizedString("T9801"), listener);
    }

    /***
     * エラーダイアログを表示する
     *
     * @param title        タイトル
     * @param message      message
     * @param cancelText   cancelText
     * @param okText       okText
     * @param okListener   okListener
     */
    protected void showErrorDialogWithButtons(String title, String message, String cancelText, String okText, final CommonDialog.CommonDialogListener okListener) {
        // Common base for several two-button helpers (retry, close confirm and browser error);
        // only errorDialog is replaced.
        dismissDialogs();
        errorDialog = DialogFactory.createCommonDialog(title, message, cancelText, okText, null,okListener);
        errorDialog.setDismissed(true);
        errorDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    /**
     * キャッシュ済みのホーム用 Flutter エンジンへメソッドを呼び出す
     **/
    public void closeCachedFlutterEngine() {
        // Looks up the engine cached under "CACHED_ENGINE_ID_HOME". When one exists,
        // reloadNotificationDataKey is invoked on the common channel with no arguments and no
        // result callback. With no cached engine, nothing happens.
        io.flutter.embedding.engine.FlutterEngine engine =
                FlutterEngineManager.getInstance().getCachedEngine("CACHED_ENGINE_ID_HOME");
        if (engine != null) {
            MethodChannel channel =
                    new MethodChannel(engine.getDartExecutor().getBinaryMessenger(),ChannelNames.commonChannel);
            channel.invokeMethod(MethodNames.reloadNotificationDataKey, null);
        }
    }

    /**
     * GA4 system error
     *
     * @param errorCode errorCode
     */
    public void logSystemError(String errorCode) {
        // Goes through logAnalyticsEvent, which turns "eventName" into the event name SystemError
        // and sends errorCode as the only other parameter.
        Bundle bundle = new Bundle();
        bundle.putString("eventName", "SystemError");
        bundle.putString("errorCode", errorCode);
        logAnalyticsEvent(bundle);
        AppLogger.logDebug(TAG, "GA4 analytics errorCode : " + errorCode);
    }

    /**
     * @param title        title
     * @param message      message
     * @param okButtonStr  okButtonStr
     * @param setDismissed setDismissed
     * @param listener     listener
     */
    protected void showDialogWithCheckbox(String title, String message, String okButtonStr, boolean setDismissed, CommonDialog.CommonDialogListener listener) {
        dismissDialogs();
        // The setDismissed argument goes to the factory, while setDismissed(true) is applied to
        // the dialog afterwards regardless.
        errorDialog = DialogFactory.createCommonDialogWithOkBackground(title, message, okButtonStr, null, setDismissed, listener);
        errorDialog.setDismissed(true);
        errorDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    /**
     *  ベースレイアウトに画面のレイアウトを追加する
     *
     * @param layoutResId layoutResId
     */
    @Override
    public void setContentView(int layoutResId) {
        // Installs activity_base first and inflates the screen layout into main_layout (attached).
        // initViews must run before initDrawer, because initDrawer uses the drawerLayout that
        // initViews finds. Only this int overload is overridden, so the header, drawer and
        // analytics are set up only when a subclass passes a layout id.
        super.setContentView(R.layout.activity_base);

        FrameLayout mainLayout = findViewById(R.id.main_layout);
        LayoutInflater inflate = LayoutInflater.from(this);
        inflate.inflate(layoutResId, mainLayout, true);

        initViews();
        initDrawer();
    }

    protected void loadDeviceGuid() {
        // Copies app.getScreenName() into deviceGuid for the menu adapter on the next drawer open.
        this.deviceGuid = app.getScreenName();
    }

    /**
     * @param title      title
     * @param message    message
     * @param cancelText cancelText
     * @param okText     okText
     * @param subtitle   subtitle
     * @param okListener okListener
     */
    protected void showDialogWithSubtitle(String title, String message, String cancelText, String okText, String subtitle, final CommonDialog.CommonDialogListener okListener) {
        dismissDialogs();
        String msg = message;
        if (!TextUtils.isEmpty(subtitle)) {
            msg = subtitle + "\n\n" + message;
        }
        errorDialog = DialogFactory.createCommonDialog(title, msg, cancelText, okText, null, okListener);
        errorDialog.setDismissed(true);
        errorDialog.show(getSupportFragmentManager(), "CommonDialog");
    }

    /**
     *  画面表示のイベント
     *
     * @param eventName event name
     */
    public void logScreenView(String eventName) {
        // set userId
        analytics.setUserId(getAnalyticsUserId());
        // The analytics user id is refreshed on every call. The event is screen_view, with
        // screen_name as its only parameter.
        AppLogger.logInfo(TAG,"screenName=====" +eventName);
        // log
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", eventName);
        analytics.logEvent("screen_view", bundle);
    }

    /**
     * @param title        タイトル
     * @param debugMsg     debugMsg
     * @param message      message
     * @param okStr        okStr
     * @param okListener   okListener
     */
    protected void showScrollDialogWithButtons(String title, String debugMsg, String message, String okStr, CommonScrollDialog.CommonScrollDialogListener okListener) {
        dismissDialogs();
        // START gravity and the "CommonScrollDialog" tag, as in the other scroll helpers; the
        // title is passed first to the factory.
        scrollDialog = DialogFactory.createCommonScrollDialogWithOk(title, debugMsg, message, okStr, null, okListener);
        scrollDialog.setGravity(Gravity.START);
        scrollDialog.setDismissed(true);
        scrollDialog.show(getSupportFragmentManager(), "CommonScrollDialog");
    }

    protected void hideHeader() {
        // GONE removes the header from the layout so the content moves up; showHeader makes it
        // visible again.
        headerLayout.setVisibility(View.GONE);
    }

    /**
     * @param message      message
     * @param debugMsg     debugMsg
     * @param okStr        okStr
     * @param okListener   okListener
     */
    protected void showScrollDialogSimple(String message, String debugMsg, String okStr, CommonScrollDialog.CommonScrollDialogListener okListener) {
        dismissDialogs();
        // Same as showScrollDialogWithButtons but without a title; debugMsg is passed ahead of the
        // message.
        scrollDialog = DialogFactory.createCommonScrollDialog(debugMsg, message, okStr, null, okListener);
        scrollDialog.setGravity(Gravity.START);
        scrollDialog.setDismissed(true);
        scrollDialog.show(getSupportFragmentManager(), "CommonScrollDialog");
    }

    protected void hideBackButton() {
        // INVISIBLE keeps the button's space, so the header title keeps its position;
        // hideMenuButton does the same for the menu button.
        backButtonLayout.setVisibility(View.INVISIBLE);
    }

    /**
     *  ダイアログを表示（ローディング）
     *
     * @param message message
     */
    protected CommonDialog showLoadingDialog(String message) {
        // Not stored in any field and not closed by dismissDialogs, so the caller must dismiss the
        // returned dialog.
        CommonDialog loadingDialog = createLoadingDialog(message);
        loadingDialog.show(getSupportFragmentManager(), "CommonDialog");
        return loadingDialog;
    }

    protected void hideMenuButton() {
        menuButtonLayout.setVisibility(View.INVISIBLE);
    }

    /**
     *  ローディングダイアログを表示する
     */
    protected CommonDialog showInfoDialogWithTitle() {
        // Same as showInfoDialogDefault but with the P3602 text.
        infoDialog = createLoadingDialog(getLocalizedString("P3602"));
        infoDialog.setDismissed(true);
        infoDialog.show(getSupportFragmentManager(), "CommonDialog");
        return infoDialog;
    }

    /**
     *  ヘッダータイトルを設定する
     *
     * @param title title
     */
    protected void setHeaderTitle(String title) {
        // headerTitle is set in initViews, so setContentView(int) must run first.
        headerTitle.setText(title);
    }

    public void showMessageOnly(String message, String subtitle) {
        // Uses showCloseConfirmWithDismiss with no listener.
        showCloseConfirmWithDismiss(message, subtitle, null);
    }

    protected void showHeader() {
        headerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * @param message    message
     * @param subtitle   subtitle
     * @param okListener okListener
     */
    public void showCloseConfirmWithDismiss(String message, String subtitle, CommonDialog.CommonDialogListener okListener) {
        // T11038 is the title and T11041 the OK text, with a non-empty subtitle placed above the
        // message.
        dismissDialogs();
        String msg = message;
        if (!TextUtils.isEmpty(subtitle))
            msg = subtitle + "\n\n" + message;
        alertDialog = DialogFactory.createCommonDialog(getLocalizedString("T11038"), msg, null,
                getLocalizedString("T11041"), null, okListener);
        alertDialog.setDismissed(true);
        alertDialog.show(getSupportFragmentManager(), "CommonDialog");
    }
}
