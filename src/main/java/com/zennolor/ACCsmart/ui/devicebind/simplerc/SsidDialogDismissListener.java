/*
 * Closes the dialog shown when a scan reply lacks the home SSID with WPA; it stores the scan
 * callback passed in, and OK only dismisses the dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class SsidDialogDismissListener extends CommonDialog.CommonDialogListenerAdapter {
    final CACAcSimpRCApSetupGuideActivity.ScanResultCallback scanResultCallback;

    SsidDialogDismissListener(CACAcSimpRCApSetupGuideActivity.ScanResultCallback scanResultCallback) {
        this.scanResultCallback = scanResultCallback;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
    }
}
