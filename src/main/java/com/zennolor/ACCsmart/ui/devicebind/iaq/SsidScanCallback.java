/*
 * Handles the reply to the access-point list request that startScan sends. A failure retries
 * through scheduleScan until the activity's retry count reaches 5, then disconnects and shows an
 * error. A reply is parsed line by line for the device MAC and for a WPA entry whose SSID equals
 * AppState.getUserName(). The flow continues to the activity's password dialog only when both are
 * found.
 */
package com.zennolor.ACCsmart.ui.devicebind.iaq;

import app.errorcode.ErrorCodes;

import okhttp3.Call;

import android.text.TextUtils;

import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.WifiConnector;

import app.network.DeviceSetupClient;
import app.network.ResultCode;

class SsidScanCallback implements DeviceSetupClient.Callback {

    final IAQApModeOperationInstructionActivity outer;

    SsidScanCallback(IAQApModeOperationInstructionActivity activity) {
        this.outer = activity;
    }
    @Override
    public void onError(Call requestInfo, ResultCode status) {
        AppLogger.logWarn(IAQApModeOperationInstructionActivity.getLogTag(), status.toString());
        // Counts 0 through 4 retry; since the first request is followed by five retries, the error
        // appears on the sixth failure.
        if (IAQApModeOperationInstructionActivity.getRetryCount(outer) < 5) {
            IAQApModeOperationInstructionActivity.setRetryCount(outer, IAQApModeOperationInstructionActivity.getRetryCount(outer) + 1);
            IAQApModeOperationInstructionActivity.accessScheduleScan(outer);
        } else {
            WifiConnector.getInstance(outer).disconnect();
            outer.dismissProgressDialog();
            final String msg = IAQApModeOperationInstructionActivity.getStringHelper(outer).getErrorPrefix(ErrorCodes.E02, IAQApModeOperationInstructionActivity.getLogTag())
                    + IAQApModeOperationInstructionActivity.getErrorKeyHelper(outer).getErrorCode("ERROR_KEY_GET_SSID_LIST");
            outer.logSystemError(msg);
            outer.showCloseConfirmWithDismiss(outer.getLocalizedString("E0104"), msg, new SsidListErrorDialogListener(this));
        }
    }

    @Override
    public void onSuccess(Call requestInfo, String data) {
        // The progress dialog is closed before parsing, because every outcome below shows its own
        // dialog or the password prompt.
        outer.dismissProgressDialog();
        boolean available = false;
        for (String item : data.split("\r\n")) {
            // Everything after "MAC:" on the line becomes the MAC; if several lines carry it, the
            // last one wins.
            if (item.contains("MAC:")) {
                // Device's MAC address
                IAQApModeOperationInstructionActivity.setMacAddress(outer,
                        IAQApModeOperationInstructionActivity.accessExtractBetween(outer, item, "MAC:", ""));
            }

            // For the line "SSID=HomeNet&RSSI=-50&CERT=WPA" the SSID is "HomeNet", which then goes
            // through unescapeParam, and CERT is "WPA". The entry counts only if that SSID equals
            // AppState.getUserName() exactly.
            if (item.contains("SSID=") && item.contains("&RSSI=") && item.contains("&CERT=")) {
                String sSSID = IAQApModeOperationInstructionActivity.accessExtractBetween(outer, item, "SSID=", "&RSSI=");
                sSSID = CommonUtils.unescapeParam(sSSID);
                String sCERT = IAQApModeOperationInstructionActivity.accessExtractBetween(outer, item, "&CERT=", "");
                if (AppState.getUserName().equals(sSSID) && "WPA".equals(sCERT)) {
                    available = true;
                }
            }
        }
        // The network check comes before the MAC check, so a reply that has neither reports the
        // missing network.
        if (!available) {
            final String msg = IAQApModeOperationInstructionActivity.getStringHelper(outer).getErrorPrefix(ErrorCodes.E02, IAQApModeOperationInstructionActivity.getLogTag())
                    + IAQApModeOperationInstructionActivity.getErrorKeyHelper(outer).getErrorCode("ERROR_KEY_GET_SSID");
            outer.showCloseConfirmWithDismiss(outer.getLocalizedString("E0104"), msg, new SsidNotFoundDialogListener(this));
        } else {
            if (TextUtils.isEmpty(IAQApModeOperationInstructionActivity.getMacAddress(outer))) {
                final String msg = IAQApModeOperationInstructionActivity.getStringHelper(outer).getErrorPrefix(ErrorCodes.E02, IAQApModeOperationInstructionActivity.getLogTag())
                        + IAQApModeOperationInstructionActivity.getErrorKeyHelper(outer).getErrorCode("ERROR_KEY_GET_DEV_MAC");
                outer.showCloseConfirmWithDismiss(outer.getLocalizedString("E0105"), msg, new MacNotFoundDialogListener(this));
            } else { // Success
                IAQApModeOperationInstructionActivity.accessShowWifiPasswordDialog(outer);
            }
        }
    }
}
