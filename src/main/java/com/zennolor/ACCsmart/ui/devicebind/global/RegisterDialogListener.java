package com.zennolor.ACCsmart.ui.devicebind.global;

import android.os.Bundle;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

/**
 * Keeps the flow going after a refused registration: OK passes the activity's start page to
 * openGlobalInitTargetActivity, and cancel only dismisses.
 */
class RegisterDialogListener extends CommonDialog.CommonDialogListenerAdapter {

    final GlobalAdapterRegisterActivity activity;
    RegisterDialogListener(GlobalAdapterRegisterActivity activity) {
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
