/*
 * Handles the device's reply to an AP-list request made by the activation activity. On failure it
 * retries through the activity's delayed check until a counter reaches five, then disconnects
 * Wi-Fi and shows an error dialog. On success it parses the text reply into SSID entries and a MAC
 * address and passes them to onApListLoaded. It reads and writes the activity's package-private
 * fields directly, so both classes share that state.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.DeviceSetupClient;
import app.network.ResultCode;

import okhttp3.Call;

import com.zennolor.ACCsmart.comm.request.entity.Taw2APListInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.Taw2SsidInfoEntity;
import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.WifiConnector;

import java.util.ArrayList;
import java.util.List;

class ApListCallback implements DeviceSetupClient.Callback {
    final TAW2_A2WActivateAPModeActivity activity;
    ApListCallback(TAW2_A2WActivateAPModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call info, ResultCode status) {
        AppLogger.logWarn(TAW2_A2WActivateAPModeActivity.getLogTag(), status.toString());
        // count starts at 0 in the activity, so failures seen with count 0 through 4 each schedule
        // another request two seconds later. The failure seen with count already at 5 takes the
        // error path.
        if (activity.count < 5) {

            activity.count = activity.count + 1;
            activity.scheduleCheckAfterDelay();
        } else {
            WifiConnector.getInstance(activity).disconnect();
            activity.dismissProgressDialog();
            String errorCode = new ErrorMessageBuilder().createErrorCode(
                    ErrorCodes.E02, TAW2_A2WActivateAPModeActivity.getLogTag(), 8603
            );

            activity.logSystemError(errorCode);
            activity.showMessageWithDismiss(false, errorCode, activity.getLocalizedString("T23044", activity.getPassword()),
                    new NewStyleSmallCommonDialog.DualButtonListener() {
                        @Override
                        public void onPositiveClick(NewStyleSmallCommonDialog dialog) {
                            dialog.dismiss();
                            WifiConnector.getInstance(activity).releaseNetwork(activity);
                        }

                        @Override
                        public void onNegativeClick(NewStyleSmallCommonDialog dialog) {
                            dialog.dismiss();
                            WifiConnector.getInstance(activity).releaseNetwork(activity);
                        }
                    });
        }
    }

    @Override
    public void onSuccess(Call info, String data) {
        activity.dismissProgressDialog();
        Taw2APListInfoEntity apList = new Taw2APListInfoEntity();
        ArrayList<Taw2SsidInfoEntity> ssidInfos = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        // The reply is split into CRLF-separated lines, and each line is checked separately for a
        // MAC field and for an SSID record.
        String[] lines = data.split("\r\n");
        for (String i : lines) {

            // The MAC marker that is read depends on how the user reached this screen. If several
            // lines carry it, the last one wins.
            if (A2WWirelessModeChooseActivity.class.getSimpleName().equals(activity.apFromPage) || "Wireless".equals(activity.networkSetModeSource)) {
                if (i.contains("WIRELESS_MAC:")) activity.deviceMac=activity.extractBetween(i, "WIRELESS_MAC:", "");
            }

            if (ChooseEthernetModeActivity.class.getSimpleName().equals(activity.apFromPage) || "Ethernet".equals(activity.networkSetModeSource)) {
                if (i.contains("ETHERNET_MAC:")) activity.deviceMac =activity.extractBetween(i, "ETHERNET_MAC:", "");
            }

            // A record needs all three markers. For example, SSID=Home&RSSI=-52&CERT=WPA gives
            // SSID Home, RSSI -52 and CERT WPA.
            if (i.contains("SSID=") && i.contains("&RSSI=") && i.contains("&CERT=")) {
                Taw2SsidInfoEntity ssidInfo = new Taw2SsidInfoEntity();
                String ssid = CommonUtils.unescapeParam(activity.extractBetween(i, "SSID=", "&RSSI="));
                if (!ssid.isEmpty()) {
                    // Empty SSIDs are dropped, and strings keeps the names already seen, so only
                    // the first record of a repeated SSID is kept. Integer.valueOf throws
                    // NumberFormatException on non-numeric RSSI text.
                    if (!strings.contains(ssid)) {
                        ssidInfo.setSSID(ssid);
                        Integer rssi = Integer.valueOf(activity.extractBetween(i, "&RSSI=", "&CERT="));
                        ssidInfo.setRSSI(rssi);
                        String cert = activity.extractBetween(i, "&CERT=", "");
                        ssidInfo.setCERT(cert);

                        ssidInfos.add(ssidInfo);
                        strings.add(ssid);

                        // Only ever set to true here; connectRouter forwards it as defaultValue.
                        if (AppState.getUserName().equals(ssid) && "WPA".equals(cert)) {
                            activity.savedRouterSsidFound = true;
                        }
                    }
                }
            }
        }
        // If no MAC was found, showApList shows an empty string whenever getMacAddress returns
        // null.
        if (!activity.deviceMac.isEmpty()) {
            apList.setMacAddress(activity.deviceMac);
        }
        apList.setSsidList(ssidInfos);
        activity.onApListLoaded(apList);

    }
}
