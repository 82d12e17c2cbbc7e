/*
 * Drives the second step of binding a built-in air conditioner through its wired adapter. The
 * phone joins the adapter's built-in access point, asks the adapter which access points it sees,
 * and sends it the home Wi-Fi credentials before moving on to a result-check or confirmation
 * screen. A tap on the next button either starts joining the built-in SSID or, once joined, uses
 * the phone's IP to choose the normal or alternate device address. The WifiConnector singleton
 * reports back through the listener set on every resume, and its onBind continues the flow after
 * each join, using isWaitingForWifiConnection and the value kept by setDefaultGateway to pick the
 * next step. Device requests go through DeviceApiClient callbacks, and their failures end in coded
 * error dialogs.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import app.network.AppConstants;
import app.network.DeviceApiClient;
import app.network.ResultCode;

import protocol.ResponseKeys;

import okhttp3.Call;

import android.Manifest;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.StringTuple;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.SetWifiPwdDialog;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAcStatusConfirmInProcessActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAcWIFIResultCheckActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAcWifiConnectionErrorActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.CommonScrollDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;
import com.zennolor.ACCsmart.utils.WifiConnector;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fields below link the asynchronous steps: one callback sets a flag or value, and a later
 * callback or onResume reads and clears it. The static helpers at the end give same-package code
 * and the anonymous callbacks access to that state and to the private steps.
 */
public class BuiltInWiredAPModeConnectionGuide2Activity extends GuidanceBaseActivity {

    /**
     * One dialog instance is reused for every password prompt, and showPasswordDialog sets its MAC
     * address and listener again before each show.
     */
    private final SetWifiPwdDialog passDialog = new SetWifiPwdDialog();
    private final Handler handler = new Handler();
    AutoSizeTextView tvContent;
    AutoSizeTextView tvTip;
    AutoSizeTextView tvBtNext;
    AutoSizeTextView tvPress;
    AutoSizeTextView tvStep;
    /**
     * MAC reported by the adapter's AP list. It is kept across requests, so a response without a
     * MAC line leaves the previous value in place.
     */
    private String macAddress;
    /**
     * Read from the launching intent, then forwarded under BUNDLE_KEY_START_PAGE in every bundle
     * this screen builds, and passed to launchGuidanceType3 on a failed credential send.
     */
    private String startPage;

