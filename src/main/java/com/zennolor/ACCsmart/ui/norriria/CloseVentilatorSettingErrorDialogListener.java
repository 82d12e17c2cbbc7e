/*
 * Its OK handler dismisses the dialog and then finishes the timer screen. The screen shows it when
 * a "101" device's status request, made before opening the time editor, fails.
 */
package com.zennolor.ACCsmart.ui.norriria;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class CloseVentilatorSettingErrorDialogListener extends CommonDialog.CommonDialogListenerAdapter {
    final NorriRiaActivity activity;

    CloseVentilatorSettingErrorDialogListener(NorriRiaActivity p_activity) {
        activity = p_activity;
    }

    @Override
    public void onOk(CommonDialog p_dialog) {
        p_dialog.dismiss();
        activity.finish();
    }
}
