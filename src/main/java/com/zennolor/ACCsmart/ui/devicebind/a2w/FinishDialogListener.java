/*
 * Dialog listener that finishes the given A2WDeviceSettingActivity on either OK or close; here it
 * is used when the system setting fetch fails.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;

class FinishDialogListener extends NewStyleSmallCommonDialog.SimpleListener {
    final A2WDeviceSettingActivity activity;

    FinishDialogListener(A2WDeviceSettingActivity activity) { this.activity = activity; }
    @Override
    public void onOk(NewStyleSmallCommonDialog dialog) {
        activity.finish();
    }
    @Override
    public void onClose(NewStyleSmallCommonDialog dialog) {
        activity.finish();
    }

}
