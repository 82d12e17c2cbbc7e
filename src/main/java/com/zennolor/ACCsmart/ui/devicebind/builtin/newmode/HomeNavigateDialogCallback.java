/*
 * Handles the left button of the device-limit dialog on the model-number screen: it dismisses the
 * dialog with state loss allowed, then opens HomeActivity with the clear-top start.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.V2ModuleCommonDialog;

class HomeNavigateDialogCallback extends V2ModuleCommonDialog.ButtonClickListener {
    final V2ModuleModelNumberInputActivity activity;

    HomeNavigateDialogCallback(V2ModuleModelNumberInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(V2ModuleCommonDialog dialog) {
        dialog.dismissAllowingStateLoss();
        activity.startActivityClearTopSimple(HomeActivity.class);
    }
}
