/*
 * Handles the error dialog shown when loading the group list fails: OK dismisses it, then finishes
 * the edit activity if finish-pending is still true.
 */
package com.zennolor.ACCsmart.ui.device;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class GroupListErrorDialogListener extends CommonDialog.CommonDialogListenerAdapter {
    final VentilatorDeviceEditActivity activity;

    GroupListErrorDialogListener(VentilatorDeviceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
        // The flag starts true and is cleared only after device info loads, so a failure at this
        // stage closes the screen.
        if (VentilatorDeviceEditActivity.isFinishPending(this.activity)) {
            VentilatorDeviceEditActivity.setFinishPending(this.activity, false);
            this.activity.finish();
        }
    }
}
