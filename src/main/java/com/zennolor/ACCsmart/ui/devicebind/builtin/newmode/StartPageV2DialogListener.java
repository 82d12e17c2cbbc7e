/*
 * Handles the two buttons of a dialog shown by the owner registration screen. The left button
 * dismisses the dialog and passes the activity's start page, with the
 * AppConstants.initButtonShowKey flag set to false, to openWifiSetupTargetActivity. The right
 * button only dismisses it.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.os.Bundle;

import com.zennolor.ACCsmart.ui.view.V2ModuleCommonDialog;

import app.network.AppConstants;

class StartPageV2DialogListener extends V2ModuleCommonDialog.ButtonClickListener {

    private final V2ModuleOwnerRegistrationActivity activity;

    StartPageV2DialogListener(final V2ModuleOwnerRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(final V2ModuleCommonDialog dialog) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE_V2", V2ModuleOwnerRegistrationActivity.getStartPage(
                activity));
        bundle.putBoolean(AppConstants.initButtonShowKey, false);
        activity.openWifiSetupTargetActivity(bundle);
    }

    @Override
    public void onRightClick(final V2ModuleCommonDialog dialog) {
        dialog.dismiss();
    }
}
