/*
 * Guides the user through joining the unit's own access point and then handing it the home Wi-Fi
 * credentials. The Next button either connects the phone to the CAC SSID from SecureSettingsCrypto
 * or, when the phone is already on it, schedules an access-point scan. ScanResultListener parses
 * the scan reply for the home SSID and a MAC address, then either opens SetRouterPwdDialog or
 * calls connectToRouterWifi, which sends the SSID and password to the unit and opens
 * CACAcWIFIResultCheckActivity on success. The WifiConnector singleton carries the shared state
 * between steps: the saved SSID, the current connection, and a default-gateway slot that onConfirm
 * fills with the typed password for onBind to read back after reconnecting. In debug mode,
 * connection errors are held in pendingConnectError until the next onResume.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import okhttp3.Call;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.SetRouterPwdDialog;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.CommonScrollDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;
import com.zennolor.ACCsmart.utils.WifiConnector;

import app.network.AppConstants;
import app.network.DeviceHttpClient;
import app.network.ResultCode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 【内置指导】设置本体AP指导画面
 */
public class CACAcApSetupGuideActivity extends GuidanceBaseActivity {

    /**
     * Used as the log tag and as the source name in every built error message; ScanResultListener
     * reads it through getLogTag.
     */
    private static final String TAG = CACAcApSetupGuideActivity.class.getSimpleName();
    private TextView contentText;
    private LinearLayout topArea;
    private Button nextButton;

    /**
     * One dialog instance serves every password prompt. Its texts are set once in setupViews, and
     * its MAC address and listener are set on each showSetPasswordDialog call.
     */
    private final SetRouterPwdDialog routerPwdDialog = new SetRouterPwdDialog();
    /**
     * Written by ScanResultListener from the scan reply's "MAC:" line. If it is empty, the flow
     * stops with an error before the password step.
     */
    private String macAddress;
    /**
     * Built in onCreate. When it acts on a return to the CAC SSID, onReceive unregisters it.
     */
    private WifiStateReceiver wifiReceiver;
    /**
     * Only cleared, through removeCallbacksAndMessages in WifiStateReceiver. postScanWifiList
     * posts on a Handler of its own.
     */
    private final Handler handler = new Handler();
    /**
     * Set instead of showing the connect error while AppConstants.debugMode is on. onResume shows
     * that error once and resets the flag.
     */
    private boolean pendingConnectError = false;
    /**
     * Failed scan attempts so far, read and increased by ScanResultListener. It stops retrying
     * when a failure arrives with the count at 5.
     */
    private int retryCount = 0;
    private final ErrorMessageBuilder resourceHelper = new ErrorMessageBuilder();
    private final ErrorCodeMapper errorHelper = new ErrorCodeMapper();
    /**
     * Taken from the BUNDLE_KEY_START_PAGE extra and passed unchanged into every later screen's
     * bundle. It stays null when the intent carries no extras.
     */
    private String startPage;

