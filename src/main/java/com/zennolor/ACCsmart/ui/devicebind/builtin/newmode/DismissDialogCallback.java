package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import com.zennolor.ACCsmart.ui.view.V2ModuleCommonDialog;

/**
 * Closes the model-check failure dialog in the HPHW state and leaves the input screen open for
 * another try.
 */
class DismissDialogCallback extends V2ModuleCommonDialog.ButtonClickListener {
    final V2ModuleModelNumberInputActivity activity;

    DismissDialogCallback(V2ModuleModelNumberInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(V2ModuleCommonDialog dialog) {
        dialog.dismiss();
    }
}
