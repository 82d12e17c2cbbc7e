/*
 * Its OK handler dismisses the dialog and then finishes the timer screen. The screen shows it when
 * the first status request for a "101" device fails.
 */
package com.zennolor.ACCsmart.ui.norriria;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class CloseVentilatorErrorDialogListener extends CommonDialog.CommonDialogListenerAdapter {
    final NorriRiaActivity activity;

    CloseVentilatorErrorDialogListener(NorriRiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
