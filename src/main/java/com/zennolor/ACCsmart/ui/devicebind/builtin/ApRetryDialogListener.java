/*
 * Dialog listener whose OK button disconnects the current WifiConnector link, through the activity
 * held by the scan callback, and then dismisses the dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.WifiConnector;

class ApRetryDialogListener extends CommonDialog.CommonDialogListenerAdapter {
    final ApScanCallback scanCallback;

    ApRetryDialogListener(ApScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        WifiConnector.getInstance(scanCallback.activity).disconnect();
        dialog.dismiss();
    }
}
