/*
 * Dialog listener whose OK handler dismisses the dialog and then finishes the given
 * PermissionApprovalActivity.
 */
package com.zennolor.ACCsmart.ui.permission;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class FinishOnDismissListener extends CommonDialog.CommonDialogListenerAdapter {
    final PermissionApprovalActivity activity;

    FinishOnDismissListener(PermissionApprovalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
        // Finishing follows the dismiss, so the screen closes right after the dialog.
        this.activity.finish();
    }
}
