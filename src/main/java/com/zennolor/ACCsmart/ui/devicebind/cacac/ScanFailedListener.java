/*
 * Dialog listener used after the access-point scan has failed through all its retries. Pressing OK
 * only dismisses the error dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class ScanFailedListener extends CommonDialog.CommonDialogListenerAdapter {


    private final ScanResultListener scanListener;

    ScanFailedListener(ScanResultListener scanListener) {
        this.scanListener = scanListener;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
    }
}
