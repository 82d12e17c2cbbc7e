/*
 * Handles the dialog shown when scanned QR content cannot be decrypted or parsed. OK and close
 * both dismiss the dialog and return home through FamilySharingActivity.navigateHome; cancel and
 * dismissal do nothing.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;

class ErrorDialogListener implements NewStyleSmallCommonDialog.Listener {
    final FamilySharingActivity activity;

    ErrorDialogListener(FamilySharingActivity activity) { this.activity = activity; }

    @Override
    public void onOk(NewStyleSmallCommonDialog dialog) {
        dialog.dismiss();
        FamilySharingActivity.navigateHome(activity);
    }

    @Override
    public void onCancel(NewStyleSmallCommonDialog dialog) {}

    @Override
    public void onClose(NewStyleSmallCommonDialog dialog) {
        dialog.dismiss();
        FamilySharingActivity.navigateHome(activity);
    }

    @Override
    public void onDismissed() {
    }
}
