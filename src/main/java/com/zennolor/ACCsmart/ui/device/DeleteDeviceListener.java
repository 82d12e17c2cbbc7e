/*
 * Handles the two buttons of the delete confirmation dialog for devices of any type other than
 * "101". On OK it reuses or creates the activity's shared DeviceRegistrationRequest and sends the
 * delete for the device's GUID and type. On success it records the outcome on the activity, logs
 * an analytics event and reloads the group list through the activity's existing GroupListRequest;
 * that reload redraws the lists and, in single-device mode, finishes the screen. On Cancel it
 * closes the dialog, and in single-device mode also closes the activity. Both buttons pass the
 * app's action lock first.
 */
package com.zennolor.ACCsmart.ui.device;

import android.os.Bundle;

import com.zennolor.ACCsmart.comm.request.DeviceRegistrationRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;

import app.network.ResultCode;

class DeleteDeviceListener extends CommonDialog.CommonDialogListenerAdapter {

    final DeviceListActivity deviceListActivity;
    final DeviceIdEntity device;

    DeleteDeviceListener(DeviceListActivity activity, DeviceIdEntity device) {
        super();
        this.deviceListActivity = activity;
        this.device = device;
    }
    @Override
    public void onOk(CommonDialog dialog) {

        // When the lock is refused this returns before dismissing, so the dialog stays open and
        // nothing is sent.
        if (!deviceListActivity.app.lockAction(deviceListActivity, "menu item click @" + deviceListActivity.getLogTag()))
            return;
        dialog.dismiss();
        deviceListActivity.progressDialog = deviceListActivity.showProgressDialog();
        // The request lives on the activity so onPause can cancel it; it is built once and reused
        // for later deletions.
        if (deviceListActivity.getDeviceDeleteRequest() == null) {
            deviceListActivity.setDeviceDeleteRequest(new DeviceRegistrationRequest(deviceListActivity));
        }
        deviceListActivity.getDeviceDeleteRequest().deleteDevice(device.getDeviceGuid(), device.getDeviceType());
        // The listener is attached before execute, so the callback is in place when the request
        // runs.
        deviceListActivity.getDeviceDeleteRequest().setListener((resultCode, result) -> {
            onDeleteResult(device, resultCode, (CommonResultEntity) result);
        });
        deviceListActivity.getDeviceDeleteRequest().execute();
    }


    @Override
    public void onCancel(CommonDialog dialog) {
        if (!deviceListActivity.app.lockAction(deviceListActivity, "menu item click @" + deviceListActivity.getLogTag()))
            return;
        dialog.dismiss();
        if (deviceListActivity.isDeleteSingleDeviceOnly()) {
            deviceListActivity.finish();
        }
    }

    private void onDeleteResult(DeviceIdEntity device, ResultCode resultCode, CommonResultEntity result) {
        deviceListActivity.dismissProgressDialog();

        if (ResultCode.SUCCESS == resultCode) {
            deviceListActivity.setIsDeleteSuccess(true);
            Bundle param = new Bundle();
            // Type "11" logs a different event name and stores the GUID under a different key than
            // every other type.
            if (device.getDeviceType().equals("11")) {
                param.putString("eventName", "hphw_delete_device");
                param.putString("deviceGuid", device.getDeviceGuid());
            } else {
                param.putString("eventName", "Unregister");
                param.putString("deviceId", device.getDeviceGuid());
            }
            deviceListActivity.logAnalyticsEvent(param);
            deviceListActivity.progressDialog = deviceListActivity.showProgressDialog();
            // Reuses the group list request built in requestGroupList. Its result refills both
            // lists, and in single-device mode it finishes the activity because the success flag
            // was just set.
            deviceListActivity.getGroupListRequest().execute();
        } else {
            deviceListActivity.setIsDeleteSuccess(false);
            String errMsgForLog = deviceListActivity.getErrorMessage();
            deviceListActivity.logSystemError(errMsgForLog);
            deviceListActivity.handleServerErrorMessage(resultCode, errMsgForLog);
        }
    }
}