    // Set when the builtin AP could not be joined; the error dialog is shown on the next resume
    private boolean pendingErrorDialog = false;
    public static final String TAG = BuiltInWiredAPModeConnectionGuide2Activity.class.getSimpleName();
    /**
     * Number of failed AP-list requests so far, compared with maxRetries in fetchDeviceInfo's
     * failure path.
     */
    private int failedCount = 0;
    private boolean isAltAddress = false;
    /**
     * Set by checkWifiConnection just before rejoining the built-in AP. The next onBind sees it,
     * clears it and goes straight to the confirm screen instead of starting the setup again.
     */
    private boolean isWaitingForWifiConnection = false;
    /**
     * Set whenever a join to the built-in SSID is started. onResume clears it and dismisses the
     * progress dialog that was shown for that join.
     */
    private boolean connecting = false;
    /**
     * Set when a permission or location dialog is shown. The next onResume clears it and dismisses
     * the open dialogs.
     */
    private boolean fromSetting = false;
    private final int delayMs = 30000;
    private final int timeoutMs = 9000;
    /**
     * Five retries after the first failure, so at most six AP-list requests while failedCount
     * starts at 0.
     */
    private final int maxRetries = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_wired_ap_mode_connection_guide2);
        initViews();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 98 is the request code used for the fine-location request in onPermissionResult. Whether
        // to continue is decided by saveCurrentWifiInfo returning true, not by grantResults. The
        // join's outcome then arrives through the listener's onBind or onUnbind.
        if (requestCode == 98) {
            boolean b = WifiConnector.getInstance(this).saveCurrentWifiInfo();
            if (b) {
                connecting = true;
                if (progressDialog == null) {
                    progressDialog = showProgressDialog();
                }
                WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).connectWifi(SecureSettingsCrypto.getBuiltinSsid(BuiltInWiredAPModeConnectionGuide2Activity.this), SecureSettingsCrypto.getBuiltinPwd(BuiltInWiredAPModeConnectionGuide2Activity.this), true);
            }
        }
    }

    /**
     * Sends the home Wi-Fi credentials to the adapter: the SSID is the AppState.getUserName()
     * value, the mode is fixed to WPA, and wifiPwd is the password. It is called from
     * fetchDeviceInfo with a stored password, from onBind with the value kept by
     * setDefaultGateway, and from the password dialog. The progress dialog is reused if it is
     * already shown.
     */
    private void connectToWifi(String wifiPwd) {
        if (progressDialog == null) {
            progressDialog = showProgressDialog();
        }
        final DeviceApiClient deviceApiClient = new DeviceApiClient(this);
        // This must be set before the request so that it goes to the address matching the IP range
        // chosen in checkDeviceNetwork.
        deviceApiClient.setUseAltAddress(isAltAddress);
        deviceApiClient.setWirelessCredentials(AppState.getUserName(), wifiPwd, "WPA", this, new DeviceApiClient.DeviceResultCallback() {

            @Override
            public void onSuccess(Call requestInfo, String content) {
                Bundle bundles = new Bundle();
                bundles.putString("BUNDLE_KEY_START_PAGE", startPage);

                AppLogger.logWarn(TAG, "data:" + content);
                // On the alternate address, the network binding is released and the adapter gets
                // 30 seconds; checkWifiConnection then rejoins the built-in AP if needed and opens
                // the confirm screen. On the normal address, the result-check screen opens at once
                // with the password in the bundle.
                if (isAltAddress) {
                    WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).releaseNetwork(BuiltInWiredAPModeConnectionGuide2Activity.this);
                    new Handler().postDelayed(() -> retryWifiCheck(), 30000L);
                } else {
                    WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).releaseNetwork(BuiltInWiredAPModeConnectionGuide2Activity.this);

                    dismissProgressDialog();
                    bundles.putString("BUILTIN_WIFI_FLAG_PAGE", BuiltInWiredAPModeConnectionGuide2Activity.class.getSimpleName());
                    bundles.putBoolean("bundle_key_change_wifi", true);
                    bundles.putString("bundle_key_wifi_password", wifiPwd);
                    bundles.putBoolean("isFromWired", true);
                    // Request code 2018 is the same one that navigateToConfirm uses.
                    startActivityForResultWithBundle(BuiltInAcWIFIResultCheckActivity.class, bundles, 2018);
                }
            }

            private void retryWifiCheck() {
                checkWifiConnection();

            }

            @Override
            public void onFailure(Call requestInfo, ResultCode resultCode) {
                dismissProgressDialog();
                AppLogger.logWarn(TAG, "status:" + resultCode);
                // On cancel, setDefaultGateway(null) clears the kept value that onBind would
                // otherwise pass to connectToWifi. The phone then leaves the built-in AP, and
                // launchGuidanceType3 receives the start page.
                String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E02, TAG, 8617);
                logSystemError(errorMsg);
                showScrollDialogSimple(getLocalizedString("E0032"), errorMsg, getLocalizedString("T9801"),
                        new CommonScrollDialog.CommonScrollDialogListenerAdapter() {
                            @Override
                            public void onCancel(CommonScrollDialog d) {
                                d.dismiss();
                                WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).setDefaultGateway(null);
                                WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).disconnect();
                                launchGuidanceType3(startPage);
                            }
                        });
            }
        });
    }

    /**
     * Every AP-list request, including each retry, starts here, 2 seconds after the call.
     */
    private void scheduleConnectionCheck() {
        new Handler().postDelayed(() -> fetchDeviceInfo(), 2000);
    }

    /**
     * Final step before confirmation. If the phone is no longer on the built-in SSID, it sets
     * isWaitingForWifiConnection and rejoins, so that onBind performs navigateToConfirm after the
     * join. Otherwise it navigates right away.
     */
    private void checkWifiConnection() {
        WifiConnector mWifiConnector = WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this);
        if (!SecureSettingsCrypto.getBuiltinSsid(BuiltInWiredAPModeConnectionGuide2Activity.this).equals(mWifiConnector.getConnectedSsid())) {
            if (progressDialog == null) {
                progressDialog = showProgressDialog();
            }
            isWaitingForWifiConnection = true;
            connecting = true;
            mWifiConnector.connectWifi(SecureSettingsCrypto.getBuiltinSsid(BuiltInWiredAPModeConnectionGuide2Activity.this), SecureSettingsCrypto.getBuiltinPwd(BuiltInWiredAPModeConnectionGuide2Activity.this), true);
        } else {
            dismissProgressDialog();
            Bundle bundles = new Bundle();
            bundles.putString("BUNDLE_KEY_START_PAGE", startPage);
            navigateToConfirm(bundles);
        }
    }

    /**
     * Returns the group between start and end from the last match in str, or null when nothing
     * matches. Both start and end are used as regular expressions, and the group is greedy. For
     * "SSID=Net&RSSI=-50&CERT=WPA" with start "SSID=" and end "&RSSI=", the result is "Net". With
     * an empty end, the group runs to the end of the line.
     */
    private String extractBetween(String str, String start, String end) {
        String result = null;
        Pattern pattern = Pattern.compile(start + "(.*)" + end);
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            result = matcher.group(1);
        }
        return result;
    }

    private void checkDeviceNetwork() {
        WifiConnector mWifiConnector = WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this);
        String ipAddress = mWifiConnector.getIpAddress();

        if (mWifiConnector.isIpInRange("192.168.1.6-192.168.1.254", ipAddress)) {
            isAltAddress = false;
            scheduleConnectionCheck();
        } else if (mWifiConnector.isIpInRange("192.168.102.2-192.168.102.14", ipAddress)) {
            if (progressDialog == null) {
                progressDialog = showProgressDialog();
            }
            isAltAddress = true;
            final DeviceApiClient deviceApiClient = new DeviceApiClient(BuiltInWiredAPModeConnectionGuide2Activity.this);
            deviceApiClient.getProfile(new DeviceApiClient.DeviceResultCallback() {
                @Override
                public void onSuccess(Call requestInfo, String data) {
                    StringTuple deviceList = new StringTuple();
                    // Each profile line that starts with one of the four keys has its value taken
                    // from a fixed offset: 9 characters for HASHGUID and 7 for the others. A later
                    // matching line overwrites an earlier one, and a missing key leaves that slot
                    // unset. The tuple is stored in AppState before the AP-list request is
                    // scheduled.
                    String[] lines = data.split("\r\n");

                    for (String line : lines) {
                        if (line.startsWith(String.valueOf(ResponseKeys.HASHGUID))) {
                            deviceList.setFirst(line.substring(9));
                        }
                        if (line.startsWith(String.valueOf(ResponseKeys.COMMID))) {
                            deviceList.setSecond(line.substring(7));
                        }
                        if (line.startsWith(String.valueOf(ResponseKeys.PARTID))) {
                            deviceList.setThird(line.substring(7));
                        }
                        if (line.startsWith(String.valueOf(ResponseKeys.ADPVER))) {
                            deviceList.setFourth(line.substring(7));
                        }
                    }
                    AppState.setRequestClient(deviceList);
                    runConnectionCheck(BuiltInWiredAPModeConnectionGuide2Activity.this);
                }

                @Override
                public void onFailure(Call requestInfo, ResultCode resultCode) {
                    dismissProgressDialog();
                    String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E02, TAG, 8607);
                    logSystemError(errorMsg);
                    handleServerErrorMessage(resultCode, errorMsg);
                }
            });
        } else {
            dismissProgressDialog();
            String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E02, TAG, 8616);
            logSystemError(errorMsg);
            showCloseDialog(getLocalizedString("E0030"), errorMsg, new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog d) {
                    d.dismiss();
                }
            });
        }
    }

    /**
     * Opens the status confirmation screen without keeping it in history, flagging a wired setup
     * and whether the alternate address was used. isAltAddress is copied into the bundle before it
     * is reset, so the next attempt uses the normal address until checkDeviceNetwork decides
     * again.
     */
    private void navigateToConfirm(Bundle bundles) {
        bundles.putString("BUNDLE_KEY_START_PAGE", startPage);
        bundles.putBoolean(BuiltInAcStatusConfirmInProcessActivity.keyIsNewV1, isAltAddress);
        bundles.putBoolean(BuiltInAcStatusConfirmInProcessActivity.keyIsWired, true);
        startActivityForResultNoHistory(BuiltInAcStatusConfirmInProcessActivity.class, bundles, 2018);
        isAltAddress = false;
    }

    /**
     * Binds the views, sets the localized texts and the click handler, and registers the built-in
     * SSID with WifiConnector as the saved SSID.
     */
    private void initViews() {
        tvContent = findViewById(R.id.builtin_wired_ap_mode_connection_guide2_content);
        tvStep = findViewById(R.id.builtin_wired_ap_mode_connection_guide2_step);
        tvBtNext = findViewById(R.id.bt_builtin_wired_ap_mode_connection_guide2_next);
        tvTip = findViewById(R.id.builtin_wired_ap_mode_connection_android_version_tip);
        tvPress = findViewById(R.id.builtin_wired_ap_mode_connection_guide2_press);
        setHeaderTitle(getLocalizedString("P26101"));
        showStep1();
        // The launching intent must carry extras, because getExtras() returns null otherwise and
        // this line throws.
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
        tvContent.setText(getLocalizedString("P26102"));
        tvStep.setText(getLocalizedString("P26104"));
        tvBtNext.setText(getLocalizedString("P26106"));
        tvBtNext.setOnClickListener(this::onClick);
        tvPress.setText(getLocalizedString("P26103"));
        tvTip.setText(getLocalizedString("P26105"));
        tvTip.setVisibility(View.VISIBLE);
        WifiConnector.getInstance(this).setSavedSsid(SecureSettingsCrypto.getBuiltinSsid(BuiltInWiredAPModeConnectionGuide2Activity.this));
        applyLocaleTypeface();

    }

    /**
     * Asks the adapter for its MAC and the access points it can see, then checks three things in
     * order. The network named by AppState.getUserName() must be seen with WPA, or error 8605
     * appears. A MAC must have been reported, or error 8604 appears. A password must be stored for
     * that name, or the password dialog opens. Only after all three pass are the credentials sent.
     */
    private void fetchDeviceInfo() {
        if (progressDialog == null) {
            progressDialog = showProgressDialog();
        }
        DeviceApiClient deviceApiClient = new DeviceApiClient(BuiltInWiredAPModeConnectionGuide2Activity.this);
        deviceApiClient.setUseAltAddress(isAltAddress);
        deviceApiClient.getApList(new DeviceApiClient.DeviceResultCallback() {
            @Override
            public void onSuccess(Call requestInfo, String data) {
                dismissProgressDialog();
                String errorMsg;
                String pwdFromSP;
                boolean wpaFound = false;
                // One entry per line: the adapter MAC and the access points it can see
                String[] dataList = data.split("\r\n");
                for (String item : dataList) {
                    if (item.contains("MAC:")) {
                        macAddress = extractBetween(item, "MAC:", "");
                    }
                    // Only lines with all three fields are parsed. For example,
                    // "SSID=Home&RSSI=-60&CERT=WPA" gives ssid "Home" after unescaping and mode
                    // "WPA", which counts as found when the user name value is "Home".
                    if (item.contains("SSID=") && item.contains("&RSSI=") && item.contains("&CERT=")) {
                        String ssid = CommonUtils.unescapeParam(extractBetween(item, "SSID=", "&RSSI="));
                        String encryptMode = extractBetween(item, "&CERT=", "");
                        if (AppState.getUserName().equals(ssid) && "WPA".equals(encryptMode)) {
                            wpaFound = true;
                        }
                    }
                }

                if (!wpaFound) {
                    errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E02, TAG, 8605);
                    logSystemError(errorMsg);
                    showCloseDialog(getLocalizedString("E0029"), errorMsg, new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onOk(CommonDialog d) {
                            WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).disconnect();
                            d.dismiss();
                        }
                    });
                } else if (TextUtils.isEmpty(macAddress)) {
                    errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E02, TAG, 8604);
                    logSystemError(errorMsg);
                    showCloseDialog(getLocalizedString("E0030"), errorMsg, new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onOk(CommonDialog d) {
                            WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).disconnect();
                            d.dismiss();
                        }
                    });
                } else if (TextUtils.isEmpty(pwdFromSP = PreferencesUtil.getStringByKey(BuiltInWiredAPModeConnectionGuide2Activity.this, AppState.getUserName()))) {
                    runShowPasswordDialog(BuiltInWiredAPModeConnectionGuide2Activity.this);
                } else {
                    connectToWifi(pwdFromSP);
                }
            }

            @Override
            public void onFailure(Call requestInfo, ResultCode resultCode) {
                AppLogger.logWarn(TAG, resultCode.toString());
                // Each failure retries through scheduleConnectionCheck while the progress dialog
                // stays up. Starting from 0, the request is retried five times, six attempts in
                // all, before the phone leaves the built-in AP and error 8603 is shown.
                if (getRetryCount(BuiltInWiredAPModeConnectionGuide2Activity.this) < maxRetries) {
                    setRetryCount(BuiltInWiredAPModeConnectionGuide2Activity.this, getRetryCount(BuiltInWiredAPModeConnectionGuide2Activity.this) + 1);
                    runConnectionCheck(BuiltInWiredAPModeConnectionGuide2Activity.this);
                } else {
                    WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).disconnect();
                    dismissProgressDialog();
                    String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E02, TAG, 8603);
                    logSystemError(errorMsg);
                    showCloseDialog(getLocalizedString("E0030"), errorMsg, new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onOk(CommonDialog d) {
                            d.dismiss();
                        }
                    });
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On a resume after a permission or settings dialog, or on any resume in debug mode, the
        // dialogs left open are cleared.
        if (AppConstants.debugMode || fromSetting) {
            fromSetting = false;
            dismissDialogs();
        }
        if (connecting) {
            connecting = false;
            dismissProgressDialog();
        }
        // Shows the 8606 error that onUnbind deferred in debug mode.
        if (pendingErrorDialog) {
            pendingErrorDialog = false;
            String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E02, TAG, 8606);
            logSystemError(errorMsg);
            showCloseDialog(getLocalizedString("E0026", SecureSettingsCrypto.getBuiltinSsid(BuiltInWiredAPModeConnectionGuide2Activity.this)), errorMsg, null);
        }
        // The WifiConnector listener is set on every resume, after the flags above have been
        // handled.
        registerNetworkCallback();

    }

    /**
     * Handler for the next button. When app.lockAction returns false, the tap is ignored. If the
     * phone is not on the built-in SSID, the current network is saved and the join starts. If the
     * SSID is joined but the user name value is empty, error 8619 is shown. Otherwise the IP-based
     * address check runs.
     */
    public void onClick(View v) {
        if (!app.lockAction(this, BuiltInWiredAPModeConnectionGuide2Activity.class.getSimpleName())) {
            return;
        }
        if (!SecureSettingsCrypto.getBuiltinSsid(BuiltInWiredAPModeConnectionGuide2Activity.this).equals(WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).getConnectedSsid())) {
            if (WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).saveCurrentWifiInfo()) {
                connecting = true;
                if (progressDialog == null) {
                    progressDialog = showProgressDialog();
                }
                WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).connectWifi(SecureSettingsCrypto.getBuiltinSsid(BuiltInWiredAPModeConnectionGuide2Activity.this), SecureSettingsCrypto.getBuiltinPwd(BuiltInWiredAPModeConnectionGuide2Activity.this), true);
            }
        } else if (TextUtils.isEmpty(AppState.getUserName())) {
            String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E02, TAG, 8619);
            logSystemError(errorMsg);
            showCloseDialog(getLocalizedString("E0027"), errorMsg, new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog d) {
                    d.dismiss();
                }
            });
        } else {
            checkDeviceNetwork();
        }

    }

    /**
     * The five text views switch to the regular typeface only for the language code "my"; for
     * other languages they keep the layout's fonts.
     */
    private void applyLocaleTypeface() {
        String languageName = PreferencesUtil.getLanguageName(this);
        if (languageName.equals("my")) {
            tvContent.setTypeface(getRegularTypeface());
            tvStep.setTypeface(getRegularTypeface());
            tvBtNext.setTypeface(getRegularTypeface());
            tvPress.setTypeface(getRegularTypeface());
            tvTip.setTypeface(getRegularTypeface());
        }
    }

    /**
     * Installs the WifiConnector callbacks that continue the flow after a join attempt. Each
     * callback removes the progress dialog, except in two onBind branches, which keep it while the
     * next step runs.
     */
    private void registerNetworkCallback() {
        WifiConnector.getInstance(this).setWifiStatusListener(new WifiConnector.WifiStatusListener() {
            @Override
            public void onWifiStateChanged() {
                dismissProgressDialog();
            }

            @Override
            public void onPermissionResult(Boolean isGranted) {
                dismissProgressDialog();
                if (isGranted) {
                    fromSetting = true;
                    showPermissionDialog(false);
                } else {
                    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
                    ActivityCompat.requestPermissions(BuiltInWiredAPModeConnectionGuide2Activity.this, permissions, 98);
                }
            }

            @Override
            public void onLocationRequired() {
                dismissProgressDialog();
                flag = true;
                fromSetting = true;
                showPermissionDialog(true);
            }

            @Override
            public void onResult(Boolean isSuccess) {
                dismissProgressDialog();
                if (isSuccess != null && isSuccess) {
                    String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E02, TAG, 8618);
                    logSystemError(errorMsg);
                    showCloseDialog(getLocalizedString("E0027"), errorMsg, new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onOk(CommonDialog d) {
                            dismissProgressDialog();
                            d.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onBind(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
                if (isWaitingForWifiConnection) {
                    isWaitingForWifiConnection = false;
                    Bundle bundles = new Bundle();
                    bundles.putString("BUNDLE_KEY_START_PAGE", startPage);
                    navigateToConfirm(bundles);
                    dismissProgressDialog();
                } else if (SecureSettingsCrypto.getBuiltinSsid(BuiltInWiredAPModeConnectionGuide2Activity.this).equals(WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).getConnectedSsid())) {
                    String wifiPwd = WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).getDefaultGateway();
                    if (TextUtils.isEmpty(wifiPwd)) {
                        runDeviceNetworkCheck(BuiltInWiredAPModeConnectionGuide2Activity.this);
                    } else {
                        connectToWifi(wifiPwd);
                    }
                } else {
                    WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).disconnect();
                    WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).connectWifi(SecureSettingsCrypto.getBuiltinSsid(BuiltInWiredAPModeConnectionGuide2Activity.this), SecureSettingsCrypto.getBuiltinPwd(BuiltInWiredAPModeConnectionGuide2Activity.this), true);
                }
            }

            @Override
            public void onUnbind(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
                dismissProgressDialog();
                connectivityManager.unregisterNetworkCallback(networkCallback);
                if (!AppConstants.debugMode) {
                    String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E02, TAG, 8606);
                    logSystemError(errorMsg);
                    showCloseDialog(getLocalizedString("E0026", SecureSettingsCrypto.getBuiltinSsid(BuiltInWiredAPModeConnectionGuide2Activity.this)), errorMsg, null);
                } else {
                    pendingErrorDialog = true;
                }
            }
        });
    }

    /**
     * Prompts for the home Wi-Fi password and stores it in preferences under the
     * AppState.getUserName() key, which is the key fetchDeviceInfo checks. If the phone is still
     * on the built-in SSID, the password is sent at once. Otherwise it is kept with
     * setDefaultGateway and the built-in SSID is rejoined, so that onBind sends it after the join.
     */
    private void showPasswordDialog() {
        passDialog.setMacAddress(macAddress);
        passDialog.setListener(new SetWifiPwdDialog.WifiPwdDialogListener() {
            @Override
            public void onConfirm(SetWifiPwdDialog d, String wifiPwd) {
                PreferencesUtil.putStringValue(BuiltInWiredAPModeConnectionGuide2Activity.this, AppState.getUserName(), wifiPwd);
                CommonUtils.hideKeyboardFromActivity(BuiltInWiredAPModeConnectionGuide2Activity.this);
                String connectedSsid = WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).getConnectedSsid();
                if (connectedSsid.equals(SecureSettingsCrypto.getBuiltinSsid(BuiltInWiredAPModeConnectionGuide2Activity.this))) {
                    connectToWifi(wifiPwd);
                } else {
                    if (progressDialog == null) {
                        progressDialog = showProgressDialog();
                    }
                    WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).setDefaultGateway(wifiPwd);
                    connecting = true;
                    boolean connectResult = WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).connectWifi(SecureSettingsCrypto.getBuiltinSsid(BuiltInWiredAPModeConnectionGuide2Activity.this), SecureSettingsCrypto.getBuiltinPwd(BuiltInWiredAPModeConnectionGuide2Activity.this), true);
                    // A false return from connectWifi leads to error 8606. Cancelling that error
                    // clears the kept password, disconnects, and opens the connection error screen
                    // through startActivityClearTopWithBundle.
                    if (!connectResult) {
                        dismissProgressDialog();
                        String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E02, TAG, 8606);
                        logSystemError(errorMsg);
                        showScrollDialogSimple(getLocalizedString("E0032"), errorMsg, getLocalizedString("T9801"),
                                new CommonScrollDialog.CommonScrollDialogListenerAdapter() {
                                    @Override
                                    public void onCancel(CommonScrollDialog d) {
                                        WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).setDefaultGateway(null);
                                        WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).disconnect();
                                        d.dismiss();
                                        Bundle bundles = new Bundle();
                                        bundles.putString("BUNDLE_KEY_START_PAGE", startPage);
                                        startActivityClearTopWithBundle(BuiltInAcWifiConnectionErrorActivity.class, bundles);
                                    }
                                });
                    }
                }
                // The password dialog is dismissed in every branch, after the next step has been
                // started.
                d.dismiss();
            }

            @Override
            public void onCancel(SetWifiPwdDialog d) {
                // Cancelling leaves the built-in AP and drops the progress dialog.
                d.dismiss();
                WifiConnector.getInstance(BuiltInWiredAPModeConnectionGuide2Activity.this).disconnect();
                dismissProgressDialog();
            }
        });
        passDialog.show(getSupportFragmentManager(), BuiltInWiredAPModeConnectionGuide2Activity.class.getSimpleName());
    }



    /**
     * These static accessors read or write the private flow fields directly, without checks.
     * fetchDeviceInfo's retry path uses getRetryCount and setRetryCount.
     */
    static int getRetryCount(BuiltInWiredAPModeConnectionGuide2Activity activity) {
        return activity.failedCount;
    }

    /**
     * Returns isAltAddress. It is true only after checkDeviceNetwork matches the 192.168.102.x
     * range and before the next navigateToConfirm, or before a later check that matches the
     * 192.168.1.x range.
     */
    static boolean isLegacyNetwork(BuiltInWiredAPModeConnectionGuide2Activity activity) {
        return activity.isAltAddress;

    }

    static boolean isWaitingForConnection(BuiltInWiredAPModeConnectionGuide2Activity activity) {
        return activity.isWaitingForWifiConnection;
    }

    static String getStartPage(BuiltInWiredAPModeConnectionGuide2Activity activity) {
        return activity.startPage;
    }

    static String getMacAddress(BuiltInWiredAPModeConnectionGuide2Activity activity) {
        return activity.macAddress;
    }

    static void setRetryCount(BuiltInWiredAPModeConnectionGuide2Activity activity, int count) {
        activity.failedCount = count;
    }

    static void setConnectingWifi(BuiltInWiredAPModeConnectionGuide2Activity activity, boolean connecting) {
        activity.connecting = connecting;
    }

    static void setWaitingForConnection(BuiltInWiredAPModeConnectionGuide2Activity activity, boolean waiting) {
        activity.isWaitingForWifiConnection = waiting;
    }

    static void setReturnFromSettings(BuiltInWiredAPModeConnectionGuide2Activity activity, boolean fromSetting) {
        activity.fromSetting = fromSetting;
    }

    static void setPendingErrorDialog(BuiltInWiredAPModeConnectionGuide2Activity activity, boolean pending) {
        activity.pendingErrorDialog = pending;
    }

    static void setMacAddress(BuiltInWiredAPModeConnectionGuide2Activity activity, String macAddress) {
        activity.macAddress = macAddress;
    }

    /**
     * Static wrappers for the private steps. The anonymous callbacks above use runConnectionCheck,
     * runDeviceNetworkCheck and runShowPasswordDialog to reach them.
     */
    static void connectWithPassword(BuiltInWiredAPModeConnectionGuide2Activity activity, String password) {
        activity.connectToWifi(password);
    }

    static void runConnectionCheck(BuiltInWiredAPModeConnectionGuide2Activity activity) {
        activity.scheduleConnectionCheck();
    }

    static void runWifiCheck(BuiltInWiredAPModeConnectionGuide2Activity activity) {
        activity.checkWifiConnection();
    }

    /**
     * Follows the same rules as extractBetween: start and end are regex patterns, and the result
     * is null when there is no match.
     */
    static String extractSegment(BuiltInWiredAPModeConnectionGuide2Activity activity, String text, String start, String end) {
        return activity.extractBetween(text, start, end);
    }

    static void runDeviceNetworkCheck(BuiltInWiredAPModeConnectionGuide2Activity activity) {
        activity.checkDeviceNetwork();
    }

    static void runNavigateToConfirm(BuiltInWiredAPModeConnectionGuide2Activity activity, Bundle bundle) {
        activity.navigateToConfirm(bundle);
    }

    static void runShowPasswordDialog(BuiltInWiredAPModeConnectionGuide2Activity activity) {
        activity.showPasswordDialog();
    }
}
