/*
 * Common-dialog listener whose OK callback only dismisses the dialog it is given; it holds the
 * Flutter activity passed at construction.
 */
package com.zennolor.ACCsmart.ui.flutter;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class DismissDialogFirst extends CommonDialog.CommonDialogListenerAdapter {
    final FlutterBaseActivity activity;

    DismissDialogFirst(FlutterBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(CommonDialog commonDialog) {
        commonDialog.dismiss();
    }
}
