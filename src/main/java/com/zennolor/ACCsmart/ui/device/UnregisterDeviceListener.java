/*
 * Handles the confirmation prompt for type "101" devices. OK passes the action lock, reuses or
 * creates the activity's DeviceRequest and sends the delete for the device's GUID and type. On
 * success it marks the deletion done and starts HomeActivity through startActivityClearTopSimple
 * instead of reloading the list. On failure it logs the activity's error message and passes the
 * code to the server error handler. Cancel closes the prompt and, in single-device mode, the
 * activity.
 */
package com.zennolor.ACCsmart.ui.device;

import com.zennolor.ACCsmart.comm.request.DeviceRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;

import app.network.ResultCode;

class UnregisterDeviceListener extends CommonDialog.CommonDialogListenerAdapter {

    final DeviceListActivity deviceListActivity;
    final DeviceIdEntity device;

    UnregisterDeviceListener(DeviceListActivity activity, DeviceIdEntity device) {
        super();
        this.deviceListActivity = activity;
        this.device = device;
    }
    @Override
    public void onOk(CommonDialog dialog) {
        // When the lock is refused the prompt stays open and nothing is sent.
        if (!deviceListActivity.app.lockAction(deviceListActivity, "menu item click @" + deviceListActivity.getLogTag()))
            return;
        dialog.dismiss();
        deviceListActivity.progressDialog = deviceListActivity.showProgressDialog();
        // Created once on the activity and reused by later unregisters.
        if (deviceListActivity.getUnregisterRequest() == null) {
            deviceListActivity.setUnregisterRequest(new DeviceRequest(deviceListActivity));
        }
        deviceListActivity.getUnregisterRequest().deleteDevice(device.getDeviceGuid(), device.getDeviceType());
        // The listener is attached before execute, so the callback is in place when the request
        // runs.
        deviceListActivity.getUnregisterRequest().setListener((resultCode, result) -> onUnregisterResult(resultCode, (CommonResultEntity) result));
        deviceListActivity.getUnregisterRequest().execute();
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

    private void onUnregisterResult(ResultCode resultCode, CommonResultEntity result) {

        deviceListActivity.dismissProgressDialog();

        if (ResultCode.SUCCESS == resultCode) {
            deviceListActivity.setIsDeleteSuccess(true);
            // No group reload happens here, so finishIfDeleted is not reached; leaving the screen
            // comes from the HomeActivity start.
            deviceListActivity.startActivityClearTopSimple(HomeActivity.class);
        } else {
            deviceListActivity.setIsDeleteSuccess(false);
            String errMsgForLog = deviceListActivity.getErrorMessage();
            deviceListActivity.logSystemError(errMsgForLog);
            deviceListActivity.handleServerErrorMessage(resultCode, errMsgForLog);
        }
    }
}
