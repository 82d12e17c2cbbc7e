/*
 * Closes the error dialog shown when the AP list reply lacks a WPA entry for the stored SSID,
 * holding the originating SsidScanCallback.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class SsidErrorDismissListener extends CommonDialog.CommonDialogListenerAdapter {

    final SsidScanCallback scanCallback;

    SsidErrorDismissListener(SsidScanCallback callback) {
        super();
        this.scanCallback = callback;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
    }

}
