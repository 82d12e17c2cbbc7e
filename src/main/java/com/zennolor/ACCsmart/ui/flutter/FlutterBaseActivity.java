/*
 * Acts as a base activity for Flutter screens. It answers Dart method-channel calls by reading and
 * writing AppState and PreferencesUtil, opening native activities, showing dialogs and logging
 * Firebase Analytics events. setupChannel registers four channel handlers on a given engine, and
 * configureFlutterEngine keeps the engine in cachedEngine for notifyNativeChannel. The dialog
 * fields are shared across methods: most new alerts first go through dismissAllDialogs, which
 * closes and nulls every dialog that is showing. Session checks run through startWithCallback,
 * verifySession and invokeResultCallback, which share approvalPending and resultCallback. onCreate
 * registers the activity with MainApplication and loads language resources if needed, and
 * onDestroy unregisters it and drops three cached engines.
 */
package com.zennolor.ACCsmart.ui.flutter;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.flutter.bridge.ChannelNames;
import app.flutter.bridge.FlutterEngineManager;
import app.flutter.bridge.MethodNames;

import app.dao.DefaultModeDao;

import app.network.BaseApiRequest;
import app.network.AppConstants;
import app.network.ResultCode;

import app.auth.token.TokenManager;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.LogoutRequest;
import com.zennolor.ACCsmart.comm.request.WwaRequest;
import com.zennolor.ACCsmart.comm.request.body.DevNorriRia;
import com.zennolor.ACCsmart.comm.request.body.NorriRia;
import com.zennolor.ACCsmart.comm.request.body.NorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.ConsentPreferenceEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaGetRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.StringByLanguageIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.StringMapEntity;
import com.zennolor.ACCsmart.comm.request.entity.VersionEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.ui.cams.CAMSMainActivity;
import com.zennolor.ACCsmart.ui.cams.NewUIHSAddPairActivity;
import com.zennolor.ACCsmart.ui.cams.PairListActivity;
import com.zennolor.ACCsmart.ui.copyright.CopyrightActivity;
import com.zennolor.ACCsmart.ui.device.DeviceEditActivity;
import com.zennolor.ACCsmart.ui.device.DeviceListActivity;
import com.zennolor.ACCsmart.ui.device.VentilatorDeviceEditActivity;
import com.zennolor.ACCsmart.ui.devicebind.AddNewDeviceActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.A2WGroupChangeActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.TAW2_A2WReadQRCodeGuidanceActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.login.ConsentPreferenceManager;
import com.zennolor.ACCsmart.ui.login.LogoStartActivity;
import com.zennolor.ACCsmart.ui.login.StartScreenActivity;
import com.zennolor.ACCsmart.ui.login.auth0.Auth0LoginActivity;
import com.zennolor.ACCsmart.ui.login.auth0.AuthSessionManager;
import com.zennolor.ACCsmart.ui.main.MainActivity;
import com.zennolor.ACCsmart.ui.main.information.InformationActivity;
import com.zennolor.ACCsmart.ui.maintain.MaintenanceActivity;
import com.zennolor.ACCsmart.ui.permission.PermissionApprovalActivity;
import com.zennolor.ACCsmart.ui.survey.CAMSSurveyActivity;
import com.zennolor.ACCsmart.ui.term.AgreementV2Activity;
import com.zennolor.ACCsmart.ui.view.AddNewDialog;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.CommonScrollDialog;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.ui.view.ErrorDialogHelper;
import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;
import com.zennolor.ACCsmart.ui.view.V2ModuleCommonDialog;
import com.zennolor.ACCsmart.ui.norriria.NorriRiaActivity;
import com.zennolor.ACCsmart.ui.wwa.AlexaAppLauncher;
import com.zennolor.ACCsmart.ui.zonec.ZoneListActivity;
import com.zennolor.ACCsmart.utils.A2wJsonManager;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.KarteTracker;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;
import com.zennolor.ACCsmart.utils.ServicePlusCountry;
import com.zennolor.ACCsmart.utils.SvcCountry;
import com.zennolor.ACCsmart.utils.TemperatureConverter;
import com.zennolor.cn.securitylib.PSecurity;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class FlutterBaseActivity extends FlutterFragmentActivity
{
    /**
     * Used as the log tag, as the prefix source in handleSystemError's error code, in lockAction
     * labels, and handed out through getLogTag.
     */
    private final static String TAG = "FlutterBaseActivity";

    /**
     * Set in onCreate and null before it. Used for lockAction gating, pushActivity/removeActivity
     * registration and as the Context for preference writes.
     */
    protected MainApplication app = null;

    /**
     * Weak reference to this activity, created in onCreate. The same reference is pushed to and
     * removed from MainApplication, and openManualUrl starts the browser through it.
     */
    private WeakReference activityRef = null;
    /**
     * Becomes true only in onDestroy. isActivityDestroyed reads it so that showRequestError and
     * showServiceDialog skip adding error dialogs to a dead activity.
     */
    private boolean destroyed = false;

    /**
     * handleReviewOperate sets this true just before requesting a review. It is cleared when the
     * review-info request succeeds and on every onPause.
     */
    public boolean reviewRequested = false;

    /**
     * Assigned only through setPermissionDialog. dismissPermissionDialog and dismissAllDialogs
     * close it and null it when it is showing.
     */
    private CommonDialog permissionDialog;

    /**
     * Holds the spinner most recently created by createLoadingDialog. Each show path assigns a
     * fresh instance, and the dismiss helpers null it only after closing a showing dialog.
     */
    protected CommonDialog loadingDialog;
    /**
     * Reached only through dismissProcessDialog and the static accessors below.
     */
    private CommonDialog processDialog;
    /**
     * Reached only through dismissReviewDialog and the static accessors below.
     */
    private CommonDialog reviewDialog;

    /**
     * Set by showAlertDialog and by the Auth0 and login error branches. dismissAllDialogs closes
     * it when it is showing.
     */
    protected CommonDialog alertDialog;
    /**
     * Protected dialog slots. This class never assigns them, but dismissAllDialogs still closes
     * and nulls each one that is showing.
     */
    protected CommonDialog pendingDialog;
    protected CommonDialog secondaryDialog;
    /**
     * Assigned by showRequestError even when the dialog is not shown, for example for
     * FAILURE_CANCELED.
     */
    protected CommonDialog errorDialog;
    protected CommonScrollDialog scrollDialog;
    protected NewStyleSmallCommonDialog smallDialog;

    /**
     * Created in onCreate. logScreenView, logAnalyticsEvent and the sendToNativeGA branch set the
     * user id from preferences before each event.
     */
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Created on the first startPermissionCheck with a FlutterBridgeHandler as listener. Later
     * calls reuse the same helper and simply call start again.
     */
    private StartupHelper startupHelper;

    /**
     * Set true when verifySession begins a check, and reset by invokeResultCallback. While it is
     * true, verifySession starts no new check, and onLoginActivityResult uses it to decide whether
     * to complete the pending callback.
     */
    private boolean approvalPending = false;

    // Store pending callback to be invoked when approval completes
    private FlutterBaseActivity.ResultCallback resultCallback = null;

    /**
     * Results come back to onLoginActivityResult.
     */
    private final ActivityResultLauncher<Intent> loginLauncher;
    /**
     * Launched by openAccountManagement, and results come back to onAuth0ActivityResult.
     */
    private final ActivityResultLauncher<Intent> auth0Launcher;

    // Callback for result handling
    public interface ResultCallback {
        /**
         * Receives true when verifySession needs no token refresh or skips the check. It otherwise
         * receives the isLoggedInBlocking result from startAuth0Login, or whether the login
         * activity returned RESULT_OK.
         */
        void onResult(boolean success);
    }

    /**
     * Both launchers are registered in the constructor because the Activity Result API only
     * accepts registration before the activity reaches STARTED. Each lambda forwards the
     * ActivityResult to a private handler.
     */
    public FlutterBaseActivity()
    {
        loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onLoginActivityResult(result));
        auth0Launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onAuth0ActivityResult(result));
    }

    /**
     * Maps the numeric language id to a code, loads that language's string map and returns one
     * entity per requested id, in request order. An id missing from the map still yields an
     * entity, but with no content. For example, ids [a, b] where only a is present give two
     * entities, and the second carries only its stringId.
     */
    private ArrayList<StringByLanguageIdEntity> buildLanguageEntities(ArrayList<String> stringIds, int languageId)
    {
        String languageCode = LanguageManager.getInstance().getLanguageCodeById(languageId);
        AppLogger.logDebug(TAG, "languageCode(String) = " + languageCode + " <- (int)" + languageId);
        HashMap stringMap = LanguageManager.getInstance().loadStringMap(this, languageCode, true);
        ArrayList<StringByLanguageIdEntity> entities = new ArrayList<>();
        for (String stringId : stringIds)
        {
            StringByLanguageIdEntity entity = new StringByLanguageIdEntity();
            entity.setStringId(stringId);
            // The map is untyped, so the cast assumes every value is a String.
            String content = (String) stringMap.get(stringId);
            if (content != null)
            {
                entity.setStringContent(content);
            }
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Binds the energy-monitor channel to the static handleMapCall, which needs no activity state.
     */
    private void setupDataDataChannelFor(FlutterEngine engine)
    {
        MethodChannel channel = new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), ChannelNames.energyMonitorChannel);
        channel.setMethodCallHandler((call, result) -> {
            handleMapCall(call, result);
        });

    }

    /**
     * Runs the StartupHelper permission flow, then the one-time startup analytics. It is triggered
     * by the initAppLinkAndGa4 Dart call.
     */
    private void initializeStartup()
    {

        startPermissionCheck();

        reportStartupAnalytics();

    }

    /**
     * Returns a new progress dialog on each call that the back key cannot dismiss. Callers store
     * it in loadingDialog and show it themselves.
     */
    protected CommonDialog createLoadingDialog()
    {

        return createProgressDialog();

    }

    /**
     * Null until configureFlutterEngine runs. notifyNativeChannel depends on it.
     */
    private FlutterEngine cachedEngine;

    /**
     * Returns at once in debug mode. Otherwise it asks the Play review manager for a ReviewInfo
     * asynchronously, and onReviewRequestComplete takes over when that task ends.
     */
    public void requestInAppReview()
    {

        if (AppConstants.debugMode)
        {

            return;

        }

        AppLogger.logDebug("ReviewPopup", "inAppReview is called!");

        ReviewManager manager = ReviewManagerFactory.create(this);

        Task request = manager.requestReviewFlow();

        request.addOnCompleteListener(task -> onReviewRequestComplete(manager, task));

    }

    /**
     * Logs a "screen_view" event whose only parameter is screen_name. The user id is refreshed
     * from preferences first, so events carry the currently stored id.
     */
    public void logScreenView(String screenName)
    {

        this.firebaseAnalytics.setUserId(PreferencesUtil.getUserId(this));

        AppLogger.logInfo(TAG,"screenName=====" + screenName);

        Bundle bundle = new Bundle();

        bundle.putString("screen_name", screenName);

        this.firebaseAnalytics.logEvent("screen_view", bundle);

    }

    /**
     * The eventName entry is consumed by logAnalyticsEvent as the event name, so the logged
     * "SystemError" event carries only errorCode as a parameter.
     */
    public void logSystemError(String errorId)
    {
        Bundle bundle = new Bundle();
        bundle.putString("eventName", "SystemError");
        bundle.putString("errorCode", errorId);
        logAnalyticsEvent(bundle);

        AppLogger.logDebug(TAG, "GA4 analytics errorCode : " + errorId);
    }

    /**
     * Routes the user-approval channel to handleA2wMethodCall.
     */
    private void setupUserChannel(FlutterEngine engine)
    {
        MethodChannel channel = new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), ChannelNames.userApprovalChannel);

        channel.setMethodCallHandler((call, result) -> {
            handleA2wMethodCall(call, result);
        });
    }

    /**
     * Routes the common channel to handleCommonNativeCall, which covers most Dart-to-native
     * requests.
     */
    public void setupCommonNativeChannel(FlutterEngine engine)
    {
        MethodChannel channel = new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), ChannelNames.commonChannel);

        channel.setMethodCallHandler((call, result) -> {
            handleCommonNativeCall(call, result);
        });
    }

    /**
     * Routes the device-sharing channel to handleEncryptCall.
     */
    public void setupPrivacyChannel(FlutterEngine engine)
    {
        MethodChannel channel = new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), ChannelNames.deviceSharingChannel);
        channel.setMethodCallHandler((call, result) -> {
            handleEncryptCall(call, result);
        });
    }

    /**
     * Sends the route as one JSON string rather than a map, so the Dart side must decode it. With
     * pageName "home" and a null param, Gson's default drops null fields and the payload becomes
     * {"routeName":"home"}.
     */
    protected void sendRouteToFlutter(FlutterEngine engine, String pageName, Map param)
    {
        MethodChannel channel = new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), ChannelNames.setInitRouteChannel);

        Map map = new HashMap<String, Object >();
        map.put("routeName", pageName);
        map.put("param", param);

        String jsonString = new Gson().toJson(map);
        channel.invokeMethod(MethodNames.setInitRouteKey, jsonString);
    }

    protected boolean isActivityDestroyed()
    {

        return this.destroyed;

    }

    /**
     * The string "grayColor" selects the normal status-bar color. Any other value, including null,
     * selects white.
     */
    public void applyStatusBarStyle(String mode)
    {
        Window window = getWindow();
        // Without it, setStatusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if ("grayColor".equals(mode))
        {
            window.setStatusBarColor(this.getResources().getColor(R.color.flutter_status_bar_normal));
        }
        else
        {
            window.setStatusBarColor(this.getResources().getColor(R.color.add_device_white));
        }

        // The Handler binds to the calling thread's Looper. Flutter delivers channel calls on the
        // main thread, so the delayed runnable touches the decor view on that thread.
        Handler mHandler = new Handler();
        mHandler.postDelayed(() -> {
            int flags = window.getDecorView().getSystemUiVisibility();
            // The flag is OR-ed into the current visibility bits so that other system-UI flags
            // stay as they are, and the status-bar icons turn dark.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
        }, 500);
    }

    /**
     * Uses the guide color when enable is true and the normal color otherwise. The same delayed
     * dark-icon step follows either way.
     */
    public void applyStatusBarGuide(boolean enable)
    {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (enable)
        {
            window.setStatusBarColor(this.getResources().getColor(R.color.flutter_status_bar_guide));
        }
        else
        {
            window.setStatusBarColor(this.getResources().getColor(R.color.flutter_status_bar_normal));
        }

        Handler mHandler = new Handler();
        mHandler.postDelayed(() -> {
            int flags = window.getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
        }, 500);
    }

    /**
     * Components are expected in the range 0..1, which matches the float overload of Color.rgb
     * used below.
     */
    public void applyStatusBarRgb(double red, double green, double blue)
    {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.rgb((float) red, (float) green, (float) blue));

        // The plain average of the three components decides the icon color. For example, (1.0,
        // 1.0, 0.5) averages 0.83, which is at least 0.625, so dark icons are set. (0.2, 0.3, 0.4)
        // averages 0.3, so the light-status-bar flag is not added.
        double darkness = (red + green + blue)/3;
        float darkThreshold = 0.625f; // value range from 0 to 1, less value means darker

        Handler mHandler = new Handler();
        mHandler.postDelayed(() -> {
            int flags = window.getDecorView().getSystemUiVisibility();
            if (darkness >= darkThreshold)
            {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            window.getDecorView().setSystemUiVisibility(flags);
        }, 500);
    }

    /**
     * A maintenance result opens MaintenanceActivity and shows no dialog. Any other result first
     * clears open dialogs, then builds an error dialog with the given message.
     */
    public void showRequestError(ResultCode resultCode, final String strMsg)
    {

        if (ResultCode.FAILURE_MAINTENANCE_ERR == resultCode)
        {

            this.openActivity(MaintenanceActivity.class);

            return;

        }

        this.dismissAllDialogs();

        if (this.errorDialog != null && this.errorDialog.getDialog() != null && this.errorDialog.getDialog().isShowing())
        {

            return;

        }

        this.errorDialog = DialogFactory.createErrorDialog(this, strMsg, resultCode, false, null);

        // A FAILURE_CANCELED result or a destroyed activity leaves the dialog created but not
        // shown. commitAllowingStateLoss lets the add go through even after onSaveInstanceState.
        if (ResultCode.FAILURE_CANCELED != resultCode && !isActivityDestroyed())
        {

            this.errorDialog.setDismissed(true);

            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction ft = fm.beginTransaction();

            ft.add(this.errorDialog, "CommonDialog");

            ft.commitAllowingStateLoss();

        }

    }

    /**
     * The text for key T9802 is passed into the left-button slot of showAlertDialog and T9801 into
     * the right slot.
     */
    protected void showConfirmDialog(String strTitle, String strMsg, CommonDialog.CommonDialogListener dialogListener)
    {

        String strLeftButton = getLocalizedString("T9801");
        String strRightButton = getLocalizedString("T9802");

        showAlertDialog(strTitle, strMsg, strRightButton, strLeftButton, dialogListener);

    }

    /**
     * Closes every open dialog before showing the new one, so at most one tracked alert is
     * visible. The dialog is stored in alertDialog so that later calls can close it.
     */
    protected void showAlertDialog(String strTitle, String strMsg, String strLeftButton, String strRightButton, CommonDialog.CommonDialogListener dialogListener)
    {

        this.dismissAllDialogs();

        this.alertDialog = DialogFactory.createCommonDialog(strTitle, strMsg, strLeftButton, strRightButton, null, dialogListener);
        this.alertDialog.setDismissed(true);

        this.alertDialog.show(getSupportFragmentManager(), "CommonDialog");

    }

    public void openActivity(Class cls)
    {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    protected void openActivityWithBundle(Class cls, Bundle b)
    {
        Intent i = new Intent();
        i.setClass(FlutterBaseActivity.this, cls);
        if (b != null)
        {
            i.putExtras(b);
        }
        startActivity(i);
    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the current task, so the target becomes the only
     * activity. EXTRA_CLEAR_CREDENTIALS is always added, whatever bundle is passed.
     */
    protected void restartToActivity(Class cls, Bundle b)
    {
        Intent intent = new Intent();
        if (b != null)
        {
            intent.putExtras(b);
        }
        intent.setClass(this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("EXTRA_CLEAR_CREDENTIALS", true);
        startActivity(intent);
    }

    /**
     * Uses dismissAllowingStateLoss so it can run after state is saved. The field is nulled only
     * if the dialog was actually showing.
     */
    protected void dismissPermissionDialog()
    {
        if (this.permissionDialog != null && this.permissionDialog.getDialog() != null && this.permissionDialog.getDialog().isShowing())
        {
            this.permissionDialog.dismissAllowingStateLoss();
            this.permissionDialog = null;
        }
    }

    protected synchronized void openActivityClearTop(Class toActivityClass)
    {
        openActivityClearTopWithBundle(toActivityClass, null);
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task, every activity above it
     * is finished, and it receives the intent instead of a new copy being stacked.
     */
    protected void openActivityClearTopWithBundle(Class toActivityClass, Bundle bundle)
    {
        new StringBuilder().append("startActivityClearTop ").append(toActivityClass.getName());
        Intent intent = new Intent();
        if (null != bundle)
        {
            intent.putExtras(bundle);
        }
        intent.setClass(this, toActivityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Unlike dismissAllDialogs, this uses dismissAllowingStateLoss, so it does not fail when
     * called after onSaveInstanceState.
     */
    protected void dismissLoadingDialog()
    {

        if (this.loadingDialog != null && this.loadingDialog.getDialog() != null && this.loadingDialog.getDialog().isShowing())
        {

            this.loadingDialog.dismissAllowingStateLoss();

            this.loadingDialog = null;

        }

    }

    /**
     * Each dialog is closed and nulled only when it is currently showing. One that was created but
     * never shown keeps its reference.
     */
    protected void dismissAllDialogs()
    {
        if (this.loadingDialog != null && this.loadingDialog.getDialog() != null && this.loadingDialog.getDialog().isShowing())
        {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        if (this.errorDialog != null && this.errorDialog.getDialog() != null && this.errorDialog.getDialog().isShowing())
        {
            this.errorDialog.dismiss();
            this.errorDialog = null;
        }
        if (this.alertDialog != null && this.alertDialog.getDialog() != null && this.alertDialog.getDialog().isShowing())
        {
            this.alertDialog.dismiss();
            this.alertDialog = null;
        }
        if (this.pendingDialog != null && this.pendingDialog.getDialog() != null && this.pendingDialog.getDialog().isShowing())
        {
            this.pendingDialog.dismiss();
            this.pendingDialog = null;
        }
        if (this.secondaryDialog != null && this.secondaryDialog.getDialog() != null && this.secondaryDialog.getDialog().isShowing())
        {
            this.secondaryDialog.dismiss();
            this.secondaryDialog = null;
        }
        if (this.scrollDialog != null && this.scrollDialog.getDialog() != null && this.scrollDialog.getDialog().isShowing())
        {
            this.scrollDialog.dismiss();
            this.scrollDialog = null;
        }
        if (this.smallDialog != null && this.smallDialog.getDialog() != null && this.smallDialog.getDialog().isShowing())
        {
            this.smallDialog.dismiss();
            this.smallDialog = null;
        }
        if (this.permissionDialog != null && this.permissionDialog.getDialog() != null && this.permissionDialog.getDialog().isShowing())
        {
            this.permissionDialog.dismiss();
            this.permissionDialog = null;
        }
    }

    /**
     * Opens AgreementV2Activity with agreement type DeviceSettings.modeFour and FROM_PAGE_TYPE 0.
     */
    protected void openAgreementNotice()
    {
        Bundle b = new Bundle();
        b.putInt("AGREEMENT_TYPE", DeviceSettings.modeFour);
        b.putInt("FROM_PAGE_TYPE", 0);
        openActivityWithBundle(AgreementV2Activity.class, b);
    }

    /**
     * Maintenance results go straight to MaintenanceActivity. Every other result is shown as a
     * V2ModuleCommonDialog through showServiceDialog.
     */
    private void showServiceError(ResultCode resultCode, V2ModuleCommonDialog.ButtonListener listener)
    {

        if (ResultCode.FAILURE_MAINTENANCE_ERR == resultCode)
        {
            startActivity(new Intent().setClass(this, MaintenanceActivity.class));
            return;
        }

        this.showServiceDialog(resultCode, listener);

    }

    protected void showServiceDialog(ResultCode resultCode, V2ModuleCommonDialog.ButtonListener listener)
    {

        // The dialog is always built, but, as in showRequestError, it is only added when the
        // result is not FAILURE_CANCELED and the activity is alive.
        V2ModuleCommonDialog dialog = ErrorDialogHelper.createErrorDialog(this, resultCode, listener);

        if (ResultCode.FAILURE_CANCELED != resultCode && !isActivityDestroyed())
        {

            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction ft = fm.beginTransaction();

            ft.add(dialog, V2ModuleCommonDialog.TAG);

            ft.commitAllowingStateLoss();

        }

    }

    /**
     * The bundle must carry an "eventName" entry. That entry is removed from the caller's bundle
     * and used as the Firebase event name, so it is not sent as a parameter, and a missing entry
     * logs an event named "".
     */
    public void logAnalyticsEvent(Bundle bundle)
    {
        String eventName = bundle.getString("eventName", "");
        bundle.remove("eventName");

        firebaseAnalytics.setUserId(PreferencesUtil.getUserId(this));
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Delegates to LanguageManager, which looks up the key in the loaded language and applies the
     * replacements.
     */
    public String getLocalizedString(String key, String... replacements)
    {
        return LanguageManager.getInstance().formatString(key, replacements);
    }

    /**
     * finishAffinity closes this activity and every activity below it in the task that shares its
     * affinity, which leaves the app's screens.
     */
    protected void finishAllActivities()
    {
        this.finishAffinity();
    }

    /**
     * Copies seven optional string arguments into a bundle. deviceGuid is stored under "deviceId"
     * and serviceType under "messageType". Missing arguments become null entries, and a non-string
     * argument makes the cast throw.
     */
    private Bundle buildBundleFromCall(MethodCall call)
    {
        Bundle b = new Bundle();

        String groupName = (String) call.getArgument("groupName");
        String deviceName =(String) call.getArgument("deviceName");
        String message = (String) call.getArgument("message");
        String deviceGuid = (String) call.getArgument("deviceGuid");
        String usrId = (String) call.getArgument("usrId");
        String note = (String) call.getArgument("note");
        String serviceType = (String) call.getArgument("serviceType");

        b.putString("groupName", groupName);
        b.putString("deviceName", deviceName);
        b.putString("message", message);
        b.putString("deviceId", deviceGuid);
        b.putString("usrId", usrId);
        b.putString("note", note);
        b.putString("messageType", serviceType);

        return b;
    }


    /**
     * Shows a spinner, then runs the disable-and-unlink request. handleAmazonSkillUnlink receives
     * the outcome and closes the spinner.
     */
    private void openWwaRequest()
    {
        this.loadingDialog = createLoadingDialog();
        this.loadingDialog.show(getSupportFragmentManager(), "CommonDialog");
        WwaRequest request = new WwaRequest(FlutterBaseActivity.this);
        request.requestDisableAndUnlink();
        request.setListener((resultCode, resultEntity) -> handleAmazonSkillUnlink(resultCode, (Map<String, ?>) resultEntity));
        request.execute();
    }

    /**
     * On success the open dialogs are closed and an OK dialog is shown. On failure an E03 error
     * code is built from HomeActivity's simple name and AppConstants.lastErrorCode, logged to
     * analytics and displayed through showRequestError.
     */
    private void handleAmazonSkillUnlink(ResultCode result, Map<String, ?> resultEntity)
    {
        this.dismissLoadingDialog();

        if(result == ResultCode.SUCCESS) {
            this.dismissAllDialogs();
            logScreenView("AmazonSkillUnlinkSuccess\u753b\u9762");
            CommonDialog dialog = DialogFactory.createCommonDialogWithOkBackground(null, "Skill unlink success", "OK", null, false, new DismissDialogFirst(this));
            dialog.setDismissed(true);
            dialog.show(getSupportFragmentManager(), "CommonDialog");
        } else {
            this.dismissAllDialogs();
            logScreenView("AmazonSkillUnLinkfailed\u753b\u9762");
            String errorCode = new ErrorMessageBuilder().buildErrorCode(ErrorCodes.E03, HomeActivity.class.getSimpleName(), AppConstants.lastErrorCode);
            logSystemError(errorCode);
            this.showRequestError(result, errorCode);
        }
    }

    private void logoutFromServer()
    {
        // switch the loading status to "busy"
        this.loadingDialog = createLoadingDialog();

        // show loading dialogue
        this.loadingDialog.show(this.getSupportFragmentManager(), "CommonDialog");

        // logout from server
        LogoutRequest request = createLogoutRequest();
        // The access token stored in preferences is sent with the logout request. Its outcome goes
        // to onServerLogoutA through the listener set in createLogoutRequest.
        request.logout(PreferencesUtil.getAccessToken(this));

        request.execute();
    }

    /**
     * The listener casts the result entity to CommonResultEntity and hands both values to
     * onServerLogoutA.
     */
    private LogoutRequest createLogoutRequest()
    {
        LogoutRequest logoutRequest = new LogoutRequest(FlutterBaseActivity.this);
        logoutRequest.setListener((result, commonResultEntity) -> {
            this.onServerLogoutA(result, (CommonResultEntity) commonResultEntity);
        });

        return logoutRequest;
    }

    /**
     * Both outcomes restart the app at StartScreenActivity with a cleared task, so a failed server
     * logout still signs the user out locally. Only the log line differs. The foreground flag is
     * cleared first.
     */
    private void onServerLogoutA(ResultCode result, CommonResultEntity commonResultEntity) {
        // Clear the flag saving Application background status
        AppState.setAppInForeground(false);
        if (ResultCode.SUCCESS == result) {
            AppLogger.logDebug(TAG, "Server logout is success. (" + "A" + ")");

            // Goto first page
            this.restartToActivity(StartScreenActivity.class, null);
        } else {
            AppLogger.logDebug(TAG, "Server logout is failure. (" + "A" + ")");

            // Goto first page
            this.restartToActivity(StartScreenActivity.class, null);
        }
    }

    /**
     * Behaves like onServerLogoutA except that it leaves the foreground flag untouched.
     * onLoginActivityResult uses it.
     */
    private void onServerLogoutB(ResultCode result, CommonResultEntity commonResultEntity) {
        if (ResultCode.SUCCESS == result) {
            AppLogger.logDebug(TAG, "Server logout is success. (" + "B" + ")");

            // Goto first page
            this.restartToActivity(StartScreenActivity.class, null);
        } else {
            AppLogger.logDebug(TAG, "Server logout is failure. (" + "B" + ")");

            // Goto first page
            this.restartToActivity(StartScreenActivity.class, null);
        }
    }

    /**
     * The helper and its listener are created once. Every call restarts the helper's flow.
     */
    private void startPermissionCheck()
    {
        if (this.startupHelper == null)
        {
            this.startupHelper = new StartupHelper(this);
            this.startupHelper.setListener(new FlutterBridgeHandler(this));
        }

        this.startupHelper.start();
    }

    /**
     * Runs the isLoggedInBlocking check and passes its result directly to invokeResultCallback, so
     * the pending callback has already run by the time this returns.
     */
    private void startAuth0Login()
    {
        AuthSessionManager sessionManager = new AuthSessionManager();
        invokeResultCallback(sessionManager.isLoggedInBlocking());
    }

    private void openAlexaApp()
    {
        AlexaAppLauncher.openAlexaApp(this);
    }

    /**
     * reviewRequested is cleared as soon as this first step completes, before the flow is shown.
     * When task.isSuccessful() is false, task.getException() is cast to ReviewException to read the
     * code that gets logged.
     */
    private void onReviewRequestComplete(ReviewManager manager, Task task)
    {
        if (task.isSuccessful())
        {
            this.reviewRequested = false;

            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();

            // launchReviewFlow needs both the activity and the ReviewInfo from the first step. Its
            // completion goes to onInAppReviewFinished.
            Task flow = manager.launchReviewFlow(FlutterBaseActivity.this, reviewInfo);

            flow.addOnCompleteListener(this::onInAppReviewFinished);

        }
        else
        {
            // The cast assumes any failure of the request task is a ReviewException.
            int reviewErrorCode = ((ReviewException) task.getException()).getErrorCode();

            AppLogger.logError(TAG,"inAppReview reviewErrorCode = " + reviewErrorCode);

            AppLogger.logInfoWithThrowable(TAG,"inAppReview ReviewException:", task.getException());

            AppLogger.logDebug("ReviewPopup", "inAppReview show is failed!");
        }

    }

    /**
     * Once the flow completes, the review-popup storage is reset with false. The log calls
     * task.getResult().
     */
    private void onInAppReviewFinished(Task task)
    {

        AppLogger.logError(TAG, "inAppReview The flow has finished " + task.getResult());

        AppLogger.logDebug("ReviewPopup", "inAppReview show is sucessful!");

        CommonUtils.initReviewPopupStorage(this, false);

    }

    /**
     * Answers the pending Dart call with "cancel" or "ok". If lockAction refuses the click, the
     * handler returns without replying and the dialog stays open. On OK, the reply is sent before
     * the server logout starts its spinner.
     */
    private void confirmMenuItem(MethodChannel.Result result)
    {

        this.showConfirmDialog(getLocalizedString("T9902"), getLocalizedString("T1801"), new CommonDialog.CommonDialogListenerAdapter()
        {
            @Override
            public void onCancel(CommonDialog dialog)
            {
                // lockAction acts as a gate against repeated taps, and the click is ignored
                // whenever it returns false.
                if (!FlutterBaseActivity.this.app.lockAction(FlutterBaseActivity.this.getBaseContext(), "menu item click @" + TAG))
                {
                    return;
                }

                dialog.dismiss();

                result.success("cancel");
            }


            @Override
            public void onOk(CommonDialog dialog)
            {
                if (!FlutterBaseActivity.this.app.lockAction(FlutterBaseActivity.this.getBaseContext(), "menu item click @" + TAG))
                {
                    return;
                }

                dialog.dismiss();

                result.success("ok");

                logoutFromServer();
            }
        });

    }

    /**
     * OK closes the app's activities through finishAffinity, and Cancel only closes the dialog.
     * The Dart caller has already been answered in the showExitAppDialog branch.
     */
    private void confirmLogout()
    {
        this.showConfirmDialog(getLocalizedString("T9902"), getLocalizedString("T0301"), new CommonDialog.CommonDialogListenerAdapter()
        {
            @Override
            public void onCancel(CommonDialog dialog)
            {

                dialog.dismiss();

            }

            @Override
            public void onOk(CommonDialog dialog)
            {

                finishAllActivities();

            }
        });

    }

    /**
     * Three menu keys are handled directly. Every other key goes through MenuItemRouter, whose
     * target may both open an activity and carry an "errMsg" to show. The router must return
     * non-null extras, because errMsg is read from them unconditionally.
     */
    private void handleMenuItem(String menuItem)
    {
        if (menuItem.equals(MethodNames.menuItemLinkAmazonAlexaKey))
        {
            openAlexaApp();
        }
        else if (menuItem.equals(MethodNames.menuItemUnlinkAmazonAlexaKey))
        {
            openWwaRequest();
        }
        else if (menuItem.equals(MethodNames.menuItemOwnerFamilySharingKey))
        {
            openDeviceSharingPage();
        }
        else
        {
            MenuItemRouter.NavigationTarget nextStep = MenuItemRouter.resolveMenuTarget(menuItem, this);

            Class activity = nextStep.activity;
            if (activity != null)
            {
                openActivityWithBundle(activity, nextStep.extras);
            }

            String errMsg = nextStep.extras.getString("errMsg");
            if (errMsg != null && !errMsg.isEmpty())
            {
                // The left button label is empty, the right is "OK" and there is no listener, so
                // the dialog only informs.
                showAlertDialog("Error", errMsg, "", "OK", null);
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NO_HISTORY removes the survey from the back stack once the user leaves it. It
     * is started for a result with request code 601.
     */
    private void openSurveyPage(int messageId, String pairId, int surveyType)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("messageId", messageId);
        bundle.putString("pairId", pairId);
        bundle.putInt("surveyType", surveyType);

        Intent intent = new Intent(this, CAMSSurveyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtras(bundle);
        startActivityForResult(intent, 601);
    }

    /**
     * The context must be a FlutterBaseActivity, because startActivityForResult is called on it
     * after the cast. FLAG_ACTIVITY_NEW_TASK is added on top of the request code 601.
     */
    private void openPermissionApprovalPage(Context context, Bundle bundle)
    {
        Intent intent = new Intent(context, PermissionApprovalActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((FlutterBaseActivity) context).startActivityForResult(intent, 601);
    }

    /**
     * Makes sure the engine cached under CACHED_ENGINE_ID_USER_APPROVAL exists before building the
     * intent. If FlutterA2wUserApprovalActivity is already open, CLEAR_TOP reuses it and finishes
     * whatever sits above it.
     */
    private void openUserApprovalPage(Context context, Bundle bundle)
    {
        FlutterEngineManager instance = FlutterEngineManager.getInstance();
        FlutterEngine cachedEngine = instance.getCachedEngine("CACHED_ENGINE_ID_USER_APPROVAL");
        if(cachedEngine == null){
            FlutterEngineManager.getInstance().initEngine("CACHED_ENGINE_ID_USER_APPROVAL");
        }
        Intent intent = FlutterFragmentActivity.withCachedEngine("CACHED_ENGINE_ID_USER_APPROVAL").build(context);
        // The cached-engine builder targets FlutterFragmentActivity. setClass redirects the intent
        // to the subclass and keeps the extras that name the cached engine.
        intent.setClass(context, FlutterA2wUserApprovalActivity.class);
        if (MainApplication.getInstance().isActivityOpen(FlutterA2wUserApprovalActivity.class)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void openZoneListPage()
    {
        Intent intent = new Intent().setClass(this, ZoneListActivity.class);
        startActivity(intent);

        AppLogger.logDebug(TAG, "to Zone List");
    }

    /**
     * AppState must hold a current device whose type is set. Type "101" opens
     * VentilatorDeviceEditActivity, type "2" opens A2WGroupChangeActivity with the current group's
     * id, and any other type opens DeviceEditActivity.
     */
    private void openDeviceEditPage()
    {
        DeviceIdEntity deviceIdEntity = AppState.getCurrentRac();
        GroupEntity groupEntity = AppState.getCurrentGroup();
        new StringBuilder().append("openDeviceEditSettingPage deviceName:").append(deviceIdEntity.getDeviceName())
                .append(" deviceGuid:").append(deviceIdEntity.getDeviceGuid());

        Bundle b = new Bundle();

        if (!deviceIdEntity.getDeviceType().equals("101"))
        {

            if ("2".equals(deviceIdEntity.getDeviceType()))
            {
                // A2W Group Change Page
                b.putParcelable("device_info", deviceIdEntity);
                b.putInt("groupId", groupEntity.getGroupId());
                this.openActivityWithBundle(A2WGroupChangeActivity.class, b);
            }
            else
            {
                b.putParcelable("DEVICE_ID", deviceIdEntity);
                this.openActivityWithBundle(DeviceEditActivity.class, b);
            }

        }
        else
        {

            b.putParcelable("DEVICE_ID", deviceIdEntity);
            this.openActivityWithBundle(VentilatorDeviceEditActivity.class, b);

        }
    }

    /**
     * Creates the device-sharing engine when it is not cached yet, then starts
     * FlutterDeviceSharingActivity on it.
     */
    private void openDeviceSharingPage()
    {
        FlutterEngineManager instance = FlutterEngineManager.getInstance();
        FlutterEngine cachedEngine = instance.getCachedEngine("CACHED_ENGINE_ID_DEVICE_SHARING");
        if(cachedEngine == null){
            FlutterEngineManager.getInstance().initEngine("CACHED_ENGINE_ID_DEVICE_SHARING");
        }
        Intent intent = FlutterFragmentActivity.withCachedEngine("CACHED_ENGINE_ID_DEVICE_SHARING").build(this);
        intent.setClass(this, FlutterDeviceSharingActivity.class);
        startActivity(intent);
    }

    /**
     * Requires AppState's resource info to include a FAQ entry, whose url is opened.
     */
    private void openManualPage()
    {
        openManualUrl(AppState.getResourceInfo().getFaq().url);
    }

    /**
     * First tries an explicit browser component. If starting it throws, for example because that
     * component is not installed, it retries with a generic VIEW intent, and if that also throws
     * it shows an error alert.
     */
    protected void openManualUrl(String url)
    {
        try
        {
            new StringBuilder().append("openManual() url:").append(url);
            Uri uri = Uri.parse(url);
            Intent it = new Intent();
            it.setAction("android.intent.action.VIEW");
            it.setData(uri);
            it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            ((Activity) activityRef.get()).startActivity(it);
        }

        catch (Exception e1)
        {
            try
            {

                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                ((Activity) activityRef.get()).startActivity(it);

            }

            catch (Exception e2)
            {

                this.showAlertDialog("Error", "Browser has been restricted", "", "OK", null);

            }
        }
    }

    /**
     * Passes the pairing id and group name to CAMSMainActivity under the keys "pair_id" and
     * "group_name".
     */
    private void openPairedMain(String pairID, String groupName)
    {
        Bundle bundle = new Bundle();
        bundle.putString("pair_id", pairID);
        bundle.putString("group_name", groupName);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, CAMSMainActivity.class);
        startActivity(intent);

        AppLogger.logDebug(TAG, "to paired main");
    }

    private void openPairedList()
    {
        Intent intent = new Intent().setClass(this, PairListActivity.class);
        startActivity(intent);

        AppLogger.logDebug(TAG, "to paired List");
    }

    /**
     * Hands the group to NewUIHSAddPairActivity as a parcelable under "group_entity".
     */
    private void openAddPairPage(GroupEntity groupEntity)
    {
        Bundle b = new Bundle();
        b.putParcelable("group_entity", groupEntity);
        openActivityWithBundle(NewUIHSAddPairActivity.class, b);
    }

    /**
     * The group id is unboxed for putInt, so the group and its id must both be non-null.
     */
    private void openAddNewDevicePage(GroupEntity currentGroup)
    {
        Integer groupId = currentGroup.getGroupId();
        String groupName = currentGroup.getGroupName();
        new StringBuilder().append("openAddNewDevicePage() groupId=").append(groupId).append(" groupName=")
                .append(groupName);
        Bundle b = new Bundle();
        b.putInt("KEY_GROUP_ID", groupId);
        b.putString("KEY_GROUP_NM", groupName);
        openActivityWithBundle(AddNewDeviceActivity.class, b);
    }

    /**
     * The single-device flag is always true here, so DeviceListActivity opens focused on deleting
     * the given device.
     */
    private void openDeviceListForDelete(String deviceGuid)
    {
        Intent intent = new Intent();
        intent.setClass(this, DeviceListActivity.class);
        intent.putExtra("BUNDLE_KEY_DEVICE_GUID", deviceGuid);
        intent.putExtra("BUNDLE_KEY_DELETE_SINGLE_DEVICE_ONLY", true);
        new StringBuilder().append("DeviceListActivity.BUNDLE_KEY_DEVICE_GUID = ")
                .append(intent.getStringExtra("BUNDLE_KEY_DEVICE_GUID"));
        new StringBuilder().append("DeviceListActivity.BUNDLE_KEY_FROM_FLUTTER_DELETE_DEVICE = ")
                .append(intent.getBooleanExtra("BUNDLE_KEY_DELETE_SINGLE_DEVICE_ONLY", false));
        startActivity(intent);
    }

    /**
     * EXTRA_OPEN_ACCOUNT_MANAGEMENT_SERVICE tells Auth0LoginActivity to open account management.
     * The launcher result goes to onAuth0ActivityResult.
     */
    protected void openAccountManagement(){
        Intent authIntent = new Intent(this, Auth0LoginActivity.class);
        authIntent.putExtra("EXTRA_OPEN_ACCOUNT_MANAGEMENT_SERVICE", true);
        auth0Launcher.launch(authIntent);
    }

    /**
     * Passes a converted clone to NorriRiaActivity together with the current device, so the object
     * decoded from Dart is not modified.
     */
    private void openNorriRiaPage(DevNorriRia devNorriRia)
    {
        DeviceIdEntity currentDevice = AppState.getCurrentRac();
        DevNorriRia clonedTimer = convertTimerModes(devNorriRia);
        DevNorriRiaGetRefEntity entity = new DevNorriRiaGetRefEntity();
        entity.setDevice(currentDevice);
        entity.setNorriRia(clonedTimer);
        Bundle b = new Bundle();
        b.putParcelable("NorriRiaBundleKey", entity);
        openActivityWithBundle(NorriRiaActivity.class, b);
    }

    /**
     * Walks every pattern of every timer in the clone and rewrites mode 5 to 8 and mode 6 to 10.
     * Null and other modes are left alone. The two checks run in sequence, and since 5 becomes 8
     * rather than 6 no value is remapped twice, so modes [5, 6, 3, null] become [8, 10, 3, null].
     */
    private DevNorriRia convertTimerModes(DevNorriRia original)
    {
        DevNorriRia cloned = original.clone();
        Iterator timerIterator = cloned.getNorriRiaList().iterator();

        while (timerIterator.hasNext())
        {
            NorriRia timer = (NorriRia) timerIterator.next();

            Iterator patternIterator = timer.getPatternList().iterator();

            while (patternIterator.hasNext())
            {
                NorriRiaPattern pattern = (NorriRiaPattern) patternIterator.next();

                if (pattern.getMode() != null && pattern.getMode() == 5)
                {
                    pattern.setMode(8);
                }

                if (pattern.getMode() != null && pattern.getMode() == 6)
                {
                    pattern.setMode(10);
                }
            }
        }

        return cloned;
    }

    private void handleSystemError(ResultCode resultCode)
    {
        // The error code is always logged, maintenance results included, before the branch below
        // runs.
        String errorCode = new ErrorMessageBuilder().buildErrorCodePrefix(ErrorCodes.E03, TAG) + AppConstants.lastErrorCode;
        logSystemError(errorCode);

        if (ResultCode.FAILURE_MAINTENANCE_ERR == resultCode){
            Intent intent = new Intent().setClass(this, MaintenanceActivity.class);
            startActivity(intent);
            return;
        }

        this.showServiceError(resultCode, null);
    }

    /**
     * True when onCreate found no language map, which leaves lastPairingCode null, and no restart
     * is already in progress. onStart sets the restart flag, so the next check returns false and
     * the restart does not loop.
     */
    private boolean needsRestart()
    {
        return AppState.getLastPairingCode() == null && !PreferencesUtil.getRestartAppFlag(this);
    }

    /**
     * Applies the consent choices first, then persists them, then caches them in AppState, so the
     * running app, storage and memory agree.
     */
    private void saveConsent(ConsentPreferenceEntity entity)
    {
        ConsentPreferenceManager.applyConsentPreferences(entity, this.getApplicationContext());
        PreferencesUtil.setConsentPreference(this, entity);
        AppState.setConsentPreference(entity);
    }

    /**
     * Each call creates fresh channels on the engine's messenger. Setting a handler for a channel
     * name replaces any handler already bound to that name.
     */
    protected void setupChannel(FlutterEngine engine)
    {
        this.setupCommonNativeChannel(engine);
        this.setupDataDataChannelFor(engine);
        this.setupUserChannel(engine);
        this.setupPrivacyChannel(engine);
    }

    /**
     * Both buttons pass through lockAction first, so a refused click leaves the dialog open.
     * Choosing a device also makes currentGroup AppState's current group before
     * AddNewDeviceActivity starts.
     */
    private void showAddDeviceDialog(final GroupEntity currentGroup)
    {
        BaseDialog dialog = DialogFactory.createAddNewDialog(getLocalizedString("P22201"), getLocalizedString("P22202"), new AddNewDialog.OnAddNewListener()
        {
            @Override
            public void onPairedClick(AddNewDialog dialog)
            {
                if (!app.lockAction(FlutterBaseActivity.this, "button click @" + HomeActivity.class.getSimpleName()))
                {
                    return;
                }
                dialog.dismiss();
                Bundle b = new Bundle();
                b.putParcelable("group_entity", currentGroup);
                openActivityWithBundle(NewUIHSAddPairActivity.class, b);
            }


            @Override
            public void onDeviceClick(AddNewDialog dialog)
            {
                if (!app.lockAction(FlutterBaseActivity.this, "button click @" + HomeActivity.class.getSimpleName()))
                {
                    return;
                }
                dialog.dismiss();

                Intent i = new Intent(FlutterBaseActivity.this, AddNewDeviceActivity.class);
                i.putExtra("KEY_GROUP_ID", currentGroup.getGroupId());
                i.putExtra("KEY_GROUP_NM", currentGroup.getGroupName());
                AppState.setCurrentGroup(currentGroup);
                startActivity(i);
            }
        });

        // A tap outside the dialog closes it without either callback running.
        dialog.enableCanceledOnTouchOutside();
        dialog.show(getSupportFragmentManager(), AddNewDialog.TAG);
    }

    /**
     * Builds the dialog from the item_processbar layout and blocks back-key dismissal, so it stays
     * until code closes it.
     */
    private CommonDialog createProgressDialog()
    {

        LayoutInflater mInflater = LayoutInflater.from(this);
        View v = mInflater.inflate(R.layout.item_processbar, null);
        CommonDialog dialog = DialogFactory.createCommonDialogFromView(v);
        dialog.disableBackDismiss();
        return dialog;

    }

    /**
     * Closes the other dialogs first, then passes the title, error id, message and left-button
     * text as fragment arguments to V2ModuleCommonDialog.
     */
    private void showErrorDialog(String msg, String errorId, V2ModuleCommonDialog.ButtonListener dialogListener)
    {
        this.dismissAllDialogs();
        V2ModuleCommonDialog dialog = new V2ModuleCommonDialog();
        dialog.setListener(dialogListener);
        dialog.setGravity(Gravity.START);
        Bundle bundle = new Bundle();
        bundle.putString("title", getLocalizedString("P30701"));
        bundle.putString("errorCode", errorId);
        bundle.putString("message", msg);
        bundle.putString("leftButton", getLocalizedString("T9801"));
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), V2ModuleCommonDialog.TAG);
    }

    /**
     * Uses the same showing check, dismissAllowingStateLoss and null reset as
     * dismissProcessDialog.
     */
    private void dismissReviewDialog()
    {
        if (this.reviewDialog != null && this.reviewDialog.getDialog() != null && this.reviewDialog.getDialog().isShowing())
        {
            this.reviewDialog.dismissAllowingStateLoss();

            this.reviewDialog = null;

        }
    }

    private void dismissProcessDialog()
    {
        if (this.processDialog != null && this.processDialog.getDialog() != null && this.processDialog.getDialog().isShowing())
        {
            this.processDialog.dismissAllowingStateLoss();

            this.processDialog = null;

        }
    }

    /**
     * cachedEngine must already have been set by configureFlutterEngine, or this throws.
     */
    private void notifyNativeChannel()
    {
        MethodChannel channel = new MethodChannel(this.cachedEngine.getDartExecutor().getBinaryMessenger(), ChannelNames.reloadHomeChannel);

        channel.invokeMethod(MethodNames.reloadDataKey, null);
    }

    /**
     * Only operate 1 has an effect. A review status of 1 starts the in-app review and 2 opens the
     * store listing, and any other status does nothing.
     */
    private void handleReviewOperate(int operate)
    {
        if ( operate == 1)
        {
            int count = CommonUtils.getReviewStatus(this);

            if (count == 1)
            {
                reviewRequested = true;
                requestInAppReview();
            }
            else if (count == 2)
            {
                DialogFactory.openAppStoreListing(this);
            }
        }
    }

    private void openMainPage(Context context)
    {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Replies only to the QR-code encrypt method, and other method names get no reply. A zero code
     * returns the encrypted text. Any other code is returned as its decimal string, for example 3
     * becomes "3", so Dart has to tell the two apart.
     */
    private void handleEncryptCall(MethodCall call, MethodChannel.Result result)
    {
        if (Objects.equals(call.method, MethodNames.getQrCodeEncryptResultKey))
        {
            String plainData = (String) call.arguments;
            PSecurity pSecurity = PSecurity.INSTANCE;
            // The key and IV both come from SecureSettingsCrypto for this context.
            int errorCode = pSecurity.encrypt(plainData, SecureSettingsCrypto.getAesKey(this), SecureSettingsCrypto.getAesIv(this), true, false, true);
            String outputParams = "";
            if (errorCode == 0)
            {
                outputParams = pSecurity.getEncryptOutput();
            }
            else
            {
                outputParams = String.valueOf(errorCode);
            }
            AppLogger.logInfo("setDeviceSharingPageParams", outputParams.toString());
            result.success(outputParams);
        }
    }

    /**
     * Dispatches on call.method through a fixed if-else chain. Every matched branch except
     * changeColorFromFlutter replies, and an unknown name gets notImplemented.
     */
    private void handleA2wMethodCall(MethodCall call, MethodChannel.Result result)
    {
        String msgBody;
        if (Objects.equals(call.method, MethodNames.openA2wReplaceDevicePageKey))
        {
            AppLogger.logInfo("FlutterA2wMainActivity", result.toString());
            msgBody = (String) call.getArgument("deviceId");
            // An empty or missing deviceId skips navigation, but the caller still receives "ok".
            if (!TextUtils.isEmpty(msgBody))
            {
                AppState.setSerialNumber(msgBody);
                Bundle bundle = new Bundle();
                bundle.putString("from_page", "A2wReplaceDevice");
                // The DHW flag is true only when the argument is exactly Boolean true, so a
                // missing value counts as false.
                bundle.putBoolean("A2W_DHW_FLG", Boolean.TRUE.equals(call.getArgument("dhwFlg")));
                openActivityWithBundle(TAW2_A2WReadQRCodeGuidanceActivity.class, bundle);
            }
            result.success("ok");
        }
        else if (Objects.equals(call.method, MethodNames.openA2wChangeRouterSettingsPageKey))
        {
            AppLogger.logInfo("FlutterA2wMainActivity", result.toString());
            msgBody = (String) call.getArgument("deviceId");
            if (!TextUtils.isEmpty(msgBody))
            {
                // The same deviceId is stored as both the MAC address and the serial number before
                // the router-change flow opens.
                AppState.setMacAddress(msgBody);
                AppState.setSerialNumber(msgBody);
                Bundle bundle = new Bundle();
                bundle.putString("from_page", "A2wChangeRouter");
                bundle.putBoolean("A2W_DHW_FLG", Boolean.TRUE.equals(call.getArgument("dhwFlg")));
                openActivityWithBundle(TAW2_A2WReadQRCodeGuidanceActivity.class, bundle);
            }
            result.success("ok");
        }
        else if (Objects.equals(call.method, MethodNames.openCfcTermsOfUsePageKey))
        {
            Bundle bundle = new Bundle();
            bundle.putInt("AGREEMENT_TYPE", DeviceSettings.modeOneAlias);
            bundle.putInt("FROM_PAGE_TYPE", 0);
            openActivityWithBundle(AgreementV2Activity.class, bundle);
            result.success("ok");
        }
        else if (Objects.equals(call.method,  MethodNames.openCfcPrivacyNoticePageKey))
        {
            Bundle bundle = new Bundle();
            bundle.putInt("AGREEMENT_TYPE", DeviceSettings.modeTwoAlias);
            bundle.putInt("FROM_PAGE_TYPE", 0);
            openActivityWithBundle(AgreementV2Activity.class, bundle);
            result.success("ok");
        }
        else if (Objects.equals(call.method,  MethodNames.openCfcConsentFormPageKey))
        {
            Bundle bundle = new Bundle();
            bundle.putInt("AGREEMENT_TYPE", DeviceSettings.modeThree);
            bundle.putInt("FROM_PAGE_TYPE", 0);
            openActivityWithBundle(AgreementV2Activity.class, bundle);
            result.success("ok");
        }
        else if (Objects.equals(call.method, MethodNames.openCfcCopyrightPageKey))
        {
            this.openActivity(CopyrightActivity.class);
            result.success("ok");
        }
        else if (Objects.equals(call.method, MethodNames.openAccountManagerPageKey))
        {
            this.openAccountManagement();
            result.success("ok");
        }
        else if (Objects.equals(call.method, MethodNames.showLogoutAlertKey))
        {
            this.confirmMenuItem(result);
        }
        else if (Objects.equals(call.method, MethodNames.forceLogoutKey))
        {
            result.success("ok");
            this.logoutFromServer();
        }
        else if (Objects.equals(call.method, MethodNames.getCountryKey))
        {
            // AppState's country is preferred, and the stored user country is the fallback when it
            // is null.
            String countryCode = AppState.getCountryCode();
            if (countryCode == null)
            {
                countryCode = PreferencesUtil.getUserCountry(getBaseContext());
            }
            result.success(countryCode);
        }
        else if (Objects.equals(call.method, MethodNames.openNotificationPageKey))
        {
            this.openActivity(InformationActivity.class);
            result.success("ok");
        }
        else if (Objects.equals(call.method, MethodNames.getServicePlusCountryMapKey))
        {
            result.success(ServicePlusCountry.getInstance().getJson());
        }
        else if (Objects.equals(call.method, MethodNames.getSvcCountryListKey))
        {
            result.success(SvcCountry.getInstance().getJson());
        }
        else if (Objects.equals(call.method, MethodNames.changeColorFromFlutterKey))
        {
            // Applies the argument's string form as the status-bar mode. This branch sends no
            // reply.
            if (call.arguments != null && call.arguments.toString() != null)
            {
                String jsonString = call.arguments.toString();
                this.applyStatusBarStyle(jsonString);
            }
        }
        else if (Objects.equals(call.method, MethodNames.getA2wHelpUrlMapKey))
        {
            result.success(A2wJsonManager.getInstance().getJsonText());
        }
        else
        {
            result.notImplemented();
        }
    }

    /**
     * Static, because it only serves the temperature tables as a JSON string. Any other method
     * gets notImplemented.
     */
    private static void handleMapCall(MethodCall call, MethodChannel.Result result)
    {
        if (Objects.equals(call.method, MethodNames.getTemperatureMapKey))
        {
            HashMap jsonMap = TemperatureConverter.getInstance().getTables();
            String jsonString = new Gson().toJson(jsonMap);
            result.success(jsonString);
        }
        else
        {
            result.notImplemented();
        }
    }

    /**
     * Stores the callback before verifySession runs, because verifySession and
     * invokeResultCallback read it from the field. A second call before the first completes
     * overwrites the stored callback.
     */
    public void startWithCallback(FlutterBaseActivity.ResultCallback callback, boolean showLoading)
    {
        this.resultCallback = callback;
        verifySession(showLoading);
    }

    protected void verifySession(boolean showLoading)
    {
        // Login screens skip the session check
        if (!getClass().getSimpleName().equals(StartScreenActivity.class.getSimpleName())
                && !getClass().getSimpleName().equals(Auth0LoginActivity.class.getSimpleName()) && !approvalPending)
        {
            approvalPending = true;
            TokenManager sessionChecker = TokenManager.getInstance();
            // A refresh is attempted only when both tokens are stored, TokenManager reports valid
            // credentials and the token is no longer valid. Otherwise the callback gets true at
            // once.
            if (PreferencesUtil.getAccessToken(this) != null && PreferencesUtil.getRefreshToken(this) != null
                    && sessionChecker.hasValidCredentials() && !sessionChecker.isTokenValid(this))
            {
                if (showLoading)
                {
                    // The spinner is shown here but not closed in this class's session path.
                    this.loadingDialog = createLoadingDialog();
                    this.loadingDialog.show(getSupportFragmentManager(), "CommonDialog");
                }
                startAuth0Login();
            }
            else
            {
                invokeResultCallback(true);
            }
            return;
        }

        // This is reached on the login screens or while a check is pending. On a login screen with
        // no pending check, a stored callback is completed with true.
        if (!approvalPending && resultCallback != null)
        {
            invokeResultCallback(true);
        }
    }

    /**
     * approvalPending is cleared before the callback runs. The field is read into a local and
     * nulled only after onResult returns, and a null callback just clears the flag.
     */
    protected void invokeResultCallback(boolean isSuccess)
    {
        approvalPending = false;
        FlutterBaseActivity.ResultCallback callback = resultCallback;
        if(callback != null)
        {
            callback.onResult(isSuccess);
            resultCallback = null;
        }
    }

    private void reportStartupAnalytics()
    {

        // The login-provider event is sent once for each login or install/update, because both
        // trigger flags are cleared right after logging.
        if (PreferencesUtil.getUploadGa4FromLogin(this) || PreferencesUtil.getUploadGa4FromInstallOrUpdate(this))
        {
            Bundle bundle = new Bundle();
            bundle.putString("eventName", "socialOnlyAndLastLoginProvider");
            bundle.putInt("socialOnly", PreferencesUtil.getSocialOnly(this) ? 1 : 0);
            bundle.putString("lastLoginProvider", PreferencesUtil.getLastLoginProvider(this));

            logAnalyticsEvent(bundle);

            PreferencesUtil.setUploadGa4FromLogin(this, false);
            PreferencesUtil.setUploadGa4FromInstallOrUpdate(this, false);
        }

        FirebaseCrashlytics.getInstance().setUserId(PreferencesUtil.getUserId(this));

        // A cpu_info event naming the first supported ABI is logged on every call, if the device
        // reports any ABI.
        String[] supportedABIs = Build.SUPPORTED_ABIS;
        if (supportedABIs != null && supportedABIs.length > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("eventName", "cpu_info");
            bundle.putString("cpu_abi", supportedABIs[0]);

            logAnalyticsEvent(bundle);
        }

    }

    /**
     * RESULT_OK with EXTRA_CLEAR_CREDENTIALS starts a server logout, which ends in
     * onServerLogoutA's restart. RESULT_CANCELED with data and a non-null error extra shows an
     * alert.
     */
    private void onAuth0ActivityResult(ActivityResult result)
    {
        if (result.getResultCode() == RESULT_OK)
        {
            if (result.getData() != null && result.getData().getBooleanExtra("EXTRA_CLEAR_CREDENTIALS", false))
            {
                // Clear credentials cache
                LogoutRequest logoutRequest = createLogoutRequest();

                logoutRequest.logout(PreferencesUtil.getAccessToken(this));

                logoutRequest.execute();
            }
        }
        else if (result.getResultCode() == RESULT_CANCELED && result.getData() != null)
        {
            String error = result.getData().getStringExtra("EXTRA_AUTH0_ERROR");
            String errorMessage = result.getData().getStringExtra("EXTRA_AUTH0_ERROR_MSG");
            String buttonText = result.getData().getStringExtra("EXTRA_AUTH0_ERROR_BUTTON_TEXT");

            if (error != null)
            {
                // A non-empty error is joined to the message with a blank line, so "x" and "y"
                // become "x\n\ny". An empty error leaves only the message.
                String msg = !TextUtils.isEmpty(error)
                        ? (error + "\n\n" + errorMessage)
                        : errorMessage;

                this.alertDialog = DialogFactory.createCommonDialogWithOkBackground(getLocalizedString("T9901"), msg, buttonText, null, false, new DismissDialogThird(this));
                this.alertDialog.setDismissed(true);
                this.alertDialog.show(getSupportFragmentManager(), "CommonDialog");
            }
        }
    }

    /**
     * Completes any pending session callback first, with success equal to RESULT_OK. The logout
     * and error handling that follow match onAuth0ActivityResult, except that logout ends in
     * onServerLogoutB.
     */
    private void onLoginActivityResult(ActivityResult result) {
        if (this.approvalPending) {
            this.invokeResultCallback(result.getResultCode() == RESULT_OK);
        }

        if (result.getResultCode() == RESULT_OK) {
            if (result.getData() != null && result.getData().getBooleanExtra("EXTRA_CLEAR_CREDENTIALS", false)) {
                // Clear credentials cache
                LogoutRequest logoutRequest = new LogoutRequest(FlutterBaseActivity.this);
                logoutRequest.setListener((r, e) -> onServerLogoutB(r, (CommonResultEntity) e));
                logoutRequest.logout(PreferencesUtil.getAccessToken(FlutterBaseActivity.this));
                logoutRequest.execute();
            }

        } else if (result.getResultCode() == RESULT_CANCELED && result.getData() != null) {
            String error = result.getData().getStringExtra("EXTRA_AUTH0_ERROR");
            String errorMessage = result.getData().getStringExtra("EXTRA_AUTH0_ERROR_MSG");
            String buttonText = result.getData().getStringExtra("EXTRA_AUTH0_ERROR_BUTTON_TEXT");

            if (error != null) {
                String msg = !TextUtils.isEmpty(error)
                        ? (error + "\n\n" + errorMessage)
                        : errorMessage;

                this.alertDialog = DialogFactory.createCommonDialogWithOkBackground(getLocalizedString("T9901"), msg, buttonText, null,
                        false, new DismissDialogSecond(FlutterBaseActivity.this));

                this.alertDialog.setDismissed(true);

                this.alertDialog.show(getSupportFragmentManager(), "CommonDialog");
            }
        }
    }

    @Override
    public void configureFlutterEngine(FlutterEngine engine)
    {
        super.configureFlutterEngine(engine);
        // This stored engine is what notifyNativeChannel uses to reach the reload-home channel.
        this.cachedEngine = engine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        app = MainApplication.getInstance();
        activityRef = new WeakReference<>(this);
        LanguageManager languageManager = LanguageManager.getInstance();
        // A loaded language map marks a normal start and clears the restart flag, so needsRestart
        // is false. An empty map leaves lastPairingCode null, which lets onStart send the app back
        // to LogoStartActivity.
        if (!languageManager.getLangMap().isEmpty())
        {
            AppState.setLastPairingCode("normal");
            PreferencesUtil.setRestartAppFlag(this, false);
        }
        else
        {
            AppState.setLastPairingCode(null);
        }
        if (!languageManager.hasLanguageInfo())
        {
            AppLogger.logInfo(TAG, "do not have language info!");
            String language = PreferencesUtil.getLanguage(this);
            // With no saved language, English is loaded.
            if (TextUtils.isEmpty(language))
            {
                language = "en";
            }
            AppLogger.logInfo(TAG, "reload " + language + " resource.");
            languageManager.loadLanguage(this, language);
            languageManager.loadLanguageResources(this, language);
        }
        // Registers the same weak reference that onDestroy later removes.
        app.pushActivity(activityRef);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        FlutterEngineManager engineManager = FlutterEngineManager.getInstance();
        // These three cached engines are removed whenever any activity of this class is destroyed.
        engineManager.removeCachedEngine("CACHED_ENGINE_ID_MAINTENANCE_SERVICE");
        engineManager.removeCachedEngine("CACHED_ENGINE_ID_USER_APPROVAL");
        engineManager.removeCachedEngine("CACHED_ENGINE_ID_DEMO_HOME");
        destroyed = true;
        if (app != null)
        {
            app.removeActivity(activityRef);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The loading dialog is closed here only in debug mode. The API calls are cancelled and
        // the review request flag is cleared on every pause.
        if (AppConstants.debugMode)
        {
            dismissLoadingDialog();
        }
        BaseApiRequest.cancelAllCalls();
        reviewRequested = false;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // finish, the flag write and the navigation all run. LogoStartActivity opens with
        // CLEAR_TOP after the flag is set, so needsRestart is false on its next check.
        if (needsRestart())
        {
            AppLogger.logDebug(TAG, "flutterBaseActivity checkNeedRestart()");
            finish();
            PreferencesUtil.setRestartAppFlag(this, true);
            openActivityClearTop(LogoStartActivity.class);
        }
    }

    /**
     * Calls are dispatched by comparing call.method with MethodNames constants in order, and a name
     * that matches no branch gets notImplemented. noReplyCall, logAnalyticsEvent, setKarteUserId,
     * handleErrorCode, setStatusBarGuide, backToHome and setUiFlag send no reply.
     */
    private void handleCommonNativeCall(MethodCall call, MethodChannel.Result result)
    {
        String isOk = "is ok";
        new StringBuilder().append("commonNativeApi (native) call.method = ").append(call.method);

        // Gson turns a null current device into the string "null", which is sent as is.
        if (Objects.equals(call.method, MethodNames.getCurrentDeviceKey) ||
                Objects.equals(call.method, MethodNames.getCurrentRACKey))
        {
            DeviceIdEntity currentDevice = AppState.getCurrentRac();
            String deviceStr = new Gson().toJson(currentDevice);
            new StringBuilder().append(" ").append(MethodNames.getCurrentDeviceKey).append(" ").append(deviceStr);
            result.success(deviceStr);
        }
        else if (Objects.equals(call.method, MethodNames.getCurrentGuidOrHashGuidForRegisterOrRepairKey))
        {
            // The hash guid wins whenever it is not empty. Guid "g1" with an empty hash returns
            // "g1", and with hash "h1" returns "h1". AppState must hold a current device.
            DeviceIdEntity currentDevice = AppState.getCurrentRac();
            String deviceGuid = currentDevice.getDeviceGuid();
            String deviceHashGuid = currentDevice.getDeviceHashGuid();

            String deviceStr = deviceGuid;
            if (!CommonUtils.isEmpty(deviceHashGuid))
            {
                deviceStr = deviceHashGuid;
            }
            new StringBuilder().append(" ").append(MethodNames.getCurrentGuidOrHashGuidForRegisterOrRepairKey).append(" deviceGuid:").append(deviceGuid)
                    .append(" deviceHashGuid:").append(deviceHashGuid).append(" -> return : ").append(deviceStr);
            result.success(deviceStr);
        }
        else if (Objects.equals(call.method, MethodNames.getCurrentDeviceIdKey))
        {
            DeviceIdEntity currentDevice = AppState.getCurrentRac();
            // A missing current device gives an empty string rather than null.
            String deviceStr = "";
            if (currentDevice != null)
            {
                deviceStr = currentDevice.getDeviceGuid();
            }
            new StringBuilder().append(" ").append(MethodNames.getCurrentDeviceIdKey).append(" ").append(deviceStr);
            if (currentDevice == null)
            {
                result.success("");
            }
            else
            {
                result.success(currentDevice.getDeviceGuid());
            }
        }
        else if (Objects.equals(call.method, MethodNames.setCurrentDeviceKey) ||
                 Objects.equals(call.method, MethodNames.setCurrentRACKey))
        {
            // The JSON argument is decoded into the current device, which is stored both in
            // AppState and in preferences.
            String deviceStr = (String) call.arguments;
            DeviceIdEntity deviceIdEntity = new Gson().fromJson(deviceStr, DeviceIdEntity.class);
            AppState.setCurrentRac(deviceIdEntity);
            PreferencesUtil.setCurrentRac(app, deviceIdEntity);
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.getCurrentGroupKey))
        {
            GroupEntity currentGroup = AppState.getCurrentGroup();
            result.success(new Gson().toJson(currentGroup));
        }
        else if (Objects.equals(call.method, MethodNames.setCurrentGroupKey))
        {
            String groupString = (String) call.arguments;
            GroupEntity updateGroupEntity = new Gson().fromJson(groupString, GroupEntity.class);

            // Null connection status or operation mode in the device list become 0, and set values
            // are kept.
            for (int i = 0; i < updateGroupEntity.getDeviceList().size(); i++)
            {
                if (updateGroupEntity.getDeviceList().get(i).getConnectionStatus() == null)
                {
                    updateGroupEntity.getDeviceList().get(i).setConnectionStatus(0);
                }
                if (updateGroupEntity.getDeviceList().get(i).getOperationMode() == null)
                {
                    updateGroupEntity.getDeviceList().get(i).setOperationMode(0);
                }
            }
            // Every pairing entry has both device infos forced to status 0 and mode 0, whatever
            // values arrived, and both infos must be present.
            for (int i = 0; i < updateGroupEntity.getPairingList().size(); i++)
            {
                updateGroupEntity.getPairingList().get(i).getRacDeviceInfo().setConnectionStatus(0);
                updateGroupEntity.getPairingList().get(i).getIaqDeviceInfo().setConnectionStatus(0);
                updateGroupEntity.getPairingList().get(i).getRacDeviceInfo().setOperationMode(0);
                updateGroupEntity.getPairingList().get(i).getIaqDeviceInfo().setOperationMode(0);
            }
            // Stored in preferences, and PreferencesUtil keeps AppState's current group in step.
            PreferencesUtil.setCurrentGroup(app, updateGroupEntity);
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.showWaitingDialogKey))
        {
            // Always creates and shows a new spinner, and waitingDialogDismiss closes the one
            // stored last.
            this.loadingDialog = createLoadingDialog();
            this.loadingDialog.show(getSupportFragmentManager(), "CommonDialog");
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.waitingDialogDismissKey))
        {
            this.dismissLoadingDialog();
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.getCopyrightKey))
        {
            result.success(AppState.getCopyrightAndroid());
        }
        else if (Objects.equals(call.method, MethodNames.setDeviceNameKey))
        {
            String s = (String) call.arguments;
            AppState.setCurrentDeviceName(s);
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.getResultSecurityKey))
        {
            PSecurity pSecurity = PSecurity.INSTANCE;
            // A non-zero result from createSecurityKey is returned to Dart as its decimal string
            // in place of a key.
            String clientKey = (String) call.getArgument("securityTime");
            int errorCode = pSecurity.createSecurityKey(this, "Comfort Cloud", clientKey, AppState.getAccessToken());
            String outputParams = "";
            if (errorCode == 0)
            {
                outputParams = pSecurity.getSecurityKey();
            }
            else
            {
                outputParams = String.valueOf(errorCode);
            }
            result.success(outputParams);
        }
        else if (Objects.equals(call.method, MethodNames.getAppVersionKey))
        {
            result.success(PreferencesUtil.getAppCurrentVersion(this));
        }
        else if (Objects.equals(call.method, MethodNames.getClientIdKey))
        {
            Context context = MainApplication.getInstance().getBaseContext();
            String packageID = PreferencesUtil.getUserAccountClient(context);
            result.success(packageID);
        }
        else if (Objects.equals(call.method, MethodNames.getFormatTimeZoneKey))
        {
            result.success(CommonUtils.getTimeZoneOffsetString());
        }
        else if (Objects.equals(call.method, MethodNames.getAccessTokenKey))
        {
            // The reply waits until the session check calls back through startWithCallback.
            // replyWithDeviceInfo then answers with AppState's access token.
            this.startWithCallback(success -> replyWithDeviceInfo(result, success), false);
        }
        else if (Objects.equals(call.method, MethodNames.pageChangedKey))
        {
            // Accepted without a reply
        }
        else if (Objects.equals(call.method, MethodNames.getLanguageMapKey))
        {
            // Get in-app language list
            HashMap langMap = LanguageManager.getInstance().getLangMap();
            // The language map is sent as a JSON string.
            result.success(new Gson().toJson(langMap));
        }
        else if (Objects.equals(call.method, MethodNames.getFlutterEnergyMonitorGuideFlagKey))
        {
            // Get whether tutorial lead is valid flag and clear that status to false
            boolean flag = PreferencesUtil.getFlutterEnergyMonitorGuide(this);
            PreferencesUtil.setFlutterEnergyMonitorGuide(this, false);
            result.success(flag);
        }
        else if (Objects.equals(call.method, MethodNames.sendToNativeGAKey))
        {
            String eventName = (String) call.getArgument("event");
            if (eventName != null) {
                // Only String, Integer, Boolean, Double and Float values are copied into the
                // bundle, and anything else is dropped. A Dart int too large for 32 bits arrives
                // as Long, so {"a": 1, "b": [1]} keeps only a. This branch sends no reply.
                Map<String, Object> params = (Map<String, Object>) call.getArgument("parameter");
                Bundle bundle = new Bundle();
                if (params != null) {
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();

                        if (value instanceof String) {
                            bundle.putString(key, (String) value);
                        } else if (value instanceof Integer) {
                            bundle.putInt(key, (Integer) value);
                        } else if (value instanceof Boolean) {
                            bundle.putBoolean(key, (Boolean) value);
                        } else if (value instanceof Double) {
                            bundle.putDouble(key, (Double) value);
                        } else if (value instanceof Float) {
                            bundle.putFloat(key, (Float) value);
                        }
                    }
                }
                firebaseAnalytics.setUserId(PreferencesUtil.getUserId(this));
                firebaseAnalytics.logEvent(eventName,bundle);
            }
        }
        else if (Objects.equals(call.method, MethodNames.sendToNativeKarteCheckUserIdKey))
        {
            // Sets the tracker's user id from preferences, and sends no reply.
            KarteTracker.setUserId((PreferencesUtil.getUserId(this)));
        }
        else if (Objects.equals(call.method, MethodNames.setCookieSettingsKey))
        {
            String consentString = (String) call.arguments;
            // The JSON is decoded into a ConsentPreferenceEntity and passed to saveConsent, which
            // applies, persists and caches it.
            ConsentPreferenceEntity entity = new Gson().fromJson(consentString, ConsentPreferenceEntity.class);
            this.saveConsent(entity);
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.getStringMapByIdKey)) {
            String requestString = (String) call.arguments;
            StringMapEntity entity = new Gson().fromJson(requestString, StringMapEntity.class);
            ArrayList stringIdsList = entity.getStringIdList();
            String inputLanguageId = entity.getLanguageId();
            // A language id that is missing or not numeric falls back to 0 after logging, so "3"
            // becomes 3 and "abc" becomes 0.
            int paramLanguageId = 0;
            try {
                paramLanguageId = Integer.parseInt(inputLanguageId);
            } catch (NumberFormatException e) {
                AppLogger.logError(TAG, "failed to parse languageId " + inputLanguageId + " to integer value;");
            }
            AppLogger.logDebug(TAG, "getStringMapById stringIdList = " + stringIdsList + ", languageID = " + inputLanguageId + " (int " + paramLanguageId + ")");
            ArrayList<StringByLanguageIdEntity> entityList = this.buildLanguageEntities(stringIdsList, paramLanguageId);
            Map<String, Object> responseMap = new HashMap<>();
            // The reply is a JSON object whose stringList holds the entities in request order.
            responseMap.put("stringList", entityList);
            String returnString = new Gson().toJson(responseMap);
            result.success(returnString);
        }
        else if (Objects.equals(call.method, MethodNames.errorHandlerKey)) {
            // Codes "4100" and "4103" clear the login data and restart at StartScreenActivity with
            // an empty back stack; "4103" also resets the pop tips first. "4106" opens the app's
            // store page. "5300" stores message in DeviceSettings.lastKey before opening
            // MaintenanceActivity. Any other code is ignored, and no branch replies.
            String action = (String) call.getArgument("code");
            new StringBuilder().append(" ").append(call.method).append(" ").append(action);

            if (Objects.equals(action, "4100") ||
                    Objects.equals(action, "4103")) {

                if (Objects.equals(action, "4103")) {

                    DefaultModeDao daoObj = new DefaultModeDao(this);
                    daoObj.resetPopTips();
                }

                PreferencesUtil.clearLoginData(this);

                Intent intent = new Intent();
                intent.setClass(this, StartScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            } else if (Objects.equals(action, "4106")) {

                DialogFactory.openAppStoreListing(this);

            } else if (Objects.equals(action, "5300")) {
                DeviceSettings.lastKey = (String) call.getArgument("message");
                this.openActivity(MaintenanceActivity.class);
            }
        }
        else if (Objects.equals(call.method, MethodNames.getLanguageKey))
        {
            Context context = MainApplication.getInstance().getBaseContext();
            Integer langCode = PreferencesUtil.getLanguageIdOrNull(context);
            // Both a missing stored id and -1 are reported to Dart as 0.
            if (langCode == null || langCode == -1)
            {
                langCode = 0;
            }
            result.success(langCode);
        }
        else if (Objects.equals(call.method, MethodNames.initKey))
        {
            // Replies with a JSON object of three fixed values for the app-version, host and name
            // keys.
            Map<String, Object> privacy = new HashMap<>();
            privacy.put(MethodNames.appVersionKey, "4.3.0");
            privacy.put(MethodNames.acSrvHostKey, "https://privacy.example");
            privacy.put(MethodNames.acSrvNameKey, "");
            String returnString = new Gson().toJson(privacy);
            result.success(returnString);
        }
        else if (Objects.equals(call.method, MethodNames.getGooglePlaidPrivacyNoticeUrlKey))
        {
            Map<String, Object> googleNotice = new HashMap<>();
            VersionEntity.GooglePrivacyNotice googlePrivacyNoticeEntity = AppState.getResourceInfo().getGooglePrivacyNotice();
            // A notice missing from the resource info leaves its key out, so the reply may be
            // "{}".
            if(googlePrivacyNoticeEntity != null)
                googleNotice.put(MethodNames.googlePrivacyNoticeUrlKey, googlePrivacyNoticeEntity.url);
            VersionEntity.PlaidPrivacyNotice plaidPrivacyNoticeEntity = AppState.getResourceInfo().getPlaidPrivacyNotice();
            if(plaidPrivacyNoticeEntity != null)
                googleNotice.put(MethodNames.plaidPrivacyNoticeUrlKey, plaidPrivacyNoticeEntity.url);
            String returnString = new Gson().toJson(googleNotice);
            result.success(returnString);
        }
        else if (Objects.equals(call.method, MethodNames.setStatusBarGuideKey))
        {
            String src = (String) call.getArgument("status");
            // Any status other than the on key turns the guide color off. This branch sends no
            // reply.
            if (MethodNames.statusBarGuideOnKey.equals(src))
            {
                this.applyStatusBarGuide(true);
            }
            else
            {
                this.applyStatusBarGuide(false);
            }
        }
        else if (Objects.equals(call.method, MethodNames.getServiceCloudUrlKey))
        {
            result.success("https://service.example/");
        }
        else if (Objects.equals(call.method, MethodNames.getUserIdKey))
        {
            String userId = PreferencesUtil.getUserId(this);
            result.success(userId);
        }
        else if (Objects.equals(call.method, MethodNames.openVentilatorMainPageKey))
        {
            this.openMainPage(this);
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.setStatusBarColorWithRGBKey))
        {
            try
            {
                // Dart doubles arrive as Double. A missing or integer component makes the cast
                // throw, so the status bar stays unchanged, but the branch still replies "is ok".
                double r = (Double) call.getArgument("red");
                double g = (Double) call.getArgument("green");
                double b = (Double) call.getArgument("blue");
                this.applyStatusBarRgb(r, g, b);
            }
            catch (Exception e)
            {
                new StringBuilder().append("json failed").append(e.toString());
            }
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.openAddNewDevicePageKey))
        {
            GroupEntity group = AppState.getCurrentGroup();
            this.openAddNewDevicePage(group);
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.openCamsMainPageKey))
        {
            String id = (String) call.getArgument("pairingId");
            String name = (String) call.getArgument("groupName");
            this.openPairedMain(id, name);
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.openPairListPageKey))
        {
            this.openPairedList();
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.showAddNewDeviceDialogKey))
        {
            this.showAddDeviceDialog(AppState.getCurrentGroup());
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.openNewUIHSAddPairPageKey))
        {
            this.openAddPairPage(AppState.getCurrentGroup());
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.openZoneListPageKey))
        {
            this.openZoneListPage();
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.openDeleteDevicePageKey))
        {
            String deviceGuid = (String) call.getArgument("deviceGuid");
            this.openDeviceListForDelete(deviceGuid);
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.openAccountManagerPageKey))
        {
            this.openAccountManagement();
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.openCookiePolicyPageKey))
        {
            this.openAgreementNotice();
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.openFaqPageKey))
        {
            this.openManualPage();
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.openEditDeviceSettingPageKey))
        {
            this.openDeviceEditPage();
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.openPermissionApprovalPageKey))
        {
            // The seven string arguments become a bundle for PermissionApprovalActivity.
            Bundle bundle = buildBundleFromCall(call);
            this.openPermissionApprovalPage(this, bundle);
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.setParamsAndOpenA2wUserApprovalPageKey))
        {
            Bundle bundle = buildBundleFromCall(call);
            this.openUserApprovalPage(this, bundle);
            result.success(isOk);
        }
        else if(Objects.equals(call.method, MethodNames.openCamsSurveyPageKey))
        {
            String pairId = (String) call.getArgument("pairingId");
            int messageId = 0;
            int surveyType = 0;
            try {
                // Both values must arrive as decimal strings. A parse or cast failure replies with
                // an error that carries a null code and returns before any page opens.
                messageId = Integer.parseInt((String) call.getArgument("messageId"));
                surveyType = Integer.parseInt((String) call.getArgument("surveyType"));
            } catch (Exception e) {
                AppLogger.logDebug("error", e.toString());
                result.error(null,e.toString(),null);
                return;
            }
            this.openSurveyPage(messageId,pairId, surveyType);
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.showExitAppDialogKey))
        {
            this.confirmLogout();
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.appReViewPopShowKey))
        {
            int operate = 0;
            try {
                // A value that is not a number leaves operate at 0, so handleReviewOperate does
                // nothing, and the call still succeeds.
                operate = Integer.parseInt((String) call.getArgument("operate"));
            } catch (NumberFormatException e) {
                AppLogger.logDebug(TAG, "Integer parse error (operate) : " + e);
            }
            this.handleReviewOperate(operate);
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.initAppLinkAndGa4Key))
        {
            this.initializeStartup();
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.openNorriRiaPageKey))
        {
            String jsonString = (String) call.arguments;
            // The JSON argument is decoded into a DevNorriRia and opened through openNorriRiaPage,
            // which works on a converted clone.
            DevNorriRia devNorriRia = new Gson().fromJson(jsonString, DevNorriRia.class);
            this.openNorriRiaPage(devNorriRia);
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.openSelectedNativeMenuKey))
        {
            String menuItem = (String) call.getArgument("menuItem");
            this.handleMenuItem(menuItem);
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.getInitialPageNameKey))
        {
            // Replies with the value from AppState.getServerUrl, which the branch below sets to
            // MethodNames.deviceKey.
            result.success(AppState.getServerUrl());
        }
        else if (Objects.equals(call.method, MethodNames.setInitialPageNameDeviceKey))
        {
            AppState.setServerUrl(MethodNames.deviceKey);
            result.success(isOk);
        }
        else if (Objects.equals(call.method, MethodNames.backToHomeKey))
        {
            AppLogger.logInfo("backToHome", result.toString());
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            // CLEAR_TOP returns to an existing HomeActivity and finishes the screens above it.
            // This branch sends no reply.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        else if (Objects.equals(call.method, MethodNames.setNewUiFlagKey))
        {
            // Only an exact Boolean true sets the logged-in flag, and anything else clears it. No
            // reply is sent.
            AppState.setLoggedIn(Boolean.TRUE.equals(call.getArgument("uiFlg")));
        }
        else
        {
            result.notImplemented();
        }
    }

    /**
     * Runs as the session-check callback and answers the pending Dart call with AppState's current
     * access token.
     */
    private static void replyWithDeviceInfo(MethodChannel.Result result, boolean isSuccess)
    {
        result.success(AppState.getAccessToken());
    }

    // Accessors for FlutterBridgeHandler, which works on this activity's dialogs and helpers.

    static String getLogTag()
    {
        return TAG;
    }

    static CommonDialog getProcessDialog(FlutterBaseActivity activity)
    {
        return activity.processDialog;
    }

    /**
     * Overwrites the field without closing any dialog already stored there.
     */
    static void setProcessDialog(FlutterBaseActivity activity, CommonDialog dialog)
    {
        activity.processDialog = dialog;
    }

    static void dismissProcessDialogFor(FlutterBaseActivity activity)
    {
        activity.dismissProcessDialog();
    }

    static CommonDialog getReviewDialog(FlutterBaseActivity activity)
    {
        return activity.reviewDialog;
    }

    static void setReviewDialog(FlutterBaseActivity activity, CommonDialog dialog)
    {
        activity.reviewDialog = dialog;
    }

    static void dismissReviewDialogFor(FlutterBaseActivity activity)
    {
        activity.dismissReviewDialog();
    }

    static CommonDialog getPermissionDialog(FlutterBaseActivity activity)
    {
        return activity.permissionDialog;
    }

    /**
     * Overwrites the field without closing the previous dialog. dismissPermissionDialog only
     * reaches the one stored last.
     */
    static void setPermissionDialog(FlutterBaseActivity activity, CommonDialog dialog)
    {
        activity.permissionDialog = dialog;
    }

    static StartupHelper getStartupHelper(FlutterBaseActivity activity)
    {
        return activity.startupHelper;
    }

    static void notifyNativeChannelFor(FlutterBaseActivity activity)
    {
        // Calling this before configureFlutterEngine has stored an engine fails, as noted on
        // notifyNativeChannel.
        activity.notifyNativeChannel();
    }

    static void handleSystemErrorFor(FlutterBaseActivity activity, ResultCode resultCode)
    {
        activity.handleSystemError(resultCode);
    }

    static void showErrorDialogFor(FlutterBaseActivity activity, String msg, String errorId, V2ModuleCommonDialog.ButtonListener listener)
    {
        activity.showErrorDialog(msg, errorId, listener);
    }

}
