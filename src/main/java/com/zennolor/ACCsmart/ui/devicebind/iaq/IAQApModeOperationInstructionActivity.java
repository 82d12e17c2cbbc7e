/*
 * Walks the user through a four-step instruction screen and joins the phone to the Wi-Fi network
 * named by getDeviceManager().getFooter. It then asks a DeviceSetupClient for its access-point
 * list and finally sends a password to it. Control enters from onClick or from the
 * WifiStatusListener set in checkNetworkState and reaches scheduleScan, whose delayed startScan
 * hands the reply to SsidScanCallback. That callback reads this activity's private state through
 * the package-level static accessors and, when the expected network and a MAC are found, opens the
 * password dialog. The password then reaches connectWithPassword either at once or, when the phone
 * must switch networks first, through setDefaultGateway and the later onBind callback.
 */
package com.zennolor.ACCsmart.ui.devicebind.iaq;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import okhttp3.Call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.SetWifiPwdDialog;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalAdapterExchangeActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalRouterChangeActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalWifiConnectionErrorActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalWifiPreparationActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.CommonScrollDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.WifiConnector;

import app.network.AppConstants;
import app.network.DeviceSetupClient;
import app.network.ResultCode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * IAQ AP Mode Operation Instruction Page.
 */
public class IAQApModeOperationInstructionActivity extends GuidanceBaseActivity {

    private static final String TAG = IAQApModeOperationInstructionActivity.class.getSimpleName();

    private AutoSizeTextView stepOneText;

    private AutoSizeTextView stepTwoText;

    private AutoSizeTextView stepThreeText;

    private AutoSizeTextView stepFourText;

    private AutoSizeTextView nextButton;

    private AutoSizeTextView cancelButton;

    private WifiStateReceiver wifiStateReceiver;

    // Activity that started this page
    private String startPage;

    /**
     * A single dialog instance, reused for every prompt; showWifiPasswordDialog gives it the
     * latest MAC before each show.
     */
    private final SetWifiPwdDialog wifiPwdDialog = new SetWifiPwdDialog();

    /**
     * Written by SsidScanCallback from the latest access-point list reply and read when the
     * password dialog opens.
     */
    private String macAddress;

    /**
     * Its pending callbacks are cleared by WifiStateReceiver once the target network is reached.
     */
    private final Handler handler = new Handler();

    // Shows the connection error on the next onResume
    private boolean pendingConnectError = false;

    /**
     * Number of failed access-point list requests so far; SsidScanCallback compares it with 5 to
     * decide between retrying and giving up.
     */
    private int retryCount = 0;

    /**
     * Every error message in this flow is a prefix from this builder followed by a code from
     * errorKeyHelper; SsidScanCallback uses both through the accessors.
     */
    private final ErrorMessageBuilder stringHelper = new ErrorMessageBuilder();

    private final ErrorCodeMapper errorKeyHelper = new ErrorCodeMapper();

    /**
     * Handles both buttons; when app.lockAction refuses, the click is ignored and nothing below
     * runs.
     */
    public void onClick(View v) {
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }

