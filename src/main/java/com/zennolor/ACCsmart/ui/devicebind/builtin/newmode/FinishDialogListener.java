/*
 * Closes the owner registration screen from a dialog: the left button dismisses the dialog and
 * finishes the activity it was given, while the right button only dismisses the dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import com.zennolor.ACCsmart.ui.view.V2ModuleCommonDialog;

class FinishDialogListener extends V2ModuleCommonDialog.ButtonClickListener {

    private final V2ModuleOwnerRegistrationActivity activity;

    FinishDialogListener(final V2ModuleOwnerRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(final V2ModuleCommonDialog dialog) {
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onRightClick(final V2ModuleCommonDialog dialog) {
        dialog.dismiss();
    }
}
