/*
 * Sends a device status control command and, on success, returns the command together with the
 * parsed result. controlDeviceStatus converts the control modes, posts the converted body as JSON
 * and tags the request with a ref entity holding the control as passed in. onRequestSucceeded
 * reads that tag back from the finished call, attaches the parsed result and hands it to the
 * listener. A parse failure is reported as FAILURE_SERVER_INTERNAL with null, and a transport
 * failure as its own ResultCode with null.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.DeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.NanoEControlResultEntity;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.CommonUtils;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

import java.util.LinkedList;

public class DeviceStatusControlRequest extends BaseApiRequest {

    private static final String TAG = "DeviceStatusControlRequest";

    /**
     * push and poll both work at the head, so the last queued command is the first one built.
     */
    private LinkedList requestQueue = null;

    public DeviceStatusControlRequest(Context context) {
        super(context);
        requestQueue = new LinkedList();
    }

    public void controlDeviceStatus(DeviceStatusControl control) {
        // The conversion is applied to control.clone(), so the JSON sent reflects the converted
        // modes while the tag below holds the caller's control object.
        DeviceStatusControl newControl = CommonUtils.convertControlModes(control.clone());
        Gson gson = new Gson();
        String jsonString = gson.toJson(newControl.getDeviceStatusControlBody());
        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, jsonString);

        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(AppConstants.jsonMediaType, jsonString);
        String url = "https://cloud.example/deviceStatus/control";

        DeviceStatusControlRefEntity refEntity = new DeviceStatusControlRefEntity();
        refEntity.setControl(control);
        // The tag travels with the request, which lets the success callback tie each response to
        // the command that produced it even when several are queued.
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(url).tag(refEntity).post(requestBody);

        requestQueue.push(requestBuilder.build());
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return (okhttp3.Request) requestQueue.poll();
    }

    @Override
    protected void onRequestSucceeded(okhttp3.Call requestInfo, String result) {
        NanoEControlResultEntity entity = null;
        try{
            entity = new Gson().fromJson(result, NanoEControlResultEntity.class);
        }catch (JsonSyntaxException | JsonIOException e){
            AppConstants.lastErrorCode = 5600;
            if (this.listener != null) {
                this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            }
            return;
        }
        // The cast holds because controlDeviceStatus is the only method here that queues requests,
        // and it always sets this tag type.
        DeviceStatusControlRefEntity refEntity = (DeviceStatusControlRefEntity)requestInfo.request().tag();
        refEntity.setNanoEControlResultEntity(entity);
        if (this.listener != null) {
            // The listener receives the ref entity rather than the bare result, so it gets both
            // the command and the server's answer.
            this.listener.onResult(ResultCode.SUCCESS, refEntity);
        }
    }

    @Override
    protected void onRequestFailed(okhttp3.Call requestInfo, ResultCode code) {
        // send error message back to upper layer
        if (this.listener != null) {
            this.listener.onResult(code, null);
        }
    }

}
