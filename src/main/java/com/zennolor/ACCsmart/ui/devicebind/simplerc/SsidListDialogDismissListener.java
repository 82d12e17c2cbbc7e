/*
 * Closes the dialog shown once AP list requests have failed past the retry limit; it stores the
 * scan callback passed in, and OK only dismisses it.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class SsidListDialogDismissListener extends CommonDialog.CommonDialogListenerAdapter {
    final CACAcSimpRCApSetupGuideActivity.ScanResultCallback scanResultCallback;

    SsidListDialogDismissListener(CACAcSimpRCApSetupGuideActivity.ScanResultCallback scanResultCallback) {
        this.scanResultCallback = scanResultCallback;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
    }
}
