/*
 * Full dialog listener used when the login-end reply carries an A2W status error. OK and close
 * dismiss the dialog and call goToHome on the activity, while cancel and dismissal do nothing.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;

class LoginEndDialogListener implements NewStyleSmallCommonDialog.Listener {
    private final A2WUserLoginEndActivity activity;

    LoginEndDialogListener(A2WUserLoginEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(NewStyleSmallCommonDialog dialog) {
        dialog.dismiss();
        activity.goToHome();
    }

    @Override
    public void onCancel(NewStyleSmallCommonDialog dialog) {

    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onClose(NewStyleSmallCommonDialog dialog) {
        dialog.dismiss();
        activity.goToHome();
    }
}
