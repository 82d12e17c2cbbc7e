/*
 * Dialog action for the error dialog built in onAuth0Result; pressing OK only dismisses that
 * dialog.
 */
package com.zennolor.ACCsmart.ui.base;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class ErrorDialogListener extends CommonDialog.CommonDialogAction {

    final BaseActivity owner;

    /**
     * @param owner owner
     */
    ErrorDialogListener(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onOk(CommonDialog cd) {
        cd.dismiss();
    }
}
