/*
 * Common-dialog listener that dismisses its dialog when OK is pressed, keeping the Flutter
 * activity it was created with.
 */
package com.zennolor.ACCsmart.ui.flutter;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class DismissDialogThird extends CommonDialog.CommonDialogListenerAdapter {
    final FlutterBaseActivity activity;

    DismissDialogThird(FlutterBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(CommonDialog commonDialog) {
        commonDialog.dismiss();
    }
}
