/*
 * Guides the user through switching the device into access-point mode, then on Next probes the
 * device's AP list and opens the matching manual-setting page. Next probes at once when the phone
 * is already on the stored A2W SSID; otherwise it saves the current Wi-Fi and starts a connection
 * attempt. The shared WifiConnector reports bind, unbind, permission and location events to a
 * listener that is re-registered on every resume. A bind to the A2W SSID schedules a delayed
 * probe, which retries on error; on success it parses the device MAC and a WPA entry, and
 * goNextPage forwards them.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import okhttp3.Call;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;
import com.zennolor.ACCsmart.utils.WifiConnector;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.network.AppConstants;
import app.network.DeviceSetupClient;
import app.network.ResultCode;

public class ActivateAPModeActivity extends A2WGuidBaseActivity {
    private static final String TAG = "ActivateAPModeActivity";
    /**
     * MAC read from the probe response and passed on as device_mac; it is cleared to empty unless
     * a WPA entry matching the user name was found.
     */
    private String deviceMac = "";
    /**
     * Simple class name of the page that chose the setup mode; it decides which MAC line is read
     * and which manual-setting page opens, and any other value opens no page.
     */
    private String apFromPage;
    /**
     * Set once the user has scrolled to the bottom and confirmed, so Next can stay enabled while
     * the content remains scrollable.
     */
    private boolean helpConfirmed = false;

    // region View & Page Components
    private String fromPage;

    private A2WStepProgressView stepProgressView;

    private AutoSizeTextView stepContentView;

    private AutoSizeTextView firstStepView;

    private AutoSizeTextView secondStepView;

    private AutoSizeTextView noteTitleView;

    private AutoSizeTextView operateContentView;

    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_ap_mode);
        initViews();
        initContent();
    }

    /**
     * Only a true confirmation changes state; false leaves Next as it was.
     */
    @Override
    public void onScrolledToBottom(boolean helpConfirmed) {
        if (helpConfirmed) {
            this.helpConfirmed = true;
            setNextEnabled(contentScrollable);
        }
    }

    @Override
    public void onScrollableChanged() {
        // Next is usable when everything fits on screen or the bottom was already confirmed; for
        // example, scrollable and unconfirmed gives false.
        setNextEnabled(!contentScrollable || helpConfirmed);
    }

    // region Initialize Views and Content
    private void initViews() {
        stepProgressView = findViewById(R.id.activate_ap_mode_progress);
        stepContentView = findViewById(R.id.activate_ap_mode_step_content);
        firstStepView = findViewById(R.id.activate_ap_mode_step_first_content);
        secondStepView = findViewById(R.id.activate_ap_mode_step_second_content);
        noteTitleView = findViewById(R.id.activate_ap_mode_note_title);
        operateContentView = findViewById(R.id.activate_ap_mode_operate_content);
    }

    private void initContent() {
        setTitleText(getLocalizedString("P26701"));

        setNextButtonText(getLocalizedString("P26713"));

        // Indices 0 and 1 mark the first two step labels as highlighted in the progress bar.
        Set<Integer> highlightSteps = new HashSet<>();
        highlightSteps.add(0);
        highlightSteps.add(1);
        stepProgressView.setStepContent(getLocalizedString("P27102"));
        stepProgressView.setSteps(getStepLabels(), highlightSteps);

        // Both origins default to empty when the key is absent, so the later equals checks against
        // class names fail instead of throwing.
        Bundle extras = getIntent().getExtras();
        fromPage = extras.getString("from_page", "");
        apFromPage = extras.getString("ap_from_page", "");

        stepContentView.setText(getLocalizedString("P28203"));
        stepContentView.setTypeface(getMediumTypeface());

        firstStepView.setText(getLocalizedString("P28205"));
        secondStepView.setText(getLocalizedString("P28207"));
        noteTitleView.setText(getLocalizedString("P28211"));
        operateContentView.setText(getLocalizedString("P28212"));
        // Hands the stored A2W SSID to the shared WifiConnector before any connection attempt is
        // started from Next.
        WifiConnector.getInstance(this).setSavedSsid(SecureSettingsCrypto.getA2wSsid(this));
        onContentReady();
    }

    private void onContentReady() {
        // No addition action
    }

    // endregion

    @Override
    public void a2wNextClick(View view) {
        // Already on the A2W SSID, so no reconnect is made; the probe compares AP entries with the
        // user name, so an empty one ends here with an error whose dialog releases the network on
        // either button.
        if (SecureSettingsCrypto.getA2wSsid(this).equals(WifiConnector.getInstance(this).getConnectedSsid())) {
            if (TextUtils.isEmpty(AppState.getUserName())) {
                String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.WIFI_CONNECT_ERROR, TAG, 8619);
                logSystemError(errorMsg);
                showMessageWithDismiss(false, errorMsg, getLocalizedString("T23031"), new NewStyleSmallCommonDialog.SimpleListener() {
                    @Override
                    public void onOk(NewStyleSmallCommonDialog dialog) {
                        dialog.dismiss();
                        WifiConnector.getInstance(ActivateAPModeActivity.this).releaseNetwork(ActivateAPModeActivity.this);
                    }

                    @Override
                    public void onClose(NewStyleSmallCommonDialog dialog) {
                        dialog.dismiss();
                        WifiConnector.getInstance(ActivateAPModeActivity.this).releaseNetwork(ActivateAPModeActivity.this);
                    }
                });
            } else {
                scheduleProbe();
            }
            // Returning keeps the connection path below from running while already on the AP.
            return;
        }

        // Remembers the current Wi-Fi, shows progress and sets waiting so onResume can clear it; a
        // false validateSsidCredentials result closes the dialogs at once, while a started attempt
        // reports through the listener from registerNetworkListener.
        if (WifiConnector.getInstance(this).saveCurrentWifiInfo()) {
            progressDialog = showProgressDialog();
            waiting = true;
            boolean bindSuccess = validateSsidCredentials();
            if (!bindSuccess) {
                dismissDialogs();
            }
        }
    }

    private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.myLooper());
    /**
     * Carries only the delayed probe posts, so goNextPage can drop them all with
     * removeCallbacksAndMessages(null).
     */
    private final android.os.Handler delayHandler = new android.os.Handler(android.os.Looper.myLooper());

    /**
     * Set instead of showing the unbind error in debug mode; onResume shows the deferred message
     * and clears it.
     */
    private boolean permissionDenied = false;

    /**
     * Set when a settings dialog is shown; when the page resumes, onResume closes the dialogs and
     * clears it.
     */
    private boolean pendingResume = false;
    /**
     * True while a connection attempt started from Next or from the permission result is running;
     * onResume clears it together with the progress dialog.
     */
    private boolean waiting = false;
    /**
     * Failed probes so far; onError retries while it is below 5, so at most 6 requests are made,
     * each after a 2-second delay.
     */
    private int retryCount = 0;
    /**
     * Set when the AP list holds the user name with CERT WPA; it decides whether deviceMac is kept
     * and is sent as defaultValue.
     */
    private boolean wpaFound = false;

    /**
     * Reuses an open progress dialog so retries don't stack dialogs, then waits 2000 ms before the
     * request.
     */
    private void scheduleProbe() {
        if (progressDialog == null) {
            progressDialog = showProgressDialog();
        }
        delayHandler.postDelayed(() -> startApProbe(), 2000);
    }

    private void startApProbe() {
        new DeviceSetupClient(this).getApList(new ProbeListener(this));
    }

    /**
     * Static, so it reaches the activity only through its field; its callbacks read and write the
     * activity's probe state directly.
     */
    private static class ProbeListener implements DeviceSetupClient.Callback {
        final ActivateAPModeActivity activity;

        ProbeListener(ActivateAPModeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(Call request, ResultCode resultCode) {
            AppLogger.logWarn(TAG, resultCode.toString());
            // Example: once retryCount has reached 5, the next error disconnects and shows the
            // failure, with getPassword() formatted into the message.
            if (activity.retryCount < 5) {
                activity.retryCount++;
                activity.scheduleProbe();
            } else {
                WifiConnector.getInstance(activity).disconnect();
                activity.dismissProgressDialog();
                String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.WIFI_CONNECT_ERROR, TAG, 8603);
                activity.logSystemError(errorMsg);
                activity.showMessageWithDismiss(false, errorMsg, activity.getLocalizedString("T23044", activity.getPassword()), new RetryDialogListener(this));
            }
        }

        @Override
        public void onSuccess(Call request, String response) {
            activity.dismissProgressDialog();
            // The response is read line by line after splitting on CRLF; each MAC marker is
            // checked only for its matching origin page, and a later matching line overwrites an
            // earlier one.
            String[] lines = response.split("\r\n");
            for (String line : lines) {
                if (A2WWirelessModeChooseActivity.class.getSimpleName().equals(activity.apFromPage) && line.contains("WIRELESS_MAC:")) {
                    activity.deviceMac = activity.extractBetween(line, "WIRELESS_MAC:", "");
                }

                if (ChooseEthernetModeActivity.class.getSimpleName().equals(activity.apFromPage) && line.contains("ETHERNET_MAC:")) {
                    activity.deviceMac = activity.extractBetween(line, "ETHERNET_MAC:", "");
                }
                // Example: the line SSID=Home&RSSI=-40&CERT=WPA yields ssid Home after
                // unescapeParam and cert WPA, which sets wpaFound only if Home equals the user
                // name.
                if (line.contains("SSID=") && line.contains("&RSSI=") && line.contains("&CERT=")) {
                    String ssid = CommonUtils.unescapeParam(activity.extractBetween(line, "SSID=", "&RSSI="));
                    String cert = activity.extractBetween(line, "&CERT=", "");
                    if (AppState.getUserName().equals(ssid) && "WPA".equals(cert)) {
                        activity.wpaFound = true;
                    }
                }
            }
            // Without a matching WPA entry the MAC is dropped, so the next page receives an empty
            // device_mac.
            if (!activity.wpaFound) {
                activity.deviceMac = "";
            }
            activity.goNextPage();
        }
    }

    /**
     * Both buttons dismiss the dialog and release the network through the shared WifiConnector,
     * using the activity held by the probe listener.
     */
    private static class RetryDialogListener extends NewStyleSmallCommonDialog.SimpleListener {
        final ProbeListener probeListener;

        RetryDialogListener(ProbeListener probeListener) {
            this.probeListener = probeListener;
        }

        @Override
        public void onOk(NewStyleSmallCommonDialog dialog) {
            dialog.dismiss();
            WifiConnector.getInstance(probeListener.activity).releaseNetwork(probeListener.activity);
        }

        @Override
        public void onClose(NewStyleSmallCommonDialog dialog) {
            dialog.dismiss();
            WifiConnector.getInstance(probeListener.activity).releaseNetwork(probeListener.activity);
        }
    }

    /**
     * Markers are used as regex text and the capture is greedy up to the end marker; an empty end
     * marker captures the rest of the line. The last match wins, and null is returned when none is
     * found. Example: ("WIRELESS_MAC:AA11", "WIRELESS_MAC:", "") returns AA11.
     */
    private String extractBetween(String text, String startMarker, String endMarker) {
        Pattern r = Pattern.compile(startMarker + "(.*)" + endMarker);
        Matcher m = r.matcher(text);
        String ret = null;
        while (m.find()) {
            ret = m.group(1);
        }
        return ret;
    }

    private void goNextPage() {
        // Drops pending delayed probes so none fire after leaving this page.
        delayHandler.removeCallbacksAndMessages(null);
        Bundle bundle = new Bundle();
        bundle.putString("from_page", fromPage);
        // The two origins are checked separately; for any other apFromPage nothing is started.
        if (A2WWirelessModeChooseActivity.class.getSimpleName().equals(apFromPage)) {
            bundle.putString("device_mac", deviceMac);
            bundle.putBoolean("defaultValue", wpaFound);
            startActivityWithBundle(A2WWirelessManualSettingActivity.class, bundle);
        }
        if (ChooseEthernetModeActivity.class.getSimpleName().equals(apFromPage)) {
            bundle.putString("device_mac", deviceMac);
            startActivityWithBundle(ManualSettingWiredActivity.class, bundle);
        }
    }

    /**
     * Called from onResume, so connector events are routed to this activity each time the page
     * comes back.
     */
    private void registerNetworkListener() {
        WifiConnector.getInstance(this).setWifiStatusListener(new WifiConnector.WifiStatusListener() {
            @Override
            public void onWifiStateChanged() {
                dismissProgressDialog();
            }

            @Override
            public void onPermissionResult(Boolean granted) {
                dismissProgressDialog();
                onStopWaiting();
                if (granted) {
                    pendingResume = true;
                    showSettingsDialog(false);
                } else {
                    // On denial, fine location is requested with code 98, which
                    // onRequestPermissionsResult uses to restart the connection path.
                    String[] permissions = {android.Manifest.permission.ACCESS_FINE_LOCATION};
                    ActivityCompat.requestPermissions(ActivateAPModeActivity.this, permissions, 98);
                }
            }

            @Override
            public void onLocationRequired() {
                dismissProgressDialog();
                onStopWaiting();
                pendingResume = true;
                showSettingsDialog(true);
            }

            @Override
            public void onBind(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback callback) {
                // Bound to the A2W SSID, so the device is probed; bound to any other network, it
                // disconnects and tries the credentials again.
                if (SecureSettingsCrypto.getA2wSsid(ActivateAPModeActivity.this).equals(WifiConnector.getInstance(ActivateAPModeActivity.this).getConnectedSsid())) {
                    dismissProgressDialog();
                    scheduleProbe();
                } else {
                    WifiConnector.getInstance(ActivateAPModeActivity.this).disconnect();
                    validateSsidCredentials();
                }
            }

            @Override
            public void onUnbind(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback callback) {
                dismissProgressDialog();
                // The callback is unregistered before reporting, so this attempt sends no further
                // events.
                connectivityManager.unregisterNetworkCallback(callback);
                if (!AppConstants.debugMode){
                    String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.WIFI_CONNECT_ERROR, TAG, 8606);
                    showMessageWithDismiss(false, errorMsg, getLocalizedString("T23032", SecureSettingsCrypto.getA2wSsid(ActivateAPModeActivity.this)), new NewStyleSmallCommonDialog.SimpleListener() {
                        @Override
                        public void onOk(NewStyleSmallCommonDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onClose(NewStyleSmallCommonDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }else {
                    // In debug mode the message is postponed to onResume.
                    permissionDenied = true;
                }

            }

            @Override
            public void onResult(Boolean isSystemException) {
                dismissProgressDialog();
                // Null or false counts as no system error, and only the progress dialog closes.
                if (isSystemException != null && isSystemException) {
                    String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.WIFI_CONNECT_ERROR, TAG, 8618);
                    logSystemError(errorMsg);
                    showMessageWithDismiss(false, errorMsg, getLocalizedString("T23031"), new NewStyleSmallCommonDialog.SimpleListener() {
                        @Override
                        public void onOk(NewStyleSmallCommonDialog dialog) {
                            onStopWaiting();
                            dialog.dismiss();
                        }

                        @Override
                        public void onClose(NewStyleSmallCommonDialog dialog) {
                            onStopWaiting();
                            dialog.dismiss();
                        }
                    });
                }

            }
        });
    }

    private void onStopWaiting() {
        // No additional action
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order on return: dialogs from a settings detour close first, then the waiting progress,
        // then a deferred error is shown, and only then is the listener attached.
        if (pendingResume) {
            pendingResume = false;
            dismissDialogs();
        }
        if (waiting) {
            dismissProgressDialog();
            waiting = false;
        }
        if (permissionDenied) {
            permissionDenied = false;
            String message = new ErrorMessageBuilder().build(ErrorCodes.WIFI_CONNECT_ERROR, TAG, 8606);
            showMessageWithDismiss(false, message, getLocalizedString("T23032", SecureSettingsCrypto.getA2wSsid(this)), null);
        }
        registerNetworkListener();
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        // Releases the network only while the phone is still on the A2W SSID.
        if (SecureSettingsCrypto.getA2wSsid(this).equals(WifiConnector.getInstance(this).getConnectedSsid())) {
            WifiConnector.getInstance(this).releaseNetwork(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 98 matches the request made in onPermissionResult; the Next connection path reruns
        // without reading grantResults.
        if (requestCode == 98) {
            if (WifiConnector.getInstance(this).saveCurrentWifiInfo()) {
                progressDialog = showProgressDialog();
                waiting = true;
                validateSsidCredentials();
            }
        }
    }

}