    /**
     * Two-button permission prompt. Cancel closes this screen. OK opens the system location
     * settings when showLocation is true, and otherwise opens this app's details page.
     */
    @Override
    protected void showPermissionDialog(boolean showLocation) {
        String message = showLocation ? getLocalizedString("P34601") : getLocalizedString("T23014");
        showTwoButtonDialogAlt(getLocalizedString("T23010"),
                message,
                getLocalizedString("T23009"),
                getLocalizedString("T23016"),
                new CommonDialog.CommonButtonListener() {
                    @Override
                    public void onCancel(CommonDialog dialog) {
                        finish();
                    }

                    @Override
                    public void onDismissed() {

                    }

                    @Override
                    public void onOk(CommonDialog dialog) {
                        if (showLocation) {
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            // The app-details settings action expects a "package:" URI that names
                            // this app.
                            String packageName = "package:" + getPackageName();
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse(packageName));
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Next-button handler. When app.lockAction returns false, the tap is dropped before any Wi-Fi
     * work starts.
     */
    public void onClick(View v) {

        if(!app.lockAction(this, "button click @" + TAG))
            return;

        if (v.getId() == R.id.cac_ap_guide_btn_next) {
            // The phone is already on the CAC access point, so no connect is needed. The flow goes
            // straight to the scan, provided AppState holds the value that the scan reply is
            // matched against.
            if(SecureSettingsCrypto.getCacSsid(this).equals(WifiConnector.getInstance(this).getConnectedSsid())) {
                // Without that value, no scanned SSID could match and no setup could be sent, so
                // an error dialog is shown instead.
                if (TextUtils.isEmpty(AppState.getUserName())) {
                    String message = resourceHelper.buildMessage(ErrorCodes.E02, TAG) +
                            errorHelper.getCustomError("ERROR_KEY_SAVE_HOME_SSID");
                    logSystemError(message);
                    showDialogWithButtons(getLocalizedString("E00154"),
                            message, new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onOk(CommonDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // The scan starts two seconds later; see postScanWifiList.
                    postScanWifiList();
                }
            } else {
                // The phone is not on the CAC access point yet. The current network is remembered
                // first. If saveCurrentWifiInfo returns false, this tap does nothing more.
                if (WifiConnector.getInstance(this).saveCurrentWifiInfo()) {
                    progressDialog = showProgressDialog();
                    // A false return means the connect request itself failed. Success is reported
                    // later through the listener installed by checkWifiConnection.
                    if (!WifiConnector.getInstance(this).connectWifi(
                            SecureSettingsCrypto.getCacSsid(this),
                            SecureSettingsCrypto.getCacPwd(this), true)) {
                        if (!AppConstants.debugMode) {
                            String message = resourceHelper.buildMessage(ErrorCodes.E02, TAG) +
                                    errorHelper.getCustomError("ERROR_KEY_CONNECT_TO_SSID");
                            logSystemError(message);
                            showAlert(
                                    getLocalizedString("E00153", SecureSettingsCrypto.getCacSsid(this)), message);
                            dismissProgressDialog();
                        } else {
                            // In debug mode the alert is held back until onResume, and the
                            // progress dialog is left open here.
                            pendingConnectError = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * 生命周期：用于创建和初始化Activity，方法里完成一些初始化的工作
     * @param savedInstanceState 包含该Activity之前保存的数据的Bundle对象
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_ap_guide);

        // label setup
        contentText = findViewById(R.id.cac_ap_guide_content);
        topArea = findViewById(R.id.cac_ap_guide_top_area);
        nextButton = findViewById(R.id.cac_ap_guide_btn_next);
        setupViews();

        // Extras are optional. Without them startPage stays null, and that null is what gets
        // forwarded later.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        }

        // A single receiver instance, so its wasDisconnected and pendingSsid fields persist
        // between broadcasts.
        wifiReceiver = new WifiStateReceiver(this);
    }

    /**
     * 【初始化界面配置】
     */
    private void setupViews() {
        setHeaderTitle(getLocalizedString("P10702"));

        adjustTopAreaHeight();
        contentText.setText(getLocalizedString("P10701"));
        nextButton.setText(getLocalizedString("P10703"));
        nextButton.setOnClickListener(this::onClick);

        // The dialog's labels and messages are set once here, before any showSetPasswordDialog
        // call can show it.
        routerPwdDialog.setTexts(
            getLocalizedString("P11801"),
            getLocalizedString("P11702"),
            getLocalizedString("P11804"),
            getLocalizedString("P11803"),
            getLocalizedString("P11802")
        );

        routerPwdDialog.setMessages(
            getLocalizedString("T23001", getLocalizedString("P11804")),
            getLocalizedString("T23006"),
            getLocalizedString("T23007", getLocalizedString("P11804"))
        );

        showStep1();

        // Initialize WifiConnector with CAC SSID
        WifiConnector.getInstance(this).setSavedSsid(SecureSettingsCrypto.getCacSsid(this));

        applyFontForLocale();
    }

    /**
     * 计算并调整顶部区域高度
     */
    private void adjustTopAreaHeight() {
        // Gives the top area a minimum height of whatever the screen leaves after the status bar,
        // the header and the bottom button block.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        final int fullScreenHeight = metrics.heightPixels;
        // The status bar height is estimated as 24 dp until the real frame is known. At density
        // 3.0 that is 72 px.
        final int statusbarHeightPx = (int) (24 * metrics.density);
        // The header band is the header_height dimension plus another 40 dp.
        final int headerHeightPx = getResources().getDimensionPixelSize(R.dimen.header_height)
            + (int) (40 * metrics.density);
        // The bottom block reserves two margins, twice the gap above the buttons, and four button
        // heights. For example, if common_button_height were 96 px, the buttons alone would take
        // 384 px.
        final int bottomBarHeightPx = getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom)
            + getResources().getDimensionPixelSize(R.dimen.builtin_init_conn_btn_margin_bottom)
            + getResources().getDimensionPixelSize(R.dimen.builtin_init_conn_margin_top_btn) * 2
            + getResources().getDimensionPixelSize(R.dimen.common_button_height) * 4;

        // Example: a 2400 px screen with a 72 px status bar, a 300 px header and a 600 px bottom
        // block gives 2400 − 72 − 300 − 600 = 1428 px.
        topArea.setMinimumHeight(fullScreenHeight - statusbarHeightPx - headerHeightPx - bottomBarHeightPx);
        getWindow().getDecorView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Old left and right bounds both at 0 mark the first layout. Only then is the 24
                // dp estimate replaced by the real top of the visible frame. Later passes with
                // non-zero old bounds leave the height alone.
                if (oldLeft == 0 && oldRight == 0) {
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    topArea.setMinimumHeight(fullScreenHeight - r.top - headerHeightPx - bottomBarHeightPx);
                }
            }
        });
    }

    /**
     * Only the language name "my" switches the content text and the button to the regular
     * typeface. Other languages keep the layout's fonts.
     */
    private void applyFontForLocale() {
        if ( PreferencesUtil.getLanguageName(this).equals("my") ) {
            contentText.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
        }
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 98 is the request code that onPermissionResult uses when asking for fine location. On
        // its answer, the save-and-connect step from onClick is run again.
        if (requestCode == 98) {
            if (WifiConnector.getInstance(this).saveCurrentWifiInfo()) {
                progressDialog = showProgressDialog();
                WifiConnector.getInstance(this).connectWifi(
                        SecureSettingsCrypto.getCacSsid(this),
                        SecureSettingsCrypto.getCacPwd(this), true);
            }
        }
    }

    /**
     * Reuses an open progress dialog or opens a new one. ScanResultListener handles the reply,
     * including retries and closing the dialog.
     */
    private void scanWifiList() {
        if(progressDialog == null) {
            progressDialog = showProgressDialog();
        }
        new DeviceHttpClient(this).requestApList(new ScanResultListener(this));
    }

    /**
     * Returns group 1 of the last match of prefix(.*)suffix, or null when there is no match.
     * Prefix and suffix are read as regex text, not literals. Because (.*) is greedy, an empty
     * suffix takes the rest of the line: "MAC:ab12" with prefix "MAC:" gives "ab12". A non-empty
     * suffix makes the capture run to its last occurrence.
     */
    String extractBetween(String input, String prefix, String suffix) {
        Pattern pattern = Pattern.compile(prefix + "(.*)" + suffix);
        Matcher matchers = pattern.matcher(input);
        String substring = null;
        while (matchers.find()) {
            substring = matchers.group(1);
        }
        return substring;
    }


    /**
     * Waits 2000 ms before scanning. The new Handler binds to the calling thread's looper, so this
     * must be called on a thread that has one, such as the main thread.
     */
    void postScanWifiList() {
        new Handler().postDelayed( this::scanWifiList, 2 * 1000);
    }


    /**
     * Called on every onResume. It installs the callbacks through which WifiConnector reports
     * binding, failure, permission and location events for this screen.
     */
    private void checkWifiConnection() {
        WifiConnector.getInstance(this).setWifiStatusListener(new WifiConnector.WifiStatusListener() {
            @Override
            public void onWifiStateChanged() {}

            // Runs once the connection is bound. On the CAC SSID, an empty gateway slot means no
            // password was parked, so a scan is scheduled. A non-empty slot holds the password
            // parked by onConfirm, which goes straight to connectToRouterWifi.
            @Override
            public void onBind(ConnectivityManager connectManager, ConnectivityManager.NetworkCallback networkCallback) {
                dismissProgressDialog();
                if(SecureSettingsCrypto.getCacSsid(CACAcApSetupGuideActivity.this).equals(
                        WifiConnector.getInstance(CACAcApSetupGuideActivity.this).getConnectedSsid())) {
                    String defaultGateway = WifiConnector.getInstance(CACAcApSetupGuideActivity.this).getDefaultGateway();
                    if(TextUtils.isEmpty(defaultGateway)) {
                        postScanWifiList();
                    } else {
                        connectToRouterWifi(defaultGateway);
                    }
                } else {
                    // Bound to some other network, so that network is dropped and the CAC access
                    // point is requested again. The next onBind checks the result.
                    WifiConnector.getInstance(CACAcApSetupGuideActivity.this).disconnect();
                    WifiConnector.getInstance(CACAcApSetupGuideActivity.this).connectWifi(
                            SecureSettingsCrypto.getCacSsid(CACAcApSetupGuideActivity.this),
                            SecureSettingsCrypto.getCacPwd(CACAcApSetupGuideActivity.this), true
                    );
                }
            }

            // Binding failed. The network callback is unregistered first, then the connect error
            // is shown, or in debug mode held until onResume.
            @Override
            public void onUnbind(ConnectivityManager connectManager, ConnectivityManager.NetworkCallback networkCallback) {
                dismissProgressDialog();
                connectManager.unregisterNetworkCallback(networkCallback);
                if(!AppConstants.debugMode) {
                    String message = resourceHelper.buildMessage(ErrorCodes.E02, TAG) +
                            errorHelper.getCustomError("ERROR_KEY_CONNECT_TO_SSID");
                    logSystemError(message);
                    showAlert(getLocalizedString("E00153", SecureSettingsCrypto.getCacSsid(CACAcApSetupGuideActivity.this)), message);
                } else {
                    pendingConnectError = true;
                }
            }

            @Override
            public void onPermissionResult(Boolean result) {
                // A false result asks for fine location with request code 98, which
                // onRequestPermissionsResult matches. A true result sends the user to this app's
                // settings page.
                if (!result) {
                    String[] permission = { Manifest.permission.ACCESS_FINE_LOCATION};
                    ActivityCompat.requestPermissions(CACAcApSetupGuideActivity.this, permission, 98);
                } else {
                    showPermissionDialog(false);
                }
            }

            @Override
            public void onLocationRequired() {
                // flag is set before the prompt that leads to the location settings.
                flag = true;
                showPermissionDialog( true);
            }

            @Override
            public void onResult(Boolean result) {
                // A null or false result does nothing. For true, the error dialog's OK closes both
                // the progress dialog and the alert.
                if (result != null && result) {
                    String message = resourceHelper.buildMessage(ErrorCodes.E02, TAG) +
                            errorHelper.getCustomError("ERROR_KEY_GET_HOME_SSID");
                    logSystemError(message);
                    showDialogWithButtons(getLocalizedString("E00154"),
                            message, new CommonDialog.CommonDialogListenerAdapter(){
                        @Override
                        public void onOk(CommonDialog dialog) {
                            dismissProgressDialog();
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        dismissDialogs();
        // A connect error held back in debug mode is shown here exactly once. Then
        // checkWifiConnection installs the Wi-Fi callbacks again for this resume.
        if(pendingConnectError) {
            pendingConnectError = false;
            String message = resourceHelper.buildMessage(ErrorCodes.E02, TAG) +
                    errorHelper.getCustomError("ERROR_KEY_CONNECT_TO_SSID");
            logSystemError(message);
            showAlert(getLocalizedString("E00153", SecureSettingsCrypto.getCacSsid(CACAcApSetupGuideActivity.this)), message);
        }
        checkWifiConnection();
    }

    /**
     * macAddress must already come from a scan reply. The listener is attached right after show()
     * and replaces the previous one on the same dialog instance.
     */
    void showSetPasswordDialog() {
        routerPwdDialog.setMacAddress(macAddress);
        routerPwdDialog.show(getSupportFragmentManager(), CACAcApSetupGuideActivity.class.getSimpleName());
        routerPwdDialog.setListener(new SetRouterPwdDialog.RouterPwdDialogListener() {
            @Override
            public void onCancel(SetRouterPwdDialog dialog) {
                WifiConnector.getInstance(CACAcApSetupGuideActivity.this).disconnect();
                dismissProgressDialog();
                dialog.dismiss();
            }

            @Override
            public void onConfirm(SetRouterPwdDialog dialog, String password) {
                // The password is stored in preferences under the AppState.getUserName() key.
                // ScanResultListener looks it up there on the next successful scan and skips this
                // prompt when it is found.
                PreferencesUtil.putStringValue(CACAcApSetupGuideActivity.this,
                        AppState.getUserName(), password);

                CommonUtils.hideKeyboardFromActivity(CACAcApSetupGuideActivity.this);
                if(SecureSettingsCrypto.getCacSsid(CACAcApSetupGuideActivity.this).equals(
                        WifiConnector.getInstance(CACAcApSetupGuideActivity.this).getConnectedSsid())) {
                    // Still on the CAC SSID, so the password is sent at once.
                    connectToRouterWifi(password);
                } else {
                    progressDialog = showProgressDialog();
                    // Otherwise the password is parked in WifiConnector's gateway slot. After the
                    // reconnect, onBind reads it back and passes it to connectToRouterWifi.
                    WifiConnector.getInstance(CACAcApSetupGuideActivity.this).setDefaultGateway(password);
                    if(!WifiConnector.getInstance(CACAcApSetupGuideActivity.this).connectWifi(
                            SecureSettingsCrypto.getCacSsid(CACAcApSetupGuideActivity.this),
                            SecureSettingsCrypto.getCacPwd(CACAcApSetupGuideActivity.this),
                            true)) {
                        String message = resourceHelper.buildMessage(ErrorCodes.E02, TAG) +
                                errorHelper.getCustomError("ERROR_KEY_SET_SSID_INFO");
                        logSystemError(message);
                        showScrollDialogWithTitle(getLocalizedString("E00159"),
                            getLocalizedString("T23008"), message,
                            new CommonScrollDialog.CommonScrollDialogListenerAdapter() {
                                @Override
                                public void onCancel(CommonScrollDialog dialog) {
                                    // The parked password is cleared so that a later onBind cannot
                                    // send it. Then the network is left and the error screen opens
                                    // with startPage.
                                    WifiConnector.getInstance(CACAcApSetupGuideActivity.this).setDefaultGateway(null);
                                    WifiConnector.getInstance(CACAcApSetupGuideActivity.this).disconnect();
                                    dialog.dismiss();
                                    dismissProgressDialog();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                                    startActivityClearTopWithBundle(CACAcWifiConnectionErrorActivity.class, bundle);
                                }
                            }
                        );
                    }
                }
                // The password dialog closes on every confirm path, whether the send happens now
                // or after the reconnect.
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the setup to the unit: the AppState.getUserName() value as SSID, the given password,
     * and auth fixed to "WPA", the same auth the scan reply must show.
     */
    void connectToRouterWifi(String password) {
        if(progressDialog == null) {
            progressDialog = showProgressDialog();
        }

        new DeviceHttpClient(CACAcApSetupGuideActivity.this).sendWirelessSetup(
                AppState.getUserName(),
                password,
                "WPA",
                CACAcApSetupGuideActivity.this,
                new DeviceHttpClient.ResponseCallback() {

                    @Override
                    public void onSuccess(Call request, String response) {
                        dismissProgressDialog();
                        // WifiConnector releases the network binding before the result screen
                        // starts.
                        WifiConnector.getInstance(CACAcApSetupGuideActivity.this).releaseNetwork(CACAcApSetupGuideActivity.this);
                        AppLogger.logWarn(TAG, "data:" + response);

                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                        // The result screen gets the start page, this class name as origin, a
                        // change-wifi marker and the password. 2018 is the request code its result
                        // comes back under.
                        bundle.putString("CAC_WIFI_FLAG_PAGE",CACAcApSetupGuideActivity.class.getSimpleName());
                        bundle.putBoolean("bundle_key_change_wifi", true);
                        bundle.putString("bundle_key_wifi_password", password);
                        startActivityForResultWithBundle(CACAcWIFIResultCheckActivity.class, bundle,
                                2018);

                    }

                    @Override
                    public void onFailure(Call request, ResultCode resultCode) {
                        dismissProgressDialog();
                        AppLogger.logWarn(TAG, "status:" + resultCode);

                        String message = resourceHelper.buildMessage(ErrorCodes.E02, TAG) +
                                errorHelper.getCustomError("ERROR_KEY_SET_SSID_INFO");

                        logSystemError(message);
                        showScrollDialogWithTitle(getLocalizedString("E00159"),
                            getLocalizedString("T23008"), message,
                            new CommonScrollDialog.CommonScrollDialogListenerAdapter() {
                                @Override
                                public void onCancel(CommonScrollDialog dialog) {
                                    // Cancel clears the parked password and leaves the CAC network
                                    // before launchGuidanceType4 continues with startPage.
                                    dialog.dismiss();
                                    WifiConnector.getInstance(CACAcApSetupGuideActivity.this).setDefaultGateway(null);
                                    WifiConnector.getInstance(CACAcApSetupGuideActivity.this).disconnect();
                                    launchGuidanceType4(startPage);
                                }
                            }
                        );
                    }
                });

    }

    /**
     * Package-level accessors that let ScanResultListener read and update this screen's scan
     * state.
     */
    static String getLogTag() {
        return TAG;
    }

    int getRetryCount() {
        return retryCount;
    }

    void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    ErrorMessageBuilder getResourceHelper() {
        return resourceHelper;
    }

    ErrorCodeMapper getErrorHelper() {
        return errorHelper;
    }

    String getMacAddress() {
        return macAddress;
    }

    void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * Reacts to Wi-Fi state broadcasts. wasDisconnected latches a drop, so only the first
     * CONNECTING or CONNECTED broadcast after each drop does any work.
     */
    private class WifiStateReceiver extends BroadcastReceiver {

        Context context;

        boolean wasDisconnected;
        /**
         * When non-null, passed to connectToRouterWifi as the password. When null, a scan is
         * scheduled instead.
         */
        String pendingSsid;

        private WifiStateReceiver(Context context) {
            this.context = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.logDebug(TAG, "WifiStateReceiver onReceive START");
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            AppLogger.logDebug(TAG, "wifiNetworkInfo.getState()========" + wifiNetworkInfo.getState());
            switch (wifiNetworkInfo.getState()) {
                case DISCONNECTING:
                case DISCONNECTED:
                    wasDisconnected = true;
                    break;
                case CONNECTING:
                case CONNECTED:
                    // Acting once per drop keeps both CONNECTING and CONNECTED from repeating the
                    // same step.
                    if(wasDisconnected) {
                        wasDisconnected = false;
                            if(pendingSsid != null) {
                                if (SecureSettingsCrypto.getCacSsid(CACAcApSetupGuideActivity.this).equals(
                                        WifiConnector.getInstance(this.context).getConnectedSsid())) {
                                    // Pending posts on handler are cleared, the setup is sent, and
                                    // the receiver unregisters, so no later broadcast repeats the
                                    // send.
                                    handler.removeCallbacksAndMessages(null);
                                    connectToRouterWifi(pendingSsid);
                                    unregisterReceiver(wifiReceiver);
                                    dismissProgressDialog();
                                } else {
                                    // The phone reconnected to a different network, so the CAC
                                    // access point is requested again. The next drop re-arms the
                                    // latch.
                                    WifiConnector.getInstance(this.context).connectWifi(
                                            SecureSettingsCrypto.getCacSsid(CACAcApSetupGuideActivity.this),
                                            SecureSettingsCrypto.getCacPwd(CACAcApSetupGuideActivity.this), true);
                                }
                            } else {
                                if (SecureSettingsCrypto.getCacSsid(CACAcApSetupGuideActivity.this).equals(
                                        WifiConnector.getInstance(this.context).getConnectedSsid())) {
                                    // Same ending as above, but with no password known the flow
                                    // goes back to scanning the unit's access-point list.
                                    postScanWifiList();
                                    handler.removeCallbacksAndMessages(null);
                                    unregisterReceiver(wifiReceiver);
                                    dismissProgressDialog();
                                } else {
                                    WifiConnector.getInstance(this.context).connectWifi(
                                            SecureSettingsCrypto.getCacSsid(CACAcApSetupGuideActivity.this),
                                            SecureSettingsCrypto.getCacPwd(CACAcApSetupGuideActivity.this), true);
                                }
                            }
                    }
                    break;
            }
            AppLogger.logDebug(TAG, "WifiStateReceiver onReceive END");
        }
    }
}
