/*
 * Handles OK on the dialog that BuiltInAcInputModelNoActivity shows when the server rejects the
 * model number; OK only dismisses the dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class RegisterFailDismissListener extends CommonDialog.CommonDialogListenerAdapter {
    final BuiltInAcInputModelNoActivity activity;

    RegisterFailDismissListener(BuiltInAcInputModelNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
    }
}
