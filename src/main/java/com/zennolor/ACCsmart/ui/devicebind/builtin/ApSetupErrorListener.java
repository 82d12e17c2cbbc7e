/*
 * Dialog listener for the scan reply that has no MAC line: OK disconnects the WifiConnector link
 * through the scan callback's activity, then dismisses the dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.WifiConnector;

class ApSetupErrorListener extends CommonDialog.CommonDialogListenerAdapter {
    final ApScanCallback scanCallback;

    ApSetupErrorListener(ApScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        WifiConnector.getInstance(scanCallback.activity).disconnect();
        dialog.dismiss();
    }
}
