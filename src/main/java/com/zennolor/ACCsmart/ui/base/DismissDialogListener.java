package com.zennolor.ACCsmart.ui.base;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

/**
 * ダイアログを閉じるリスナー
 */
class DismissDialogListener extends CommonDialog.CommonDialogAction {

    /**
     * BaseActivity
     */
    final BaseActivity owner;

    /**
     * @param owner activity
     */
    DismissDialogListener(BaseActivity owner) {
        // Owner is kept for the activity; OK simply closes the dialog.
        this.owner = owner;
    }

    /**
     * ok clicked
     *
     * @param cd dialog
     */
    @Override
    public void onOk(CommonDialog cd) {
        cd.dismiss();
    }
}
