/*
 * Its OK handler dismisses the dialog and then finishes the timer screen. The screen shows it when
 * the status query made before editing a pattern fails.
 */
package com.zennolor.ACCsmart.ui.norriria;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class CloseSettingErrorDialogListener extends CommonDialog.CommonDialogListenerAdapter {
    final NorriRiaActivity activity;

    CloseSettingErrorDialogListener(NorriRiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
