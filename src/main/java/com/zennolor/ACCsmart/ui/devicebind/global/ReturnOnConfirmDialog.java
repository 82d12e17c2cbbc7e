/*
 * Dialog action that, on OK, dismisses the progress dialog of the given country-confirmation
 * activity and finishes that activity.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class ReturnOnConfirmDialog extends CommonDialog.CommonDialogAction {
    final TargetCountryConfirmationActivity activity;
    ReturnOnConfirmDialog(TargetCountryConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        activity.dismissProgressDialog();
        activity.finish();
    }
}
