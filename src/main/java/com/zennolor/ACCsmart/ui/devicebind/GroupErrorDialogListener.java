/*
 * Handles the server error dialog shown when the group refresh after a mode "2" registration
 * fails. Confirm and cancel both dismiss the dialog and return home through
 * FamilySharingActivity.navigateHome.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;

class GroupErrorDialogListener extends NewStyleSmallCommonDialog.Callback {
    final FamilySharingActivity activity;

    GroupErrorDialogListener(FamilySharingActivity activity) { this.activity = activity; }

    @Override
    public void onConfirm(NewStyleSmallCommonDialog dialog) {
        dialog.dismiss();
        FamilySharingActivity.navigateHome(activity);
    }

    @Override
    public void onCancel(NewStyleSmallCommonDialog dialog) {
        dialog.dismiss();
        FamilySharingActivity.navigateHome(activity);
    }
}
