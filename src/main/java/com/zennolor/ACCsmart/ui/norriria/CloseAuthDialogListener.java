/*
 * Its OK handler dismisses the dialog and then finishes the timer screen. The screen shows it
 * after a device status reports a permission other than 2 or 3.
 */
package com.zennolor.ACCsmart.ui.norriria;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class CloseAuthDialogListener extends CommonDialog.CommonDialogListenerAdapter {
    final NorriRiaActivity activity;

    CloseAuthDialogListener(NorriRiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
