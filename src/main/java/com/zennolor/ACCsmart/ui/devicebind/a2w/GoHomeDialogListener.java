/*
 * Button listener for A2WOwnerLoginEndActivity's response-error dialog: OK and close dismiss it
 * and go to the home screen through goToHome.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;

class GoHomeDialogListener implements NewStyleSmallCommonDialog.ButtonListener {
    final A2WOwnerLoginEndActivity activity;

    GoHomeDialogListener(A2WOwnerLoginEndActivity act){activity = act;}

    /**
     * Nothing happens on dismissal; navigation is handled only by the button callbacks.
     */
    @Override
    public void onDismissed() {

    }

    /**
     * Left empty: cancel neither dismisses the dialog nor navigates.
     */
    @Override
    public void onCancel(NewStyleSmallCommonDialog dialog) {
    }

    @Override
    public void onOk(NewStyleSmallCommonDialog dialog) {
        dialog.dismiss();
        activity.goToHome();
    }

    @Override
    public void onClose(NewStyleSmallCommonDialog dialog) {
        dialog.dismiss();
        activity.goToHome();
    }
}
