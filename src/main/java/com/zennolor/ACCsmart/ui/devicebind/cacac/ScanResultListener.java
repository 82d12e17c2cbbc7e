/*
 * Handles the unit's access-point list reply for CACAcApSetupGuideActivity and picks the next
 * setup step. A failed request is retried through owner.postScanWifiList while the owner's retry
 * count is below 5; after that, the phone leaves the network and an error dialog appears. A
 * successful reply must list the home SSID with WPA auth and must carry a MAC address. When it
 * does, a stored password goes straight to connectToRouterWifi; otherwise the password dialog
 * opens.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import app.errorcode.ErrorCodes;

import okhttp3.Call;

import android.text.TextUtils;

import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.WifiConnector;

import app.network.DeviceHttpClient;
import app.network.ResultCode;

class ScanResultListener implements DeviceHttpClient.ResponseCallback {
    final CACAcApSetupGuideActivity owner;

    ScanResultListener(CACAcApSetupGuideActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call reqInfo, ResultCode resultCode) {
        // The count starts at 0 and rises with each failure, so five retries follow the first
        // attempt. The sixth failure, seen at count 5, ends the scan. Each retry starts 2 s after
        // the failure before it.
        if(owner.getRetryCount() < 5) {
            owner.setRetryCount(owner.getRetryCount() + 1);
            owner.postScanWifiList();
        } else {
            WifiConnector.getInstance(owner).disconnect();
            AppLogger.logWarn(CACAcApSetupGuideActivity.getLogTag(), resultCode.toString());
            owner.dismissProgressDialog();
            String message = owner.getResourceHelper().buildMessage(ErrorCodes.E02, CACAcApSetupGuideActivity.getLogTag()) +
                    owner.getErrorHelper().getCustomError("ERROR_KEY_GET_SSID_LIST");
            owner.logSystemError(message);
            owner.showDialogWithButtons(
                    owner.getLocalizedString("E00158"),
                    message, new ScanFailedListener(this));
        }
    }

    @Override
    public void onSuccess(Call reqInfo, String content) {
        owner.dismissProgressDialog();
        boolean hasSsid = false;
        // The reply is CRLF-separated text. A line with "MAC:" sets the MAC address, and a later
        // such line overwrites it. A line with SSID=, &RSSI= and &CERT= describes one network.
        String[] splits = content.split("\r\n");
        for(String split : splits) {
            if(split.contains("MAC:")) {
                owner.setMacAddress(owner.extractBetween(split, "MAC:", ""));
            }
            if(split.contains("SSID=") && split.contains("&RSSI=") && split.contains("&CERT=")) {
                // The SSID is received escaped
                String ssid = CommonUtils.unescapeParam(owner.extractBetween(split,"SSID=", "&RSSI="));
                // For example, "SSID=x&RSSI=-50&CERT=WPA" gives the raw SSID "x" and the auth
                // "WPA". A match needs the unescaped SSID to equal AppState.getUserName() exactly
                // and the auth to be exactly "WPA".
                String auth = owner.extractBetween(split, "&CERT=", "");
                if (AppState.getUserName().equals(ssid)) {
                    if ("WPA".equals(auth)) {
                        hasSsid = true;
                    }
                }
            }
        }
        if(!hasSsid) {
            String message = owner.getResourceHelper().buildMessage(ErrorCodes.E02, CACAcApSetupGuideActivity.getLogTag()) +
                    owner.getErrorHelper().getCustomError("ERROR_KEY_GET_SSID");
            owner.logSystemError(message);
            owner.showDialogWithButtons(owner.getLocalizedString("E00156"),
                    message, new SsidNotFoundListener(this));
        } else {
            // Even with the SSID found, setup stops without a MAC address, because
            // showSetPasswordDialog hands that address to the dialog.
            if (TextUtils.isEmpty(owner.getMacAddress())) {
                String message = owner.getResourceHelper().buildMessage(ErrorCodes.E02, CACAcApSetupGuideActivity.getLogTag()) +
                        owner.getErrorHelper().getCustomError("ERROR_KEY_GET_DEV_MAC");
                owner.logSystemError(message);
                owner.showDialogWithButtons(
                        owner.getLocalizedString("E00158"),
                        message, new MacNotFoundListener(this));
            } else {
                // This is the password that onConfirm saved under the same key. When none is
                // stored, the user is asked for one.
                String password = PreferencesUtil.getStringByKey(owner, AppState.getUserName());
                if (TextUtils.isEmpty(password)) {
                    owner.dismissProgressDialog();
                    owner.showSetPasswordDialog();
                } else {
                    owner.connectToRouterWifi(password);
                }
            }
        }
    }
}
