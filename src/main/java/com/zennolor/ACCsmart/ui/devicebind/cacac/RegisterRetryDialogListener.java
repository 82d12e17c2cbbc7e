/*
 * Dialog callbacks for the owner screen's not-allowed-to-register error. Cancel only closes the
 * dialog; OK closes it and calls the owner activity's launchGuidanceType4 with that activity's
 * startPage.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class RegisterRetryDialogListener extends CommonDialog.CommonDialogListenerAdapter {
    final CACDeviceRegisterOwnerActivity ownerActivity;

    RegisterRetryDialogListener(CACDeviceRegisterOwnerActivity activity) {
        super();
        this.ownerActivity = activity;
    }

    @Override
    public void onCancel(CommonDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
        ownerActivity.launchGuidanceType4(CACDeviceRegisterOwnerActivity.getStartPage(this.ownerActivity));
    }
}
