/*
 * Dialog listener for the final scan failure. ApScanCallback disconnects Wi-Fi before showing this
 * dialog, so OK only dismisses it.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class DismissDialogListener extends CommonDialog.CommonDialogListenerAdapter {
    final ApScanCallback scanCallback;

    DismissDialogListener(ApScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
    }
}
