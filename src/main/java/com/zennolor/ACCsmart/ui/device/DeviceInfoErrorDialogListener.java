/*
 * Handles the error dialog shown when loading device info fails: OK dismisses the dialog, then
 * closes the edit activity if its finish-pending flag is still set.
 */
package com.zennolor.ACCsmart.ui.device;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

 class DeviceInfoErrorDialogListener extends CommonDialog.CommonDialogListenerAdapter {
    final VentilatorDeviceEditActivity activity;

    DeviceInfoErrorDialogListener(VentilatorDeviceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
        if (VentilatorDeviceEditActivity.isFinishPending(this.activity)) {
            // The flag is cleared before finish(), so a later OK on this activity does not call
            // finish() again.
            VentilatorDeviceEditActivity.setFinishPending(this.activity, false);
            this.activity.finish();
        }
    }
}
