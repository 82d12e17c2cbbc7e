/*
 * Dialog listener for A2WGroupChangeActivity: OK and close each dismiss the dialog and finish the
 * activity only if finishAllowed is still set, clearing it first. This way only the first of the
 * two callbacks calls finish.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;

class FinishOnDialogDismissListener extends NewStyleSmallCommonDialog.DualButtonListener {
    final A2WGroupChangeActivity activity;

    FinishOnDialogDismissListener(A2WGroupChangeActivity act) {
        activity = act;
    }

    @Override
    public void onOk(NewStyleSmallCommonDialog dialog) {
        dialog.dismiss();
        if(activity.getFinishAllowed(activity)) {
            activity.setFinishAllowed(activity, false);
            activity.finish();
        }
    }

    @Override
    public void onClose(NewStyleSmallCommonDialog dialog) {
        dialog.dismiss();
        if(activity.getFinishAllowed(activity)) {
            activity.setFinishAllowed(activity, false);
            activity.finish();
        }
    }
}
