package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.TurnSendApiEntity;
import com.zennolor.ACCsmart.comm.request.body.VentilatorBodyParamBeanEntity;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.TagEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

/**
 * Queues device register, exchange, password-change and delete calls. Each call is wrapped in a
 * TurnSendApiEntity whose JSON is posted to the one device/send endpoint. The real API path and
 * method travel inside that body.
 */
public class DeviceRequest extends BaseApiRequest {
    private final static String logTag = "d0";
    /**
     * A single tag is shared by every call on this instance. Each method except changePassword
     * overwrites its device type and entity, so requests queued earlier hold the same object and
     * see the latest values.
     */
    TagEntity tagEntity = new TagEntity();
    /**
     * push adds at the head and poll takes from the head, so the most recently queued request is
     * handed out first.
     */
    private LinkedList pendingRequests = new LinkedList();

    public DeviceRequest(Context context) {
        super(context);
    }

    public DeviceRequest(Context context, boolean flag) {
        super(context, flag);
    }

    public void exchangeDevice(String newDeviceGuid, String oldDeviceGuid, String password, String unused) {
        TurnSendApiEntity apiEntity = new TurnSendApiEntity();
        apiEntity.setServiceId("iaq");
        apiEntity.setApiName("/device/exchange");
        apiEntity.setRequestMethod("POST");
        apiEntity.setHeaderParam(this.getHeaderParams());
        VentilatorBodyParamBeanEntity bodyParam = new VentilatorBodyParamBeanEntity();
        bodyParam.setNewDeviceGuid(newDeviceGuid);
        bodyParam.setOldDeviceGuid(oldDeviceGuid);
        bodyParam.setPassword(password);
        apiEntity.setBodyParam(bodyParam);
        Gson gson = new Gson();
        String json = gson.toJson(apiEntity);
        AppLogger.logWarn(logTag, "[POST][JSON]");
        // The device type is fixed here rather than taken from the arguments, unlike
        // registerDevice and deleteDevice, which copy the caller's value.
        this.tagEntity.setDeviceType("101");
        this.tagEntity.setTurnSendApiEntity(apiEntity);
        L7.C_2 body = L7.C_2.c(AppConstants.jsonMediaType, json);
        L7.B_2.a_2 builder = (new L7.B_2.a_2()).w("https://api.aircon.example/device/send").u(this.tagEntity).l(body);
        this.pendingRequests.push(builder.b());
    }

    public void registerDevice(String deviceGuid, String password, String deviceType) {
        TurnSendApiEntity apiEntity = new TurnSendApiEntity();
        apiEntity.setServiceId("iaq");
        apiEntity.setApiName("/device");
        apiEntity.setRequestMethod("POST");
        apiEntity.setHeaderParam(this.getHeaderParams());
        VentilatorBodyParamBeanEntity bodyParam = new VentilatorBodyParamBeanEntity();
        bodyParam.setDeviceGuid(deviceGuid);
        bodyParam.setPassword(password);
        bodyParam.setDeviceType(deviceType);
        apiEntity.setBodyParam(bodyParam);
        Gson gson = new Gson();
        String json = gson.toJson(apiEntity);
        AppLogger.logWarn(logTag, "[POST][JSON]");
        this.tagEntity.setDeviceType(deviceType);
        this.tagEntity.setTurnSendApiEntity(apiEntity);
        L7.C_2 body = L7.C_2.c(AppConstants.jsonMediaType, json);
        L7.B_2.a_2 builder = (new L7.B_2.a_2()).w("https://api.aircon.example/device/send").u(this.tagEntity).l(body);
        this.pendingRequests.push(builder.b());
    }

    @Override
    protected void onRequestFailed(L7.e_2 call, ResultCode resultCode) {
        super.onRequestFailed(call, resultCode);
        if(this.listener != null) {
            this.listener.onResult(resultCode, null);
        }

    } // end method onRequestFailed()

    @Override
    protected void onRequestSucceeded(L7.e_2 call, String response) {
        super.onRequestSucceeded(call, response);

        // Gson returns null for an empty response, so SUCCESS can be reported with a null result.
        CommonResultEntity result;
        try {
            Gson gson = new Gson();
            result = gson.fromJson(response, CommonResultEntity.class);
        } catch (JsonIOException | JsonSyntaxException e) {
            // A response that is not valid JSON sets the shared retry count and is reported as a
            // server internal failure with no data.
            AppLogger.logDebug(logTag, e.toString());
            AppConstants.retryCount = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            return;
        }
        if(this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, result);
        }

    } // end method onRequestSucceeded()

    @Override
    protected L7.B_2 buildRequest() {
        // Returns null once the queue is empty.
        return (L7.B_2)this.pendingRequests.poll();
    } // end method buildRequest()

    /**
     * This is the only call that neither updates nor attaches the shared tag, so its request goes
     * out without one.
     */
    public void changePassword(String deviceGuid, String newPassword, String oldPassword) {
        TurnSendApiEntity apiEntity = new TurnSendApiEntity();
        apiEntity.setServiceId("iaq");
        apiEntity.setApiName("/device");
        apiEntity.setRequestMethod("PUT");
        apiEntity.setHeaderParam(this.getHeaderParams());
        VentilatorBodyParamBeanEntity bodyParam = new VentilatorBodyParamBeanEntity();
        bodyParam.setDeviceGuid(deviceGuid);
        bodyParam.setOldPassword(oldPassword);
        bodyParam.setNewPassword(newPassword);
        apiEntity.setBodyParam(bodyParam);
        Gson gson = new Gson();
        String json = gson.toJson(apiEntity);
        AppLogger.logWarn(logTag, "[POST][JSON]");
        L7.C_2 body = L7.C_2.c(AppConstants.jsonMediaType, json);
        L7.B_2.a_2 builder = (new L7.B_2.a_2()).w("https://api.aircon.example/device/send").l(body);
        this.pendingRequests.push(builder.b());
    }

    public void deleteDevice(String deviceGuid, String deviceType) {
        TurnSendApiEntity apiEntity = new TurnSendApiEntity();
        apiEntity.setServiceId("iaq");
        apiEntity.setApiName("/device");
        apiEntity.setRequestMethod("DELETE");
        apiEntity.setHeaderParam(this.getHeaderParams());
        VentilatorBodyParamBeanEntity bodyParam = new VentilatorBodyParamBeanEntity();
        bodyParam.setDeviceGuid(deviceGuid);
        apiEntity.setBodyParam(bodyParam);
        Gson gson = new Gson();
        String json = gson.toJson(apiEntity);
        AppLogger.logWarn(logTag, "[POST][JSON]");
        // Only this method also logs the full JSON body, which includes the device GUID.
        AppLogger.logWarn(logTag, json);
        this.tagEntity.setDeviceType(deviceType);
        this.tagEntity.setTurnSendApiEntity(apiEntity);
        L7.C_2 body = L7.C_2.c(AppConstants.jsonMediaType, json);
        L7.B_2.a_2 builder = (new L7.B_2.a_2()).w("https://api.aircon.example/device/send").u(this.tagEntity).l(body);
        this.pendingRequests.push(builder.b());
    }

}
