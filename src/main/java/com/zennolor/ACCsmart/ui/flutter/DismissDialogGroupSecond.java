/*
 * Closes the common dialog on OK and does nothing else there; the bridge handler given at
 * construction is kept in a field.
 */
package com.zennolor.ACCsmart.ui.flutter;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class DismissDialogGroupSecond extends CommonDialog.CommonDialogListenerAdapter {
    final FlutterBridgeHandler bridge;

    DismissDialogGroupSecond(FlutterBridgeHandler bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onOk(CommonDialog commonDialog) {
        commonDialog.dismiss();
    }
}
