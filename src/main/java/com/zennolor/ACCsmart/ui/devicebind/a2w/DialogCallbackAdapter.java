/*
 * Dual-button callback for the replacement screen's server error dialog. The OK and close buttons
 * each dismiss the dialog and call goToHome on the held activity, so either choice leaves the flow
 * the same way.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;

class DialogCallbackAdapter extends NewStyleSmallCommonDialog.DualButtonListener {

    final A2WPasswordSettingReplaceActivity activity;

    DialogCallbackAdapter(final A2WPasswordSettingReplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(NewStyleSmallCommonDialog dialog) {
        dialog.dismiss();
        activity.goToHome();
    }

    @Override
    public void onClose(NewStyleSmallCommonDialog dialog) {
        dialog.dismiss();
        activity.goToHome();
    }
}
