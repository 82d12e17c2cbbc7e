/*
 * Holds the Wi-Fi name, password and security data given at construction. When the TKIP
 * confirmation popup reports a choice, it either connects with them or only closes the popup.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import com.zennolor.ACCsmart.ui.view.V2ModuleAgreeTKIPConnectConfirmPopup;
import com.zennolor.onboardingmanager.model.notifydata.OMNotifySecurityTypeData;

class TkipAgreementListener implements V2ModuleAgreeTKIPConnectConfirmPopup.ConfirmListener {

    final V2GuidanceBaseActivity activity;
    final String ssid;
    final String password;
    final OMNotifySecurityTypeData securityData;

    TkipAgreementListener(V2GuidanceBaseActivity activity, String ssid, String password,
                          OMNotifySecurityTypeData securityData) {
        this.activity = activity;
        this.ssid = ssid;
        this.password = password;
        this.securityData = securityData;
    }

    @Override
    public void onConnect(V2ModuleAgreeTKIPConnectConfirmPopup dialog) {
        dialog.dismissAllowingStateLoss();
        // The encryption is read from the captured security data when the connect button is
        // tapped, not at construction.
        activity.connectWifi(ssid, password, securityData.getEncryption());
    }

    @Override
    public void onChange(V2ModuleAgreeTKIPConnectConfirmPopup dialog) {
        // Only closes the popup; no connection attempt is made.
        dialog.dismissAllowingStateLoss();
    }
}
