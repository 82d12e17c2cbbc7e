/*
 * Dialog listener used when the scan reply names the home SSID but carries no MAC address. OK only
 * dismisses the dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class MacNotFoundListener extends CommonDialog.CommonDialogListenerAdapter {

    final ScanResultListener scanListener;

    MacNotFoundListener(ScanResultListener scanListener) {
        this.scanListener = scanListener;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
    }
}
