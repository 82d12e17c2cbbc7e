/*
 * Closes the access-point-list failure dialog that SsidScanCallback shows when OK is pressed; it
 * only stores the callback it receives.
 */
package com.zennolor.ACCsmart.ui.devicebind.iaq;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class SsidListErrorDialogListener extends CommonDialog.CommonDialogListenerAdapter {
    final SsidScanCallback outer;

    SsidListErrorDialogListener(SsidScanCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
    }
}
