/*
 * Closes the network-not-found dialog that SsidScanCallback shows when OK is pressed; it only
 * stores the callback it receives.
 */
package com.zennolor.ACCsmart.ui.devicebind.iaq;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class SsidNotFoundDialogListener extends CommonDialog.CommonDialogListenerAdapter {
    final SsidScanCallback outer;

    SsidNotFoundDialogListener(SsidScanCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
    }
}
