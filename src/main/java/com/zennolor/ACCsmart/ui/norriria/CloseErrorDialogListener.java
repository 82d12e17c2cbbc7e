/*
 * Its OK handler dismisses the dialog and then finishes the timer screen. The screen shows it when
 * the first device status request for a non-"101" device fails.
 */
package com.zennolor.ACCsmart.ui.norriria;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class CloseErrorDialogListener extends CommonDialog.CommonDialogListenerAdapter {
    final NorriRiaActivity activity;

    CloseErrorDialogListener(NorriRiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
