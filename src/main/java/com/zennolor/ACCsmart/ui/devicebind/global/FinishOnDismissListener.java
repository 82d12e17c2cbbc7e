/*
 * Dialog listener whose OK handler dismisses the dialog and then finishes the given
 * connection-in-process activity, so accepting the dialog also closes that screen.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class FinishOnDismissListener extends CommonDialog.CommonDialogListenerAdapter {

    final GlobalWifiConnectionInProcessActivity activity;

    FinishOnDismissListener(GlobalWifiConnectionInProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
