/*
 * Closes the dialog, then opens the home screen with the activities above it cleared, when the
 * left button is tapped. Only the left button is overridden here.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.V2ModuleCommonDialog;

class HomeRedirectDialogListener extends V2ModuleCommonDialog.ButtonClickListener {

    final V2GuidanceBaseActivity activity;

    HomeRedirectDialogListener(V2GuidanceBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(V2ModuleCommonDialog dialog) {
        // The dialog is dismissed before the activity switch.
        dialog.dismissAllowingStateLoss();
        activity.startActivityClearTopSimple(HomeActivity.class);
    }
}
