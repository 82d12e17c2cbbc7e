package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.os.Bundle;

import com.zennolor.ACCsmart.ui.view.V2ModuleCommonDialog;

import app.network.AppConstants;

/**
 * The left button opens the second screen with the activity's start page; the right button only
 * closes the dialog. For the legacy owner registration the start page is that screen's own and the
 * init button is hidden.
 */
class StartPageDialogListener extends V2ModuleCommonDialog.ButtonClickListener {

    final V2GuidanceBaseActivity activity;

    private V2ModuleOwnerRegistrationActivity ownerActivity;

    StartPageDialogListener(V2GuidanceBaseActivity activity) {
        this.activity = activity;
    }

    StartPageDialogListener(final V2ModuleOwnerRegistrationActivity activity) {
        this((V2GuidanceBaseActivity) activity);
        this.ownerActivity = activity;
    }

    @Override
    public void onLeftClick(V2ModuleCommonDialog dialog) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        // Read at click time, so the value current when the user taps is passed, not the value at
        // construction.
        if (ownerActivity != null) {
            bundle.putString("BUNDLE_KEY_START_PAGE", V2ModuleOwnerRegistrationActivity.getStartPage(
                    ownerActivity));
            bundle.putBoolean(AppConstants.initButtonShowKey, false);
        } else {
            bundle.putString("BUNDLE_KEY_START_PAGE", activity.startPage);
        }
        activity.openWifiSetupTargetActivity(bundle);
    }

    @Override
    public void onRightClick(V2ModuleCommonDialog dialog) {
        dialog.dismiss();
    }
}