        switch (v.getId()) {
            case R.id.iaq_ap_mode_operation_instruction_btn_next:
                // Already on the target network: a scan can start, but only when
                // AppState.getUserName() has a value, because SsidScanCallback matches scanned
                // SSIDs against it.
                if (getDeviceManager().getFooter(this).equals(WifiConnector.getInstance(this).getConnectedSsid())) {
                    if (TextUtils.isEmpty(AppState.getUserName())) {
                        final String msg = stringHelper.getErrorPrefix(ErrorCodes.E02, TAG) + errorKeyHelper.getErrorCode("ERROR_KEY_SAVE_HOME_SSID");
                        logSystemError(msg);
                        showCloseConfirmWithDismiss(getLocalizedString("E0102"), msg, new CommonDialog.CommonDialogListenerAdapter() {
                            @Override
                            public void onOk(CommonDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        scheduleScan();
                    }
                } else {
                    // Not yet on the target network: the current Wi-Fi is saved first, then the
                    // phone is switched; a successful switch continues in the listener's onBind
                    // rather than here.
                    progressDialog = showProgressDialog();
                    if (WifiConnector.getInstance(this).saveCurrentWifiInfo()) {
                        boolean result = WifiConnector.getInstance(this).connectWifi(getDeviceManager().getFooter(this),
                                getDeviceManager().getSubtitle(this), true);
                        if (!result) {
                            // In debug mode the failure dialog is deferred to the next onResume
                            // instead of being shown now.
                            if (!AppConstants.debugMode) {
                                final String msg = stringHelper.getErrorPrefix(ErrorCodes.E02, TAG) + errorKeyHelper.getErrorCode("ERROR_KEY_CONNECT_TO_SSID");
                                logSystemError(msg);
                                showCloseConfirmWithDismiss(getLocalizedString("E0101", getDeviceManager().getFooter(this)), msg, null);
                            } else {
                                pendingConnectError = true;
                            }
                        }
                    }
                }
                break;
            case R.id.iaq_ap_mode_operation_instruction_btn_cancel:
                showSkillUnlinkDialog();
                break;
            default:
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // bindViews must run before initTexts, which writes into the bound views and would
        // otherwise hit null fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iaq_ap_mode_operation_instruction);
        bindViews();
        initTexts();
        wifiStateReceiver = new WifiStateReceiver(this);

        // Get start location
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // startPage decides where the error path of connectWithPassword navigates to; it stays
            // null when the intent carries no extras.
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Open dialogs are dismissed first, so a deferred error shown just after is not closed
        // straight away.
        dismissDialogs();
        if (pendingConnectError) {
            pendingConnectError = false;
            final String msg = stringHelper.getErrorPrefix(ErrorCodes.E02, TAG) + errorKeyHelper.getErrorCode("ERROR_KEY_CONNECT_TO_SSID");
            showCloseConfirmWithDismiss(getLocalizedString("E0101", getDeviceManager().getFooter(this)), msg, null);
        }

        // Check Network Connectting
        checkNetworkState();
    }

    /**
     * Sends AppState.getUserName(), the given password and the fixed security type "WPA" through a
     * client built from getDeviceManager().getTitle; an already visible progress dialog is reused
     * rather than stacked.
     */
    private void connectWithPassword(final String password) {
        if (progressDialog == null) {
            progressDialog = showProgressDialog();
        }

        DeviceSetupClient client = new DeviceSetupClient(this, getDeviceManager().getTitle(this));
        client.sendCredentials(AppState.getUserName(), password, "WPA", this, new DeviceSetupClient.Callback() {
            @Override
            public void onError(Call requestInfo, ResultCode status) {
                dismissProgressDialog();
                AppLogger.logWarn(TAG, "status:" + status);
                final String msg = stringHelper.getErrorPrefix(ErrorCodes.E02, TAG) + errorKeyHelper.getErrorCode("ERROR_KEY_SET_SSID_INFO");
                logSystemError(msg);
                // The only way out of this error is its cancel action: the stored password is
                // cleared, the phone disconnects, and startPage chooses the next screen.
                showScrollDialog(getLocalizedString("E0106"), getLocalizedString("T11041"), msg, new CommonScrollDialog.CommonScrollDialogListenerAdapter() {
                    @Override
                    public void onCancel(CommonScrollDialog dialog) {
                        WifiConnector.getInstance(IAQApModeOperationInstructionActivity.this).setDefaultGateway(null);
                        WifiConnector.getInstance(IAQApModeOperationInstructionActivity.this).disconnect();
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                        // For example, startPage "AddNewVentilator" or
                        // GlobalAdapterExchangeActivity's simple name leads to
                        // openNewControllerTargetActivity, GlobalRouterChangeActivity's name leads
                        // to GlobalWifiPreparationActivity with the stack cleared above it, and
                        // any other value is only logged.
                        if (startPage.equals("AddNewVentilator") || startPage.equals(GlobalAdapterExchangeActivity.class.getSimpleName())) {
                            openNewControllerTargetActivity(bundle);
                        } else if (startPage.equals(GlobalRouterChangeActivity.class.getSimpleName())) {
                            startActivityClearTopWithBundle(GlobalWifiPreparationActivity.class, bundle);
                        } else {
                            AppLogger.logDebug(TAG, "not known");
                        }
                    }
                });
            }

            @Override
            public void onSuccess(Call requestInfo, String response) {
                // Clear Wifi information
                WifiConnector.getInstance(IAQApModeOperationInstructionActivity.this).releaseNetwork(IAQApModeOperationInstructionActivity.this);
                dismissProgressDialog();
                AppLogger.logWarn(TAG, "data:" + response);
                // The result screen receives the start page, the change-Wi-Fi flag and the
                // password; request code 2018 identifies its result.
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                bundle.putBoolean("bundle_key_change_wifi", true);
                bundle.putString("bundle_key_wifi_password", password);
                AppLogger.logWarn(TAG, "start GlobalWIFIResultCheckActivity");
                startActivityForResultWithBundle(IAQWpsModeConnectionResultActivity.class, bundle, 2018);
            }
        });
    }

    /**
     * Runs startScan after 2000 ms on a fresh Handler; this is the only route to startScan, used
     * both for the first scan and for every retry from SsidScanCallback.
     */
    private void scheduleScan() {
        new Handler().postDelayed(this::startScan, 2000L);
    }

    /**
     * Builds the regex start + "(.*)" + end, so both bounds are read as regex text, and returns
     * group 1 of the last match, or null when nothing matches. The group is greedy, and an empty
     * end takes the rest of the line: for "SSID=HomeNet&RSSI=-50&CERT=WPA" with start "&CERT=" and
     * end "" the result is "WPA".
     */
    private String extractBetween(String source, String start, String end) {
        String rtn = null;
        Matcher matcher = Pattern.compile(start + "(.*)" + end).matcher(source);
        // Each match overwrites rtn, so the last one wins.
        while (matcher.find()) {
            rtn = matcher.group(1);
        }
        return rtn;
    }

    /**
     * Fills every label from localized keys, wires both buttons to onClick, and records the
     * getFooter value in WifiConnector through setSavedSsid.
     */
    private void initTexts() {
        setHeaderTitle(getLocalizedString("P13605"));

        String matchText = getLocalizedString("P52511");
        // matchText is formatted into displayText, so applyColorSpan can find it there and colour
        // only that part.
        String displayText = getLocalizedString("P52505", matchText);
        // Red, applied only to matchText inside the step one text.
        int highlightColor = Color.RED;
        stepOneText.setText(CommonUtils.applyColorSpan(displayText, matchText, highlightColor));
        stepTwoText.setText(getLocalizedString("P52506"));
        stepThreeText.setText(getLocalizedString("P52507"));
        stepFourText.setText(getLocalizedString("P52508"));
        nextButton.setText(getLocalizedString("P52509"));
        nextButton.setOnClickListener(this::onClick);
        cancelButton.setText(getLocalizedString("P52510"));
        cancelButton.setOnClickListener(this::onClick);

        showStep1();

        WifiConnector.getInstance(this).setSavedSsid(getDeviceManager().getFooter(this));
    }

    private void bindViews() {
        stepOneText = findViewById(R.id.iaq_ap_mode_operation_instruction_step1);
        stepTwoText = findViewById(R.id.iaq_ap_mode_operation_instruction_step2);
        stepThreeText = findViewById(R.id.iaq_ap_mode_operation_instruction_step3);
        stepFourText = findViewById(R.id.iaq_ap_mode_operation_instruction_step4);
        nextButton = findViewById(R.id.iaq_ap_mode_operation_instruction_btn_next);
        cancelButton = findViewById(R.id.iaq_ap_mode_operation_instruction_btn_cancel);
    }

    /**
     * Acts as an edge detector on Wi-Fi broadcasts. A DISCONNECTED or DISCONNECTING state arms
     * disconnected, and only the next CONNECTED or CONNECTING state does any work, after which it
     * disarms.
     */
    private class WifiStateReceiver extends BroadcastReceiver {
        private Context context;

        boolean disconnected;

        /**
         * When non-null, this value is passed to connectWithPassword as the password once the
         * target network is reached; when null, the receiver schedules a scan instead.
         */
        String sSSID;

        private WifiStateReceiver(Context context) {
            this.context = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.logDebug(TAG, "WifiStateReceiver onReceive START");
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            AppLogger.logDebug(TAG, "wifiNetworkInfo.getState()========" + wifiNetworkInfo.getState());

            switch (wifiNetworkInfo.getState()) {
                case CONNECTED:
                case CONNECTING:
                    if (disconnected) {
                        disconnected = false;
                        if (sSSID != null) {
                            // On the target network, pending handler work is dropped, the
                            // credentials go out and the receiver unregisters. On any other
                            // network, it asks WifiConnector to join the target again and waits
                            // for the next broadcast.
                            if (getDeviceManager().getFooter(IAQApModeOperationInstructionActivity.this).equals(WifiConnector.getInstance(this.context).getConnectedSsid())) {
                                handler.removeCallbacksAndMessages(null);
                                connectWithPassword(sSSID);
                                unregisterReceiver(wifiStateReceiver);
                                dismissProgressDialog();
                            } else {
                                WifiConnector.getInstance(this.context).connectWifi(getDeviceManager().getFooter(this.context),
                                        getDeviceManager().getSubtitle(this.context), true);
                            }
                            break;
                        } else { // Scan
                            if (getDeviceManager().getFooter(this.context).equals(WifiConnector.getInstance(this.context).getConnectedSsid())) {
                                scheduleScan();
                                handler.removeCallbacksAndMessages(null);
                                unregisterReceiver(wifiStateReceiver);
                                dismissProgressDialog();
                            } else {
                                WifiConnector.getInstance(this.context).connectWifi(getDeviceManager().getFooter(this.context),
                                        getDeviceManager().getSubtitle(this.context), true);
                            }
                        }
                    }
                    break;
                case DISCONNECTED:
                case DISCONNECTING:
                    disconnected = true;
                    break;
                default:
            }
            AppLogger.logDebug(TAG, "WifiStateReceiver onReceive END");
        }
    }

    /**
     * Makes sure a progress dialog is up, then requests the access-point list; SsidScanCallback
     * handles the reply and closes the dialog once it succeeds or gives up.
     */
    private void startScan() {
        if (progressDialog == null) {
            progressDialog = showProgressDialog();
        }
        DeviceSetupClient client = new DeviceSetupClient(this, getDeviceManager().getTitle(this));

        client.requestAplist(new SsidScanCallback(this));
    }

    /**
     * Cancel finishes the activity. OK opens this app's details screen only on one specific brand
     * and model while the inherited flag is false; otherwise it clears flag and opens the location
     * settings.
     */
    private void showLocationSettingsDialog() {
        showTwoButtonDialogAlt(
                getLocalizedString("T11038"),
                getLocalizedString("T11048"),
                getLocalizedString("T11042"),
                getLocalizedString("T11049"),
                new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onDismissed() {
                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {
                        finish();
                    }

                    @Override
                    public void onOk(CommonDialog dialog) {
                        String brand = Build.BRAND;
                        String model = Build.MODEL;
                        if (brand.equals("Xiaomi") && model.equals("M2011K2C") && !flag) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), getResources().getString(R.string.app_name));
                            intent.setData(uri);
                            startActivity(intent);
                        } else {
                            flag = false;
                            // Open Location Settings Menu
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    }
                }
        );
    }

    /**
     * Replaces the WifiConnector status listener with one tied to this activity on every resume;
     * each callback closes the progress dialog before reacting.
     */
    private void checkNetworkState() {
        WifiConnector.getInstance(this).setWifiStatusListener(new WifiConnector.WifiStatusListener() {
            @Override
            public void onWifiStateChanged() {
                dismissProgressDialog();
            }

            @Override
            public void onPermissionResult(Boolean freeError) {
                dismissProgressDialog();
                // A true result opens the location dialog without touching flag, so on the special
                // model OK leads to the app details screen.
                if (freeError != null && freeError) {
                    showLocationSettingsDialog();
                }
            }

            @Override
            public void onBind(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
                dismissProgressDialog();
                // After a network is bound, a match with getFooter sends any password stored
                // earlier by the password dialog through setDefaultGateway, or schedules a scan
                // when none is stored. A mismatch makes the phone disconnect and try the target
                // network again.
                if (getDeviceManager().getFooter(IAQApModeOperationInstructionActivity.this).equals(WifiConnector.getInstance(IAQApModeOperationInstructionActivity.this).getConnectedSsid())) {
                    String pass = WifiConnector.getInstance(IAQApModeOperationInstructionActivity.this).getDefaultGateway();
                    if (TextUtils.isEmpty(pass)) {
                        scheduleScan();
                    } else {
                        connectWithPassword(pass);
                    }
                } else {
                    WifiConnector.getInstance(IAQApModeOperationInstructionActivity.this).disconnect();
                    WifiConnector.getInstance(IAQApModeOperationInstructionActivity.this).connectWifi(getDeviceManager().getFooter(IAQApModeOperationInstructionActivity.this),
                            getDeviceManager().getSubtitle(IAQApModeOperationInstructionActivity.this), true);
                }
            }

            @Override
            public void onResult(Boolean show) {
                dismissProgressDialog();
                if (show != null && show) {
                    // Failed to net work action
                    final String msg = stringHelper.getErrorPrefix(ErrorCodes.E02, TAG) + errorKeyHelper.getErrorCode("ERROR_KEY_GET_HOME_SSID");
                    logSystemError(msg);
                    showCloseConfirmWithDismiss(getLocalizedString("E0102"), msg, new CommonDialog.CommonDialogListenerAdapter() {
                        @Override
                        public void onOk(CommonDialog dialog) {
                            dismissProgressDialog();
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onLocationRequired() {
                dismissProgressDialog();
                // Setting flag makes the dialog's OK open the location settings even on the
                // special model.
                flag = true;
                // Request open gps on screen after confirmed
                showLocationSettingsDialog();
            }

            @Override
            public void onUnbind(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
                dismissProgressDialog();
                // The network callback is unregistered so it stops reporting; the error then
                // follows the same debug-mode deferral as onClick.
                connectivityManager.unregisterNetworkCallback(networkCallback);
                if (!AppConstants.debugMode) {
                    final String msg = stringHelper.getErrorPrefix(ErrorCodes.E02, TAG) + errorKeyHelper.getErrorCode("ERROR_KEY_CONNECT_TO_SSID");
                    logSystemError(msg);
                    showCloseConfirmWithDismiss(getLocalizedString("E0101", getDeviceManager().getFooter(IAQApModeOperationInstructionActivity.this)), msg, null);
                } else {
                    pendingConnectError = true;
                }
            }
        });
    }

    /**
     * Opened by SsidScanCallback only after a scan finds both the expected network and a MAC.
     */
    private void showWifiPasswordDialog() {
        wifiPwdDialog.setMacAddress(macAddress);
        wifiPwdDialog.setAlternate(true);
        wifiPwdDialog.setListener(new SetWifiPwdDialog.WifiPwdDialogListener() {
            @Override
            public void onConfirm(SetWifiPwdDialog dialog, String password) {
                CommonUtils.hideKeyboardFromActivity(IAQApModeOperationInstructionActivity.this);
                // Already on the target network, so the password can be sent right away.
                if (getDeviceManager().getFooter(IAQApModeOperationInstructionActivity.this).equals(WifiConnector.getInstance(IAQApModeOperationInstructionActivity.this).getConnectedSsid())) {
                    connectWithPassword(password);
                } else {
                    progressDialog = showProgressDialog();
                    // Stored before switching networks so that onBind can read it back with
                    // getDefaultGateway and call connectWithPassword once the phone is on the
                    // target network.
                    WifiConnector.getInstance(IAQApModeOperationInstructionActivity.this).setDefaultGateway(password);
                    boolean result = WifiConnector.getInstance(IAQApModeOperationInstructionActivity.this).connectWifi(
                            getDeviceManager().getFooter(IAQApModeOperationInstructionActivity.this),
                            getDeviceManager().getSubtitle(IAQApModeOperationInstructionActivity.this),
                            true);
                    if (!result) {
                        dismissProgressDialog();
                        final String msg = stringHelper.getErrorPrefix(ErrorCodes.E02, TAG) + errorKeyHelper.getErrorCode("ERROR_KEY_SET_SSID_INFO");
                        logSystemError(msg);
                        showScrollDialog(getLocalizedString("E0106"), getLocalizedString("T11042"), msg, new CommonScrollDialog.CommonScrollDialogListenerAdapter() {
                            @Override
                            public void onCancel(CommonScrollDialog dialog) {
                                WifiConnector.getInstance(IAQApModeOperationInstructionActivity.this).setDefaultGateway(null);
                                WifiConnector.getInstance(IAQApModeOperationInstructionActivity.this).disconnect();
                                dialog.dismiss();
                                dismissProgressDialog();
                                Bundle bundle = new Bundle();
                                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                                startActivityClearTopWithBundle(GlobalWifiConnectionErrorActivity.class, bundle);
                            }
                        });
                    }
                }
                // The password dialog closes in both branches once the work has been started.
                dialog.dismiss();
            }

            @Override
            public void onCancel(SetWifiPwdDialog dialog) {
                dialog.dismiss();
                WifiConnector.getInstance(IAQApModeOperationInstructionActivity.this).disconnect();
                dismissProgressDialog();
            }
        });
        wifiPwdDialog.show(getSupportFragmentManager(), IAQApModeOperationInstructionActivity.class.getSimpleName());
    }

    // Accessors used by SsidScanCallback
    static String getLogTag() {
        return TAG;
    }

    static int getRetryCount(IAQApModeOperationInstructionActivity activity) {
        return activity.retryCount;
    }

    static ErrorCodeMapper getErrorKeyHelper(IAQApModeOperationInstructionActivity activity) {
        return activity.errorKeyHelper;
    }

    static ErrorMessageBuilder getStringHelper(IAQApModeOperationInstructionActivity activity) {
        return activity.stringHelper;
    }

    static String getMacAddress(IAQApModeOperationInstructionActivity activity) {
        return activity.macAddress;
    }

    /**
     * Only SsidScanCallback.onError calls this, always with the current count plus one, so the
     * count keeps growing for the life of the activity.
     */
    static void setRetryCount(IAQApModeOperationInstructionActivity activity, int retryCount) {
        activity.retryCount = retryCount;
    }

    static void setMacAddress(IAQApModeOperationInstructionActivity activity, String macAddress) {
        activity.macAddress = macAddress;
    }

    static void accessScheduleScan(IAQApModeOperationInstructionActivity activity) {
        activity.scheduleScan();
    }

    static String accessExtractBetween(IAQApModeOperationInstructionActivity activity, String source, String start, String end) {
        return activity.extractBetween(source, start, end);
    }

    static void accessShowWifiPasswordDialog(IAQApModeOperationInstructionActivity activity) {
        activity.showWifiPasswordDialog();
    }
}
