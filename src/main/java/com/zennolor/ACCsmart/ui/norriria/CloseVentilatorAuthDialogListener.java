/*
 * Its OK handler dismisses the dialog and then finishes the timer screen. The screen shows it when
 * a "101" device's status carries a permission other than 2 or 3.
 */
package com.zennolor.ACCsmart.ui.norriria;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class CloseVentilatorAuthDialogListener extends CommonDialog.CommonDialogListenerAdapter {
    final NorriRiaActivity activity;

    CloseVentilatorAuthDialogListener(NorriRiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
