/*
 * Walks the user through moving the phone onto a device's access point, reading the networks the
 * device can see, and sending the device the home network's password. When the phone is not
 * already on the device AP, a tap on the next button or a granted location permission registers
 * WifiStateReceiver and connects to the AP whose SSID and key come from SecureSettingsCrypto. Once
 * the phone reconnects to that SSID, an AP list request runs two seconds later through
 * DeviceHttpClient and is retried on failure. ScanResultCallback checks that the home SSID appears
 * with WPA and that a MAC was reported, then sends a stored password or asks for one in the
 * dialog; sendWifiSettingsToDevice posts the settings and opens the result check screen. The field
 * handler holds the 15-second connection timeout, and pendingWifiRetry carries errors raised when
 * AppConstants.debugMode is true over to onResume.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import okhttp3.Call;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.SetWifiPwdDialog;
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

public class CACAcSimpRCApSetupGuideActivity extends SimpRCGuidanceBaseActivity{

    /**
     * Tag for every AppLogger call in this file, and the second argument of each
     * formatErrorMessage call.
     */
    private static final String LOG_TAG = "CACAcSimpRCApSetupGuideActivity";

    // App's main screen
    private String startPage;

    // Some widget
    private TextView step1Text12;
    /**
     * Shown instead of step1Text12 when isXiaomiMi4() returns true; setupStepTexts keeps exactly
     * one of the two visible.
     */
    private ImageView step1Image;
    private TextView step2Text12;
    private TextView step3Text10;
    private TextView step4Text;
    private Button nextButton;

    /**
     * One dialog instance serves every password prompt; showWifiPasswordDialog gives it the MAC
     * and a new listener each time it is shown.
     */
    private final SimpleRCSetWifiPwdDialog wifiPwdDialog = new SimpleRCSetWifiPwdDialog();
    // Wifi state receiver
    private WifiStateReceiver wifiStateReceiver;
    // Handler
    private final Handler handler = new Handler(Looper.myLooper());
    // Pending wifi retry
    private boolean pendingWifiRetry = false;

    // Check dev wifi
    private String devMac;
    /**
     * Only ever set to true, in ScanResultCallback.onSuccess, and read after each parsed scan
     * reply.
     */
    private boolean homeSsidFound = false;
    /**
     * Counts failed AP list requests; ScanResultCallback retries while it is below 5, so starting
     * from 0 one request and five retries run before the error dialog.
     */
    private int scanRetryCount = 0;

    // Error
    private final ErrorMessageBuilder messageFormatter = new ErrorMessageBuilder();
    /**
     * Its getCustomError result for an error key is appended after the formatted E02 message in
     * every error path here.
     */
    private final ErrorCodeMapper errorKeyLookup = new ErrorCodeMapper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the step views, fills their texts, keeps the start page to forward later and
        // creates the receiver; the receiver is registered only when a connection attempt starts.
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_cac_simp_rc_ap_guide);

        // Get widget
        step1Text12 = findViewById(R.id.cac_simp_rc_ap_guide_step1);
        step1Image  = findViewById(R.id.cac_simp_rc_ap_guide_step1_img);
        step2Text12 = findViewById(R.id.cac_simp_rc_ap_guide_step2);
        step3Text10 = findViewById(R.id.cac_simp_rc_ap_guide_step3);
        step4Text   = findViewById(R.id.cac_simp_rc_ap_guide_step4);
        nextButton  = findViewById(R.id.cac_simp_rc_ap_guide_btn_next);

        // Set listener
        nextButton.setOnClickListener(this::onClick);

        // Set texts
        setupStepTexts();

        // Get App's main screen to show if necessary
        Bundle bundle = this.getIntent().getExtras();
        // Without extras startPage stays null, and that null is what gets forwarded to the error
        // page, the result screen and goToStartPage.
        if(bundle!=null){
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        }

        // Init wifi state receiver
        wifiStateReceiver = new WifiStateReceiver(this);
    }

    /**
     * Button on click event
     *
     * @param v Button
     */
    public void onClick(final View v) {
        // lockAction on the inherited app object gates the click; when it returns false the tap is
        // dropped.
        if(!app.lockAction(this, "button click @"+LOG_TAG)) return;

        if(v.getId() == R.id.cac_simp_rc_ap_guide_btn_next) {
            // Operation log
            AppLogger.writeLog(this,LOG_TAG,"Press next button[1/5]");

            // On air-patton
            if(SecureSettingsCrypto.getSsidForCacRc(this).equals(
                    WifiConnector.getInstance(this).getConnectedSsid())) {
                // Operation log
                AppLogger.writeLog(this,LOG_TAG,
                        String.format("On simulator patton.ssid=%s[2/5]",
                                WifiConnector.getInstance(this).getConnectedSsid()));

                // Check home ssid
                if(TextUtils.isEmpty(AppState.getUserName())) {
                    // Reached when the phone is already on the device AP but
                    // AppState.getUserName() is empty; that value serves as the home SSID in this
                    // screen, so nothing is scanned.
                    String errorMessage = messageFormatter.formatErrorMessage(
                            ErrorCodes.E02, this.LOG_TAG)
                            + errorKeyLookup.getCustomError("ERROR_KEY_SAVE_HOME_SSID");
                    logSystemError(errorMessage);

                    // The OK button only closes the dialog; the user must tap next again.
                    showMessageDialog(getLocalizedString("E0045"),
                            errorMessage,
                            new CommonDialog.CommonDialogListenerAdapter() {
                                @Override
                                public void onOk(CommonDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                    return;
                }
                // Phone already on the device AP and home SSID known, so the scan is queued for
                // two seconds later with no receiver involved.
                callScheduleDeviceScan();
            } else {
                // Register change wifi broadcast
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // A null pending value tells WifiStateReceiver to start a scan, not to send a
                // password, when it lands on the device AP.
                wifiStateReceiver.setPendingSsid(null);
                // Registered before connecting so the drop from the current network is seen; the
                // receiver acts only on a connect that follows a disconnect.
                registerReceiverCompat(wifiStateReceiver, intentFilter);

                // Operation log
                AppLogger.writeLog(this,LOG_TAG,
                        String.format("On real machine patton.ssid=%s[2/5]",
                                WifiConnector.getInstance(this).getConnectedSsid()));
                // Save current wifi
                if(WifiConnector.getInstance(this).saveCurrentWifiInfo()) {
                    // Progress dialog
                    progressDialog = showProgressDialog();

                    //Operation log
                    AppLogger.writeLog(this,LOG_TAG,"saveWifiInfo success.[3/5]");
                    // Connect to air-patton
                    WifiConnector.getInstance(this).connectWifiWithListener(
                            SecureSettingsCrypto.getSsidForCacRc(this),
                            SecureSettingsCrypto.getCacPwdRc(this),
                            new WifiConnector.ConnectResultListener() {
                                @Override
                                public void onConnectResult(boolean isSuccess) {
                                    AppLogger.logDebug(LOG_TAG, "onResult[2]"+":"+isSuccess);
                                    // Cancel pending timeout callbacks
                                    if (isSuccess) {
                                        // A successful connect clears everything queued on the
                                        // field handler, which holds the 15-second timeout posted
                                        // from the password dialog.
                                        handler.removeCallbacksAndMessages(null);
                                    }
                                }
                            }, true);
                    // Connect to Air-patton
                    if(WifiConnector.getInstance(this).saveCurrentWifiInfo()) {
                        // Keeps the progress dialog opened by the first branch instead of opening
                        // another.
                        if(progressDialog==null) {
                            progressDialog = showProgressDialog();
                        }
                        // Only a false return from connectWifi counts as failure here; the
                        // listener call above reports through its callback alone.
                        if(!WifiConnector.getInstance(this).connectWifi(
                                SecureSettingsCrypto.getSsidForCacRc(this),
                                SecureSettingsCrypto.getCacPwdRc(this),
                                true)) {
                            // When AppConstants.debugMode is true the dialog is not shown now;
                            // pendingWifiRetry makes onResume show it after that method has
                            // dismissed other dialogs.
                            if(!AppConstants.debugMode) {
                                String errorMessage = messageFormatter.formatErrorMessage(
                                        ErrorCodes.E02, this.LOG_TAG)
                                        + errorKeyLookup.getCustomError("ERROR_KEY_CONNECT_TO_SSID");
                                logSystemError(errorMessage);

                                showMessageDialog(getLocalizedString("E0040", SecureSettingsCrypto.getSsidForCacRc(this)),
                                        errorMessage,
                                        null);
                                // The progress dialog is closed after the error dialog is shown,
                                // so the user is left on the error.
                                dismissProgressDialog();
                            } else {
                                // Show the error after onResume
                                pendingWifiRetry = true;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Granted permission
        if(requestCode==98) {
            // Request code 98 matches the one sent from onPermissionResult below; only the code is
            // checked, and the steps then follow the real-device branch of onClick under a single
            // saveCurrentWifiInfo check.
            if(WifiConnector.getInstance(this).saveCurrentWifiInfo()) {
                // Register change wifi broadcast
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                wifiStateReceiver.setPendingSsid(null);
                registerReceiverCompat(wifiStateReceiver, intentFilter);

                // Operation log
                AppLogger.writeLog(this,LOG_TAG,
                        String.format("On real machine patton.ssid=%s[2/5]",
                                WifiConnector.getInstance(this).getConnectedSsid()));

                // Progress dialog
                progressDialog = showProgressDialog();

                //Operation log
                AppLogger.writeLog(this,LOG_TAG,"saveWifiInfo success.[3/5]");
                // Connect to air-patton
                WifiConnector.getInstance(this).connectWifiWithListener(
                        SecureSettingsCrypto.getSsidForCacRc(this),
                        SecureSettingsCrypto.getCacPwdRc(this),
                        new WifiConnector.ConnectResultListener() {
                            @Override
                            public void onConnectResult(boolean isSuccess) {
                                AppLogger.logDebug(LOG_TAG, "onResult[2]" + ":" + isSuccess);
                                // Cancel pending timeout callbacks
                                if (isSuccess) {
                                    // Same timeout clearing as in onClick's listener.
                                    handler.removeCallbacksAndMessages(null);
                                }
                            }
                        }, true);
                // Connect to Air-patton
                // Progress dialog
                progressDialog = showProgressDialog();
                // A false return takes the same error or debug-deferral path as in onClick.
                if (!WifiConnector.getInstance(this).connectWifi(
                        SecureSettingsCrypto.getSsidForCacRc(this),
                        SecureSettingsCrypto.getCacPwdRc(this),
                        true)) {
                    if(!AppConstants.debugMode) {
                        String errorMessage = messageFormatter.formatErrorMessage(
                                ErrorCodes.E02, this.LOG_TAG)
                                + errorKeyLookup.getCustomError("ERROR_KEY_CONNECT_TO_SSID");
                        logSystemError(errorMessage);

                        showMessageDialog(getLocalizedString("E0040", SecureSettingsCrypto.getSsidForCacRc(this)),
                                errorMessage,
                                null);

                        dismissProgressDialog();
                    } else {
                        // Show the error after onResume
                        pendingWifiRetry = true;
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // On each resume, open dialogs are dismissed first, then any deferred debug-mode error is
        // shown, then the Wi-Fi status listener is installed again.
        super.onResume();

        // Dismiss all dialogs
        dismissDialogs();

        // Check wifi retry
        if(pendingWifiRetry) {
            // Cleared before showing, so each deferred failure produces one dialog.
            pendingWifiRetry = false;
            String errorMessage = messageFormatter.formatErrorMessage(
                    ErrorCodes.E02, LOG_TAG)
                    + errorKeyLookup.getCustomError("ERROR_KEY_CONNECT_TO_SSID");
            logSystemError(errorMessage);

            // The title here uses key E0045 with the device SSID, where the immediate paths use
            // E0040.
            showMessageDialog(getLocalizedString("E0045", SecureSettingsCrypto.getSsidForCacRc(this)),
                    errorMessage,
                    null);
        }

        // Watch network state
        watchNetworkState();
    }

    /**
     * Show password dialog
     */
    private void showWifiPasswordDialog() {
        // devMac is non-empty here, because ScanResultCallback returns before calling this method
        // when it is empty.
        wifiPwdDialog.setMacAddress(devMac);
        wifiPwdDialog.show(getSupportFragmentManager(), CACAcSimpRCApSetupGuideActivity.class.getSimpleName());
        // show() commits the fragment asynchronously, so the listener set just after is in place
        // before any button can fire.
        wifiPwdDialog.setListener(new SetWifiPwdDialog.WifiPwdDialogListener() {
            // Stores the entered password under the home SSID key, so a later scan that finds the
            // home network sends it without asking; then sends at once or first reconnects to the
            // device AP.
            @Override
            public void onConfirm(SetWifiPwdDialog dialog, String newPassword) {
                //save input password to shared preference
                PreferencesUtil.putStringValue(CACAcSimpRCApSetupGuideActivity.this,
                        AppState.getUserName(), newPassword);

                // Hide keyboard
                CommonUtils.hideKeyboardFromActivity(CACAcSimpRCApSetupGuideActivity.this);

                // Check current ssid
                if(SecureSettingsCrypto.getSsidForCacRc(CACAcSimpRCApSetupGuideActivity.this).equals(
                        WifiConnector.getInstance(CACAcSimpRCApSetupGuideActivity.this).getConnectedSsid())) {
                    // Send password
                    sendWifiSettingsToDevice(newPassword);
                }else {
                    // Progress dialog
                    progressDialog = showProgressDialog();

                    // Register receiver
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    // The password travels in pendingSsid; a non-null value makes the receiver
                    // send settings rather than scan once it reaches the device AP.
                    wifiStateReceiver.setPendingSsid(newPassword);
                    registerReceiverCompat(wifiStateReceiver, intentFilter);

                    // Set up AP mode.
                    WifiConnector.getInstance(CACAcSimpRCApSetupGuideActivity.this).connectWifiWithListener(
                            SecureSettingsCrypto.getSsidForCacRc(CACAcSimpRCApSetupGuideActivity.this),
                            SecureSettingsCrypto.getCacPwdRc(CACAcSimpRCApSetupGuideActivity.this),
                            new WifiConnector.ConnectResultListener() {
                                @Override
                                public void onConnectResult(boolean isSuccess) {
                                    AppLogger.logDebug(LOG_TAG, "onResult[1]"+":"+isSuccess);
                                }
                            }, true);
                    // Work on 15 second, and then fail if not started
                    handler.postDelayed(new Runnable() {
                        // Timeout for the AP switch: after 15000 ms this runs unless a
                        // removeCallbacksAndMessages(null) on the field handler cleared it, as the
                        // receiver does on reaching the device AP and onClick's listener does on
                        // success.
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // The progress dialog is closed first so the error dialog is not left
                            // under it.
                            AppLogger.writeLog(CACAcSimpRCApSetupGuideActivity.this, LOG_TAG, "set up ap mode fail.[4/]");
                            if(!AppConstants.debugMode) {
                                String errorMessage = messageFormatter.formatErrorMessage(
                                        ErrorCodes.E02, LOG_TAG)
                                        +errorKeyLookup.getCustomError("ERROR_KEY_SET_SSID_INFO");
                                logSystemError(errorMessage);

                                // Cancelling this dialog opens
                                // CACAcSimpRCWifiConnectionErrorActivity with the start page,
                                // through startActivityClearTopWithBundle.
                                showScrollDialogWithLocationTitle(getLocalizedString("E0043"), getLocalizedString("P18503"),
                                        errorMessage,
                                new CommonScrollDialog.CommonScrollDialogListenerAdapter() {
                                    @Override
                                    public void onCancel(CommonScrollDialog dialog) {
                                        dialog.dismiss();
                                        // Go to wifi connection error page
                                        Bundle bundle = new Bundle();
                                        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                                        startActivityClearTopWithBundle(CACAcSimpRCWifiConnectionErrorActivity.class, bundle);
                                    }
                                });
                                // The receiver is unregistered only on this non-debug path; with
                                // AppConstants.debugMode true it stays registered and the error
                                // waits for onResume.
                                unregisterReceiver(wifiStateReceiver);
                            } else {
                                // Show the error after onResume
                                pendingWifiRetry = true;
                            }
                        }
                    }, 15000);
                }
                // Runs on both branches, after the send has started or after the timeout has been
                // posted.
                dialog.dismiss();
            }

            @Override
            public void onCancel(SetWifiPwdDialog dialog) {
                // Cancelling starts no connection and registers no receiver; it only clears a
                // progress dialog and closes the prompt.
                dismissProgressDialog();
                dialog.dismiss();
            }
        });
    }

    /**
     * Setup step texts
     */
    private void setupStepTexts() {
        // Set title
        setHeaderTitle(getLocalizedString("P16705"));

        // Set step texts
        if (isXiaomiMi4()) {
            // When isXiaomiMi4() returns true, step one is an image and its localized text stays
            // hidden.
            step1Image.setVisibility(View.VISIBLE);
            step1Text12.setVisibility(View.GONE);
        } else {
            step1Image.setVisibility(View.GONE);
            step1Text12.setVisibility(View.VISIBLE);
            step1Text12.setText(getLocalizedString("P16701"));
        }
        step2Text12.setText(getLocalizedString("P16702"));
        step3Text10.setText(getLocalizedString("P16703"));
        // Every visible string, title included, is looked up through getLocalizedString keys.
        step4Text.setText(getLocalizedString("P16704"));
        // Set button text
        nextButton.setText(getLocalizedString("P16706"));

        // Setup step views
        showStep1();

        // Save ssid info
        WifiConnector.getInstance(this).setSavedSsid(SecureSettingsCrypto.getSsidForCacRc(this));
    }

    /**
     * Send Wi-Fi settings to device
     */
    private void sendWifiSettingsToDevice(final String wifiPwd) {
        // Reuses a progress dialog that is already showing, such as the one from the password
        // path, instead of opening a second.
        if(progressDialog == null) {
            progressDialog = showProgressDialog();
        }
        // Sends the home SSID from AppState.getUserName(), the given password and the fixed auth
        // type WPA, the same type the scan check demands.
        new DeviceHttpClient(this).sendWirelessSetup(AppState.getUserName(), wifiPwd, "WPA", this,
                new DeviceHttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(Call requestInfo, ResultCode resultCode) {
                        //dismiss warning dialog and show error message
                        dismissProgressDialog();
                        AppLogger.logWarn(LOG_TAG, "status:"+resultCode);
                        AppLogger.writeLog(CACAcSimpRCApSetupGuideActivity.this, LOG_TAG, "status:"+resultCode);
                        // Create dialog
                        String errorMessage = messageFormatter.formatErrorMessage(
                                ErrorCodes.E02, LOG_TAG)
                                + errorKeyLookup.getCustomError("ERROR_KEY_SET_SSID_INFO");
                        logSystemError(errorMessage);

                        // Cancelling the failure dialog returns to the start page through
                        // goToStartPage; no retry is made.
                        showScrollDialogWithLocationTitle(getLocalizedString("E0043"),
                                getLocalizedString("P18503"),
                                errorMessage,new CommonScrollDialog.CommonScrollDialogListenerAdapter(){
                            @Override
                            public void onCancel(CommonScrollDialog dialog) {
                                dialog.dismiss();
                                goToStartPage(startPage);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Call requestInfo, String data) {
                        dismissProgressDialog();
                        // releaseNetwork runs before the result screen is opened.
                        WifiConnector.getInstance(CACAcSimpRCApSetupGuideActivity.this).releaseNetwork(CACAcSimpRCApSetupGuideActivity.this);
                        AppLogger.logWarn(LOG_TAG,"data:"+data);
                        AppLogger.writeLog(CACAcSimpRCApSetupGuideActivity.this, LOG_TAG, "data:"+data);

                        // The result check screen receives the start page, this class's simple
                        // name as CAC_WIFI_FLAG_PAGE, the change-wifi flag and the password.
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                        bundle.putString("CAC_WIFI_FLAG_PAGE",      CACAcSimpRCApSetupGuideActivity.class.getSimpleName());
                        bundle.putBoolean("bundle_key_change_wifi", true);
                        bundle.putString("bundle_key_wifi_password", wifiPwd);

                        // Started for a result with request code 2018.
                        startActivityForResultWithBundle(CACAcSimpRCWIFIResultCheckActivity.class, bundle, 2018);
                    }
                });
    }

    /**
     * Scan result handler
     */
    class ScanResultCallback implements DeviceHttpClient.ResponseCallback {

        /**
         * Handles the AP list reply. Each failure retries two seconds later through
         * callScheduleDeviceScan; with scanRetryCount starting at 0 the fifth retry is the last,
         * and the failure after it shows the list error.
         */
        @Override
        public void onFailure(Call requestInfo, ResultCode resultCode) {
            AppLogger.logWarn(LOG_TAG, resultCode.toString());

            if (scanRetryCount < 5) {
                //If the patton acquisition number is less than 5, try to acquire again.
                scanRetryCount++;
                callScheduleDeviceScan();
            } else {
                //If the number of patton acquisitions is 5 times, an error message.
                //dismiss warning dialog and show error message
                dismissProgressDialog();
                // Create dialog
                String errorMessage = messageFormatter.formatErrorMessage(
                        ErrorCodes.E02, LOG_TAG)
                        + errorKeyLookup.getCustomError("ERROR_KEY_GET_SSID_LIST");
                logSystemError(errorMessage);

                // The listener receives this callback, but its onOk only closes the dialog, so no
                // new scan follows.
                showMessageDialog(getLocalizedString("E0041"), errorMessage, new SsidListDialogDismissListener(this) );
            }
        }

        @Override
        public void onSuccess(Call requestInfo, String data) {
            // Parses the reply line by line, then chooses between an error dialog, the password
            // prompt and sending a stored password.
            AppLogger.writeLog(CACAcSimpRCApSetupGuideActivity.this, LOG_TAG, "communicationToAir success. data : "+data);

            // Each CRLF-separated line is checked for both a MAC entry and an SSID entry.
            String[] lastInput = data.split("\r\n");
            for(String ssidInfo : lastInput) {
                if(ssidInfo.contains("MAC:")) {
                    // With an empty end marker extractBetween returns the text after MAC: to the
                    // end of the line, e.g. MAC:abc gives abc; a later MAC: line overwrites an
                    // earlier one.
                    devMac = CACAcSimpRCApSetupGuideActivity.this.extractBetween(ssidInfo, "MAC:", "");
                }
                // Expects lines shaped like SSID=Home&RSSI=-40&CERT=WPA, which give apSsid Home
                // and authType WPA; the SSID part goes through CommonUtils.unescapeParam before
                // the comparison.
                if(ssidInfo.contains("SSID=")&& ssidInfo.contains("&RSSI=")&& ssidInfo.contains("&CERT=")) {
                    // AP SSID
                    String apSsid = CommonUtils.unescapeParam(CACAcSimpRCApSetupGuideActivity.this.extractBetween(ssidInfo, "SSID=", "&RSSI="));
                    // Auth type info
                    String authType = CACAcSimpRCApSetupGuideActivity.this.extractBetween(ssidInfo, "&CERT=", "");
                    // Compare with home ssid and check that the auth type is WPA
                    if(AppState.getUserName().equals(apSsid)&&
                            "WPA".equals(authType)) {
                        // Only an exact match on both the SSID and WPA counts; the home network
                        // with any other CERT value is treated as not found.
                        homeSsidFound = true;
                    }
                }
            }

            // Checked before the MAC, so a missing home SSID is reported even when a MAC was read.
            if(!homeSsidFound) {
                // Dismiss progress dialog
                dismissProgressDialog();
                // Create dialog
                String errorMessage = messageFormatter.formatErrorMessage(
                        ErrorCodes.E02, LOG_TAG)
                        + errorKeyLookup.getCustomError("ERROR_KEY_GET_SSID");
                logSystemError(errorMessage);

                showMessageDialog(getLocalizedString("E0041"), errorMessage, new SsidDialogDismissListener(this));
                return;
            }

            // TextUtils.isEmpty covers both null, when no MAC: line was seen, and an empty value,
            // when MAC: ends the line.
            if(TextUtils.isEmpty(devMac)) {
                // Create dialog
                final String errorMessage = messageFormatter.formatErrorMessage(
                        ErrorCodes.E02, LOG_TAG)
                        + errorKeyLookup.getCustomError("ERROR_KEY_GET_DEV_MAC");
                // Dismiss progress dialog
                dismissProgressDialog();
                logSystemError(errorMessage);

                showMessageDialog(getLocalizedString("E0042"), errorMessage, new DevMacDialogDismissListener(this));
                return;
            }

            // Both checks passed; this is the last logged step of the flow.
            AppLogger.writeLog(CACAcSimpRCApSetupGuideActivity.this, LOG_TAG, "showEditPasswordDialog[5/5]" + data);

            // Dismiss progress dialog
            dismissProgressDialog();

            // A password saved earlier by the dialog under the home SSID key skips the prompt; a
            // missing or empty one opens it.
            String password = PreferencesUtil.getStringByKey(CACAcSimpRCApSetupGuideActivity.this,
                    AppState.getUserName());
            if( TextUtils.isEmpty(password) ) {
                showWifiPasswordDialog();
            } else {
                sendWifiSettingsToDevice(password);
            }
        }
    }
    /**
     * Send 2 seconds later
     */
    private void callScheduleDeviceScan() {
        //Reacquire information such as patton
        Handler handler = new Handler();
        // Posted on a new Handler bound to the calling thread's looper, not the field handler, so
        // removeCallbacksAndMessages(null) on the field does not cancel a queued scan.
        handler.postDelayed(
                this::scheduleDeviceScan, 2000   //Acquisition interval
        );
    }

    /**
     * Send Scan request to Wi-Fi module
     */
    private void scheduleDeviceScan() {
        // Opens a progress dialog only when none is showing, so a run of retries keeps a single
        // one.
        if(progressDialog == null) {
            progressDialog = showProgressDialog();
        }
        // Each request gets a new ScanResultCallback, but retry count, MAC and match flag are
        // activity fields, so they carry over between callbacks.
        new DeviceHttpClient(this).requestApList(new ScanResultCallback());
    }

    /**
     * Extract between
     */
    private String extractBetween(String str, String before, String after) {
        // Builds the regex before(.*)after with both markers read as regex text, so callers must
        // pass markers free of metacharacters, as MAC:, SSID=, &RSSI= and &CERT= are.
        String result = null;
        // The greedy group runs to the last occurrence of after on the line, or to the end of the
        // line when after is empty.
        Pattern p = Pattern.compile(before+"(.*)"+after);
        Matcher m = p.matcher(str);
        // Keeps the group of the last match; with no match at all the method returns null.
        while(m.find()) {
            result = m.group(1);
        }

        return result;
    }

    /**
     * Watch network state changes
     */
    private void watchNetworkState() {
        // Replaces the WifiConnector status listener on every onResume; its callbacks react to
        // binding, permission and home-SSID results.
        WifiConnector.getInstance(this).setWifiStatusListener(new WifiConnector.WifiStatusListener() {

            @Override
            public void onWifiStateChanged() {
            }

            /**
             * Bind to Wi-Fi
             *
             * @param conMgr Connectivity manager
             * @param networkCallback Network Callback
             */
            @Override
            public void onBind(ConnectivityManager conMgr, ConnectivityManager.NetworkCallback networkCallback) {
                // Dismiss progress dialog
                dismissProgressDialog();

                // Check for Air patton
                if(SecureSettingsCrypto.getSsidForCacRc(CACAcSimpRCApSetupGuideActivity.this).equals(
                        WifiConnector.getInstance(CACAcSimpRCApSetupGuideActivity.this).getConnectedSsid())) {
                    // On the device AP, an empty gateway queues a scan; otherwise the gateway
                    // string is passed as the wifiPwd argument of sendWifiSettingsToDevice.
                    String defaultGateway = WifiConnector.getInstance(CACAcSimpRCApSetupGuideActivity.this).getDefaultGateway();
                    if (TextUtils.isEmpty(defaultGateway)) {
                        callScheduleDeviceScan();
                    } else {
                        sendWifiSettingsToDevice(defaultGateway);
                    }
                } else {
                    // Connect to air-patton
                    WifiConnector.getInstance(CACAcSimpRCApSetupGuideActivity.this).connectWifiWithListener(
                            SecureSettingsCrypto.getSsidForCacRc(CACAcSimpRCApSetupGuideActivity.this),
                            SecureSettingsCrypto.getCacPwdRc(CACAcSimpRCApSetupGuideActivity.this),
                            new WifiConnector.ConnectResultListener() {
                                @Override
                                public void onConnectResult(boolean isSuccess) {
                                    AppLogger.logDebug(LOG_TAG, "onResult[4]" + ":" + isSuccess);
                                }
                            }, true);
                }
            }

            /**
             * Unbind from Wi-Fi
             *
             * @param conMgr Connectivity manager
             * @param networkCallback Network Callback
             */
            @Override
            public void onUnbind(ConnectivityManager conMgr, ConnectivityManager.NetworkCallback networkCallback) {
                dismissProgressDialog();
                // The given network callback is removed from the ConnectivityManager before the
                // error is reported.
                conMgr.unregisterNetworkCallback(networkCallback);
                // Shows the connect error now, or defers it to onResume when
                // AppConstants.debugMode is true, as in the other connect paths.
                if (!AppConstants.debugMode) {
                    String errorMessage = messageFormatter.formatErrorMessage(
                            ErrorCodes.E02, LOG_TAG)
                            + errorKeyLookup.getCustomError("ERROR_KEY_CONNECT_TO_SSID");
                    logSystemError(errorMessage);

                    showMessageDialog(getLocalizedString("E0040", SecureSettingsCrypto.getSsidForCacRc(CACAcSimpRCApSetupGuideActivity.this)),
                            errorMessage,
                            null);
                }
                else {
                    pendingWifiRetry = true;
                }
            }

            /**
             * Show the permission dialog
             */
            @Override
            public void onLocationRequired() {
                flag = true;
                // Sets the inherited flag, then shows the permission dialog through
                // showPermissionDialog(true).
                showPermissionDialog(true);
            }

            /**
             * Permission is checked
             */
            @Override
            public void onPermissionResult(Boolean isGranted) {
                // A granted result hides the permission dialog through
                // showPermissionDialog(false); otherwise ACCESS_FINE_LOCATION is requested with
                // code 98, which onRequestPermissionsResult answers by starting the AP switch.
                if(isGranted) {
                    showPermissionDialog(false);
                } else {
                    String[] permList;
                    permList = new String[] {Manifest.permission.ACCESS_FINE_LOCATION};
                    ActivityCompat.requestPermissions(CACAcSimpRCApSetupGuideActivity.this, permList,
                            98);
                }
            }

            @Override
            public void onResult(Boolean state) {
                // Only a non-null true value shows the home-SSID error; null and false do nothing.
                if (state != null) {
                    if (state) {
                        String errorMessage = messageFormatter.formatErrorMessage(
                                ErrorCodes.E02, LOG_TAG)
                                + errorKeyLookup.getCustomError("ERROR_KEY_GET_HOME_SSID");
                        logSystemError(errorMessage);

                        showMessageDialog(getLocalizedString("E0045"), errorMessage, new CommonDialog.CommonDialogListenerAdapter(){
                            @Override
                            public void onOk(CommonDialog dialog) {
                                // OK also clears any progress dialog that is still showing.
                                dismissProgressDialog();
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }

        });
    }

    /**
     * Wifi state receiver
     */
    private class WifiStateReceiver extends BroadcastReceiver {
        /**
         * Context from construction, used for the WifiConnector lookups; onReceive's own context
         * is used only to get the ConnectivityManager.
         */
        Context context;
        /**
         * Holds the password set by onConfirm, or null from onClick and the permission path; null
         * leads to a scan instead of a send.
         */
        String pendingSsid;
        /**
         * Starts false, so a CONNECTED or CONNECTING event that comes before any disconnect, such
         * as one delivered at registration, is ignored.
         */
        boolean wasDisconnected;

        private WifiStateReceiver(Context context) {
            this.context = context;
        }

        /**
         * Set pending ssid
         */
        public void setPendingSsid(String pendingSsid) {
            this.pendingSsid = pendingSsid;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.logDebug(LOG_TAG,"WifiStateReceiver onReceive START");
            AppLogger.writeLog(CACAcSimpRCApSetupGuideActivity.this, LOG_TAG, "WifiStateReceiver onReceive START");

            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Reads the state of the Wi-Fi network only, whatever network is active.
            NetworkInfo wifiNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            AppLogger.logDebug(LOG_TAG,"wifiNetworkInfo.getState()========"+wifiNetworkInfo.getTypeName() + wifiNetworkInfo.getState());
            AppLogger.writeLog(CACAcSimpRCApSetupGuideActivity.this, LOG_TAG, "wifiNetworkInfo.getState()========"+wifiNetworkInfo.getState());

            switch (wifiNetworkInfo.getState()) {
                case CONNECTED:
                case CONNECTING:
                    // Acts once per disconnect-to-connect change: the flag is cleared before
                    // acting, so a CONNECTING followed by CONNECTED triggers only on the first.
                    if(!wasDisconnected) {
                        break;
                    } else {
                        wasDisconnected = false;
                    }

                    // With a pending password: on the device AP, send; on any other SSID, request
                    // the device AP again and wait for the next change.
                    if (pendingSsid != null) {
                        // Connected to air patton
                        if(SecureSettingsCrypto.getSsidForCacRc(CACAcSimpRCApSetupGuideActivity.this).equals(
                                WifiConnector.getInstance(this.context).getConnectedSsid())) {
                            // Send password
                            handler.removeCallbacksAndMessages(null);
                            // The timeout was cleared just above, so the 15-second failure cannot
                            // fire once the send has started; the receiver then unregisters
                            // itself.
                            sendWifiSettingsToDevice(pendingSsid);
                            // Unregister receiver
                            unregisterReceiver(wifiStateReceiver);
                            // Dismiss progress dialog
                            dismissProgressDialog();
                        } else {
                            // Connect to air patton
                            WifiConnector.getInstance(this.context).connectWifiWithListener(
                                    SecureSettingsCrypto.getSsidForCacRc(CACAcSimpRCApSetupGuideActivity.this),
                                    SecureSettingsCrypto.getCacPwdRc(CACAcSimpRCApSetupGuideActivity.this),
                                    new WifiConnector.ConnectResultListener() {
                                        @Override
                                        public void onConnectResult(boolean isSuccess) {
                                            AppLogger.logDebug(LOG_TAG, "onResult[3]"+":"+isSuccess);
                                        }
                                    }, true);
                        }
                    } else {
                        // Without a password: on the device AP, queue a scan and stop listening;
                        // elsewhere reconnect, passing false as the last argument where the other
                        // calls pass true.
                        if(SecureSettingsCrypto.getSsidForCacRc(CACAcSimpRCApSetupGuideActivity.this).equals(
                                WifiConnector.getInstance(this.context).getConnectedSsid())) {
                            //Operation log
                            AppLogger.writeLog(CACAcSimpRCApSetupGuideActivity.this, LOG_TAG, "communicationToAir[4/5]");
                            // Communicate with air patton
                            callScheduleDeviceScan();
                            // Clears the field handler only; the scan just queued is on
                            // callScheduleDeviceScan's own Handler and still runs.
                            handler.removeCallbacksAndMessages(null);
                            unregisterReceiver(wifiStateReceiver);
                        } else {
                            //Operation log
                            AppLogger.writeLog(CACAcSimpRCApSetupGuideActivity.this, LOG_TAG, "communicationToAir[4/5]"+WifiConnector.getInstance(this.context).getConnectedSsid());
                            // Connect to air patton
                            WifiConnector.getInstance(this.context).connectWifiWithListener(
                                    SecureSettingsCrypto.getSsidForCacRc(CACAcSimpRCApSetupGuideActivity.this),
                                    SecureSettingsCrypto.getCacPwdRc(CACAcSimpRCApSetupGuideActivity.this),
                                    new WifiConnector.ConnectResultListener() {
                                        @Override
                                        public void onConnectResult(boolean isSuccess) {
                                            AppLogger.logDebug(LOG_TAG, "onResult[4]"+":"+isSuccess);
                                        }
                                    }, false);
                        }
                    }
                    break;
                case DISCONNECTING:
                case DISCONNECTED:
                    // Arms the next connect event to be acted on.
                    wasDisconnected = true;
                    break;
                default:
                    break;
            }

            AppLogger.logDebug(LOG_TAG,"WifiStateReceiver onReceive END");
            AppLogger.writeLog(CACAcSimpRCApSetupGuideActivity.this, LOG_TAG, "WifiStateReceiver onReceive END");
        }
    }

}
