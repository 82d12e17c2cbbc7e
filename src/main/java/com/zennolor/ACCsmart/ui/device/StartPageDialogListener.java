/*
 * Dialog listener that DeviceRegisterOwnerActivity uses when ownerRequest reports a refused
 * registration. It holds the activity so the confirm action can read startPage through the
 * package-level accessor.
 */
package com.zennolor.ACCsmart.ui.device;

import android.os.Bundle;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

/**
 * Handles a refused registration. Cancel only closes the dialog; confirm passes the activity's
 * startPage to openGlobalInitTargetActivity.
 */
class StartPageDialogListener extends CommonDialog.CommonDialogListenerAdapter {
    final DeviceRegisterOwnerActivity activity;

    StartPageDialogListener(DeviceRegisterOwnerActivity ownerActivity) {
        this.activity = ownerActivity;
    }

    @Override
    public void onCancel(CommonDialog commonDialog) {
        commonDialog.dismiss();
    }

    @Override
    public void onOk(CommonDialog commonDialog) {
        commonDialog.dismiss();
        Bundle bundle = new Bundle();
        // Passed under the same BUNDLE_KEY_START_PAGE key that the activity itself reads from its
        // extras.
        bundle.putString("BUNDLE_KEY_START_PAGE", DeviceRegisterOwnerActivity.getStartPage(this.activity));
        this.activity.openGlobalInitTargetActivity(bundle);
    }
}
