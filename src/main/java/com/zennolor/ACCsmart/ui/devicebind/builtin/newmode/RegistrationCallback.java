/*
 * Turns the outcome of saving a password credential into the next step of the registration flow.
 * On success and on error alike, it takes the current RAC entity from AppState, or a new one when
 * none is set. It stamps the activity's new device GUID on that entity, stores it through
 * PreferencesUtil and AppState, and opens the owner login end screen.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import androidx.credentials.CredentialManagerCallback;

import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

class RegistrationCallback implements CredentialManagerCallback {
    final V2ModuleAdaptorRegistrationActivity activity;
    RegistrationCallback(V2ModuleAdaptorRegistrationActivity activity){
        this.activity = activity;
    }
    @Override
    public void onResult(Object result) {
        DeviceIdEntity rac = AppState.getCurrentRac() == null ? new DeviceIdEntity() : AppState.getCurrentRac();
        rac.setDeviceHashGuid(activity.getNewDeviceGuid());
        PreferencesUtil.setCurrentRac(activity, rac);
        AppState.setCurrentRac(rac);
        activity.openActivity(V2ModuleOwnerLoginEndActivity.class);
    }

    @Override
    public void onError(Object error) {
        // These steps match onResult one for one, so a failed credential save still finishes the
        // registration.
        DeviceIdEntity rac = AppState.getCurrentRac() == null ? new DeviceIdEntity() : AppState.getCurrentRac();
        rac.setDeviceHashGuid(activity.getNewDeviceGuid());
        PreferencesUtil.setCurrentRac(activity, rac);
        AppState.setCurrentRac(rac);
        activity.openActivity(V2ModuleOwnerLoginEndActivity.class);
    }
}
