/*
 * Handles the message shown when the group already holds 20 or more counted devices. Confirm
 * dismisses and opens HomeActivity through openActivity, skipping returnToHome's reset; cancel
 * only dismisses, leaving the user on this screen.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;

class HomeDialogListener extends NewStyleSmallCommonDialog.Callback {
    final FamilySharingActivity activity;

    HomeDialogListener(FamilySharingActivity activity) { this.activity = activity; }

    @Override
    public void onConfirm(NewStyleSmallCommonDialog dialog) {
        dialog.dismiss();
        activity.openActivity(HomeActivity.class);
    }

    @Override
    public void onCancel(NewStyleSmallCommonDialog dialog) {
        dialog.dismiss();
    }
}
