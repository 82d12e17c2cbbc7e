/*
 * Handles the device's reply to an AP list request from GlobalApSetupGuideActivity.scanSsidList.
 * While the activity's retry counter is below five, a failure triggers the delayed rescan; after
 * that the device network is dropped and an error is shown. A successful reply is read line by
 * line for the device MAC and for an entry whose SSID equals AppState.getUserName() with WPA
 * security. Only when both are found does it open the activity's password dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import app.errorcode.ErrorCodes;

import okhttp3.Call;

import app.network.DeviceSetupClient;
import app.network.ResultCode;

import android.text.TextUtils;

import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.WifiConnector;

class SsidScanCallback implements DeviceSetupClient.Callback {

    /**
     * All state lives on the activity, so a new callback created for each scan still sees the
     * shared retry count and MAC address.
     */
    final GlobalApSetupGuideActivity guideActivity;

    SsidScanCallback(GlobalApSetupGuideActivity activity) {
        this.guideActivity = activity;
    }

    @Override
    public void onError(Call requestInfo, ResultCode status) {
        AppLogger.logWarn(GlobalApSetupGuideActivity.getLogTag(), status.toString());
        // Retry the AP list request up to five times before reporting an error
        if (guideActivity.getScanRetryCount() < 5) {
            guideActivity.setScanRetryCount(guideActivity.getScanRetryCount() + 1);
            guideActivity.rescanSsids();
        } else {
            WifiConnector.getInstance(guideActivity).disconnect();
            guideActivity.dismissProgressDialog();
            String errorMessage = guideActivity.getMessageFormatter().buildMessage(ErrorCodes.E02, GlobalApSetupGuideActivity.getLogTag()) +
                                  guideActivity.getErrorMessages().getCustomError("ERROR_KEY_GET_SSID_LIST");
            guideActivity.logSystemError(errorMessage);

            guideActivity.showCloseConfirmWithDismiss(guideActivity.getLocalizedString("E0104"), errorMessage, new SsidListErrorDismissListener(this));
        }
    }

    @Override
    public void onSuccess(Call requestInfo, String data) {
        // The progress dialog is closed before parsing, so every outcome below starts without it.
        guideActivity.dismissProgressDialog();
        boolean isFound = false;
        // Entries are split on CRLF; a reply using bare LF stays a single entry.
        String[] devices = data.split("\r\n");

        for (String device : devices) {
            // A later MAC line overwrites an earlier one, and a reply with no MAC line leaves the
            // activity's previous value in place.
            if (device.contains("MAC:")) {
                guideActivity.setMacAddress(guideActivity.parseBetweenFor(device, "MAC:", ""));
            }

            // An AP entry looks like "SSID=home&RSSI=-50&CERT=WPA", which gives foundSsid "home"
            // and cert "WPA".
            if (device.contains("SSID=") && device.contains("&RSSI=") && device.contains("&CERT=")) {
                String foundSsid = guideActivity.parseBetweenFor(device, "SSID=", "&RSSI=");
                foundSsid = CommonUtils.unescapeParam(foundSsid);
                String cert = guideActivity.parseBetweenFor(device, "&CERT=", "");

                // The unescaped SSID must equal the stored one exactly and the entry must be WPA;
                // one such entry is enough.
                if (AppState.getUserName().equals(foundSsid)) {
                    if ("WPA".equals(cert)) {
                        isFound = true;
                    }
                }
            }
        }

        // The SSID check comes before the MAC check, so a reply failing both shows only the SSID
        // error.
        if (!isFound) {
            String errorMessage = guideActivity.getMessageFormatter().buildMessage(ErrorCodes.E02, GlobalApSetupGuideActivity.getLogTag()) +
                                  guideActivity.getErrorMessages().getCustomError("ERROR_KEY_GET_SSID");
            guideActivity.showCloseConfirmWithDismiss(guideActivity.getLocalizedString("E0104"), errorMessage, new SsidErrorDismissListener(this));
            return;
        }

        if (TextUtils.isEmpty(guideActivity.getMacAddress())) {
            String errorMessage = guideActivity.getMessageFormatter().buildMessage(ErrorCodes.E02, GlobalApSetupGuideActivity.getLogTag()) +
                                  guideActivity.getErrorMessages().getCustomError("ERROR_KEY_GET_DEV_MAC");
            guideActivity.showCloseConfirmWithDismiss(guideActivity.getLocalizedString("E0105"), errorMessage, new DevMacErrorDismissListener(this));
            return;
        }

        // Both checks passed: the password dialog opens with the MAC set above.
        GlobalApSetupGuideActivity.showWifiPasswordDialogFor(guideActivity);
    }
}
