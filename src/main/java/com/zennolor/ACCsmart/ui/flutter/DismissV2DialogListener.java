/*
 * Button listener for V2ModuleCommonDialog that dismisses the dialog on a left-button click; it
 * keeps the bridge handler it was built with.
 */
package com.zennolor.ACCsmart.ui.flutter;

import com.zennolor.ACCsmart.ui.view.V2ModuleCommonDialog;

class DismissV2DialogListener extends V2ModuleCommonDialog.ButtonListener {
    final FlutterBridgeHandler bridge;

    DismissV2DialogListener(FlutterBridgeHandler bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onLeftClick(V2ModuleCommonDialog dialog) {
        dialog.dismiss();
    }
}
