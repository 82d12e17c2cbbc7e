/*
 * Closes the missing-MAC error dialog that SsidScanCallback shows when OK is pressed; it only
 * stores the callback it receives.
 */
package com.zennolor.ACCsmart.ui.devicebind.iaq;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class MacNotFoundDialogListener extends CommonDialog.CommonDialogListenerAdapter {
    final SsidScanCallback outer;

    MacNotFoundDialogListener(SsidScanCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
    }
}
