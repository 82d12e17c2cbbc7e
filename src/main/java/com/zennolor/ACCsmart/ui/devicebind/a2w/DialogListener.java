/*
 * Button listener for the replacement screen's A2W error-code dialog. OK and close each dismiss
 * the dialog and call goToHome on the held activity, while the dismissal and cancel callbacks do
 * nothing.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;

class DialogListener implements NewStyleSmallCommonDialog.ButtonListener {

    final A2WPasswordSettingReplaceActivity activity;

    DialogListener(final A2WPasswordSettingReplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onCancel(NewStyleSmallCommonDialog dialog) {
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
