/*
 * Handles OK on the dialog that BuiltInAcInputModelNoActivity shows when the group has reached its
 * device limit; OK only dismisses the dialog.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class TooManyDevicesDismissListener extends CommonDialog.CommonDialogListenerAdapter {
    final BuiltInAcInputModelNoActivity activity;

    TooManyDevicesDismissListener(BuiltInAcInputModelNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
    }
}
