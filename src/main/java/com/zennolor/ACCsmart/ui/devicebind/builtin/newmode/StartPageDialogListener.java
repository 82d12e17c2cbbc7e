package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.os.Bundle;

import com.zennolor.ACCsmart.ui.view.V2ModuleCommonDialog;

/**
 * The left button opens the second screen with the activity's start page; the right button only
 * closes the dialog.
 */
class StartPageDialogListener extends V2ModuleCommonDialog.ButtonClickListener {

    final V2GuidanceBaseActivity activity;

    StartPageDialogListener(V2GuidanceBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(V2ModuleCommonDialog dialog) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        // Read at click time, so the value current when the user taps is passed, not the value at
        // construction.
        bundle.putString("BUNDLE_KEY_START_PAGE", activity.startPage);
        activity.openSecondActivity(bundle);
    }

    @Override
    public void onRightClick(V2ModuleCommonDialog dialog) {
        dialog.dismiss();
    }
}
