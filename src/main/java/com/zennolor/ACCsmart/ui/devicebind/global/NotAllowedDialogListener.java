package com.zennolor.ACCsmart.ui.devicebind.global;

import android.os.Bundle;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

/**
 * Used after a refused exchange: OK passes the activity's start page to
 * openGlobalInitTargetActivity, and cancel only dismisses the dialog.
 */
class NotAllowedDialogListener extends CommonDialog.CommonDialogListenerAdapter {

    final GlobalAdapterRegisterActivity activity;
    NotAllowedDialogListener(GlobalAdapterRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(CommonDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();

        String startPage = GlobalAdapterRegisterActivity.getStartPage(activity);
        Bundle b = new Bundle();
        b.putString("BUNDLE_KEY_START_PAGE", startPage);

        activity.openGlobalInitTargetActivity(b);
    }
}
