/*
 * Closes the model-check failure dialog outside the HPHW state and leaves the model-number input
 * screen open, so the number can be edited and sent again.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import com.zennolor.ACCsmart.ui.view.V2ModuleCommonDialog;

class RetryDialogCallback extends V2ModuleCommonDialog.ButtonClickListener {
    final V2ModuleModelNumberInputActivity activity;

    RetryDialogCallback(V2ModuleModelNumberInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(V2ModuleCommonDialog dialog) {
        dialog.dismiss();
    }
}
