/*
 * Dialog callback for the login-end server error. OK and close both dismiss the dialog and send
 * the user home through the owning activity's goToHome.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;

class LoginEndDialogCallback extends NewStyleSmallCommonDialog.SimpleListener {
    private final A2WUserLoginEndActivity activity;

    LoginEndDialogCallback(A2WUserLoginEndActivity activity) {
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
