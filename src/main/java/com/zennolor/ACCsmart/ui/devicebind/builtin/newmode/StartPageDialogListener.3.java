package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.os.Bundle;

import com.zennolor.ACCsmart.ui.view.V2ModuleCommonDialog;

import app.network.AppConstants;

/**
 * Not-allowed dialog for legacy registration. Left returns to the start page under
 * BUNDLE_KEY_START_PAGE with the init button hidden, and right only closes the dialog.
 */
class StartPageDialogListener extends V2ModuleCommonDialog.ButtonClickListener {

    private final V2ModuleOwnerRegistrationActivity activity;

    StartPageDialogListener(final V2ModuleOwnerRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(final V2ModuleCommonDialog dialog) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", V2ModuleOwnerRegistrationActivity.getStartPage(
                activity));
        bundle.putBoolean(AppConstants.initButtonShowKey, false);
        activity.openSecondActivity(bundle);
    }

    @Override
    public void onRightClick(final V2ModuleCommonDialog dialog) {
        dialog.dismiss();
    }
}
