/*
 * Closes the common dialog on OK and does nothing else there; the Flutter activity given at
 * construction is kept in a field.
 */
package com.zennolor.ACCsmart.ui.flutter;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class DismissDialogSecond extends CommonDialog.CommonDialogListenerAdapter {
    final FlutterBaseActivity activity;

    DismissDialogSecond(FlutterBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(CommonDialog commonDialog) {
        commonDialog.dismiss();
    }
}
