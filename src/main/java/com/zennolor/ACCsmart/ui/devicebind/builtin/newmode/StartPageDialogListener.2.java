package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.os.Bundle;

import com.zennolor.ACCsmart.ui.view.V2ModuleCommonDialog;

/**
 * Buttons of the not-allowed-registration dialog. Left restarts from the start page under
 * "BUNDLE_KEY_START_PAGE", not the V2 key. Right only closes the dialog.
 */
class StartPageDialogListener extends V2ModuleCommonDialog.ButtonListener {
    final V2ModuleAdaptorRegistrationActivity activity;
    StartPageDialogListener(V2ModuleAdaptorRegistrationActivity activity){
        this.activity = activity;
    }
    @Override
    public void onLeftClick(V2ModuleCommonDialog dialog) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", activity.startPage);
        activity.openSecondActivity(bundle);
    }

    @Override
    public void onRightClick(V2ModuleCommonDialog dialog) {
        dialog.dismiss();
    }
}
