/*
 * Dialog action that dismisses the dialog and then finishes the activity held by the given
 * StatusCallback; used for the device-limit error.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class FinishOnDismissFirst extends CommonDialog.CommonDialogAction {
    final StatusCallback statusCallback;

    FinishOnDismissFirst(StatusCallback callback) {
        statusCallback = callback;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
        statusCallback.activity.finish();
    }
}
