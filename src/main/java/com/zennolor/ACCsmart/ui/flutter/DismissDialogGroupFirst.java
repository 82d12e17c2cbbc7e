/*
 * Common-dialog listener whose OK callback only dismisses the dialog it is given; it holds the
 * bridge handler passed at construction.
 */
package com.zennolor.ACCsmart.ui.flutter;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class DismissDialogGroupFirst extends CommonDialog.CommonDialogListenerAdapter {
    final FlutterBridgeHandler bridge;

    DismissDialogGroupFirst(FlutterBridgeHandler bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onOk(CommonDialog commonDialog) {
        commonDialog.dismiss();
    }
}
