/*
 * Sends a device-info update for the current device and relays the outcome, together with the
 * dialog it was given, to one ResultCallback. sendDeviceInfo stamps the current device's GUID on
 * the body, passes the body and the device type to the request, registers the listener, then
 * executes. setCallback must be called before the response arrives, since the listener calls it
 * without a check.
 */
package com.zennolor.ACCsmart.ui.main;

import android.content.Context;

import callback.ResponseCallback;
import com.zennolor.ACCsmart.comm.request.body.DeviceInfo;
import com.zennolor.ACCsmart.comm.request.DeviceInfoRequest;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.AppState;

import app.network.ResultCode;

public class DeviceInfoSender {
    private ResultCallback callback;

    interface ResultCallback {
        void onResult(ResultCode result, BaseDialog dialog);
    }

    public void sendDeviceInfo(Context context, DeviceInfo deviceInfo, final BaseDialog dialog) {
        DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest(context);
        deviceInfo.setDeviceGuid(AppState.getCurrentRac().getDeviceGuid());
        deviceInfoRequest.updateDeviceInfo(deviceInfo, AppState.getCurrentRac().getDeviceType());
        deviceInfoRequest.setListener(new ResponseCallback() {
            @Override
            public void onResult(ResultCode result, Object data) {
                // The response data is dropped; only the result code and the captured dialog are
                // passed on.
                DeviceInfoSender.this.callback.onResult(result, dialog);
            }
        });
        deviceInfoRequest.execute();
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
