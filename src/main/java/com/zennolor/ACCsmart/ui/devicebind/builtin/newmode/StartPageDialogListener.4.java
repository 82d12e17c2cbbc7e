package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.os.Bundle;

import com.zennolor.ACCsmart.ui.view.V2ModuleCommonDialog;

/**
 * Buttons of the registration error dialog. The left button reopens the second screen with the
 * activity's startPage under BUNDLE_KEY_START_PAGE, not the _V2 key read on entry. The right
 * button only dismisses.
 */
class StartPageDialogListener extends V2ModuleCommonDialog.ButtonClickListener {
    final V2ModuleUserRegistrationActivity activity;

    StartPageDialogListener(V2ModuleUserRegistrationActivity activity) {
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
