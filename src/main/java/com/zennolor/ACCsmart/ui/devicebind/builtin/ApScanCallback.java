/*
 * Handles the module's access-point scan reply for BuiltInAcApSetupGuideActivity, reading and
 * writing that activity's macAddress and retryCount fields directly. On success it parses the
 * CRLF-separated reply and requires two things: the network named by AppState.getUserName() listed
 * with WPA, and a MAC line. It then either asks for a password or connects with the stored one. On
 * failure it schedules another scan until the retry limit is reached, then disconnects and reports
 * an error.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import okhttp3.Call;

import android.text.TextUtils;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.WifiConnector;

import app.network.DeviceApiClient;
import app.network.ResultCode;

class ApScanCallback implements DeviceApiClient.DeviceResultCallback {
    final BuiltInAcApSetupGuideActivity activity;

    ApScanCallback(BuiltInAcApSetupGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call request, String response) {
        activity.dismissProgressDialog();
        String[] lines = response.split("\r\n");
        boolean wifiAccessible = false;
        for (String line : lines) {
            // A MAC: line sets macAddress to the rest of that line, because the end marker is
            // empty and the greedy group runs to the end. A later MAC: line overwrites an earlier
            // one.
            if (line.contains("MAC:")) {
                activity.macAddress = activity.extractBetween(line, "MAC:", "");
            }
            // Example: 'SSID=Home&RSSI=-40&CERT=WPA' gives ssid 'Home' and certStr 'WPA'. The cert
            // must equal WPA exactly, so a captured value such as WPA2 does not count.
            if (line.contains("SSID=") && line.contains("&RSSI=") && line.contains("&CERT=")) {
                String ssid = CommonUtils.unescapeParam(activity.extractBetween(line, "SSID=", "&RSSI="));
                String certStr = activity.extractBetween(line, "&CERT=", "");
                // モジュールのSSIDを探索
                if ((AppState.getUserName()).equals(ssid) && "WPA".equals(certStr)) {
                    wifiAccessible = true;
                }
            }
        }
        // The network check runs before the MAC check, so a reply missing both reports code 8605,
        // not 8604.
        if (!wifiAccessible) {
            String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E02, BuiltInAcApSetupGuideActivity.getLogTag(), 8605);
            activity.logSystemError(errorMsg);
            activity.showCloseDialog(activity.getLocalizedString("E0029"),
                    errorMsg, new ApRetryDialogListener(this));
            return;
        }
        if (TextUtils.isEmpty(activity.macAddress)) {
            String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E02, BuiltInAcApSetupGuideActivity.getLogTag(), 8604);
            activity.logSystemError(errorMsg);
            activity.showCloseDialog(activity.getLocalizedString("E0030"),
                    errorMsg, new ApSetupErrorListener(this));
            return;
        }
        // The password is kept in preferences under the user name key. showConnectionFailureDialog
        // removes that key, which sends the next pass to the password dialog.
        String password = PreferencesUtil.getStringByKey(activity, AppState.getUserName());
        if (TextUtils.isEmpty(password)) {
            activity.showWifiPasswordDialog();
        } else {
            activity.connectToAp(password);
        }
    }

    @Override
    public void onFailure(Call request, ResultCode resultCode) {
        AppLogger.logWarn(BuiltInAcApSetupGuideActivity.getLogTag(), resultCode.toString());
        // With maxRetryCount 5, a retry is made while retryCount is 0 to 4, each one 2000 ms later
        // through scheduleScanRetry. Starting from 0, the sixth failure disconnects and shows code
        // 8603.
        if (activity.retryCount < activity.maxRetryCount) {
            activity.retryCount++;
            activity.scheduleScanRetry();
        } else {
            WifiConnector.getInstance(activity).disconnect();
            activity.dismissProgressDialog();
            String errorMsg = new ErrorMessageBuilder().build(ErrorCodes.E02, BuiltInAcApSetupGuideActivity.getLogTag(), 8603);
            activity.logSystemError(errorMsg);
            activity.showCloseDialog(activity.getLocalizedString("E0030"),
                    errorMsg, new DismissDialogListener(this));
        }
    }
}
