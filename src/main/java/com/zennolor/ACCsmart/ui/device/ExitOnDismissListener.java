/*
 * On OK closes the error dialog. The activity finishes only if no group load has succeeded yet, so
 * a failed later reload leaves the screen open.
 */
package com.zennolor.ACCsmart.ui.device;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class ExitOnDismissListener extends CommonDialog.CommonDialogListenerAdapter {
    final DeviceListActivity deviceListActivity;


    ExitOnDismissListener(DeviceListActivity activity) {
        super();
        this.deviceListActivity = activity;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
        if (deviceListActivity.isInitialLoad()) {
            deviceListActivity.setIsInitialLoad(false);
            deviceListActivity.finish();
        }
    }
}
