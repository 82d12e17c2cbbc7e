/*
 * Handles the dialog shown when the device limit is reached: OK dismisses it and, only for the
 * CZ_TAW2 model variant, clears the back stack to the home screen, while close just dismisses.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.NewStyleSmallCommonDialog;
import com.zennolor.ACCsmart.utils.AppState;

class HomeRedirectListener extends NewStyleSmallCommonDialog.SimpleListener {

    private final A2WWirelessRegistrationModeActivity activity;

    HomeRedirectListener(A2WWirelessRegistrationModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(NewStyleSmallCommonDialog d) {
        d.dismiss();
        if (AppState.getModelVariant() == AppState.ModelVariant.CZ_TAW2) {
            activity.startActivityClearTopSimple(HomeActivity.class);
        }
    }

    @Override
    public void onClose(NewStyleSmallCommonDialog d) {
        d.dismiss();
    }
}
