/*
 * Dialog listener used when no scanned network matches the home SSID with WPA auth. OK only
 * dismisses the dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class SsidNotFoundListener extends CommonDialog.CommonDialogListenerAdapter {
    final ScanResultListener scanListener;

    SsidNotFoundListener(ScanResultListener scanListener) {
        this.scanListener = scanListener;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
    }
}
