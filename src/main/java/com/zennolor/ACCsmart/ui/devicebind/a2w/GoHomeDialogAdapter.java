/*
 * Dialog listener for A2WOwnerLoginEndActivity: OK and close both dismiss the dialog and call
 * goToHome, which finishes the screen and opens the home screen with the back stack cleared above
 * it.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;

class GoHomeDialogAdapter extends NewStyleSmallCommonDialog.DualButtonListener {
    final A2WOwnerLoginEndActivity activity;

    GoHomeDialogAdapter(A2WOwnerLoginEndActivity act) {
        activity = act;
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
