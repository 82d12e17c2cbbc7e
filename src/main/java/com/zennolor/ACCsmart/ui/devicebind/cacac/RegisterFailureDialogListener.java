/*
 * Handles the dialog shown when a registration is refused. Cancel only dismisses it, while OK
 * dismisses it and restarts guidance through launchGuidanceType4 with the register activity's
 * start page.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class RegisterFailureDialogListener extends CommonDialog.CommonDialogListenerAdapter {
    final CACAcAdapterRegisterActivity outer;

    RegisterFailureDialogListener(final CACAcAdapterRegisterActivity outer) {
        super();

        this.outer = outer;
    }

    @Override
    public void onCancel(CommonDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();

        outer.launchGuidanceType4(CACAcAdapterRegisterActivity.getStartPage(outer));
    }
}
