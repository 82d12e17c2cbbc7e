/*
 * Sends device commands (exchange, register, change password, delete) by wrapping each in a
 * TurnSendApiEntity envelope with service id "iaq" and POSTing it to one device send endpoint.
 * Replies are parsed into a CommonResultEntity. Each public method builds one request and pushes
 * it onto pendingRequests, and buildRequest hands out the newest first. Three of the builders also
 * write into the shared tagEntity field and attach it as the request's OkHttp tag. Both callbacks
 * run the BaseApiRequest versions before notifying the listener.
 */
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

public class DeviceRequest extends BaseApiRequest {
    private final static String logTag = "DeviceRequest";
    /**
     * One TagEntity shared by every request this object builds. exchangeDevice, registerDevice and
     * deleteDevice overwrite its device type and envelope, and the requests they queue all carry
     * this same object. A request still waiting in pendingRequests therefore sees the values from
     * the latest of those calls.
     */
    TagEntity tagEntity = new TagEntity();
    /**
     * Stack of built requests: push and poll both work at the head.
     */
    private LinkedList pendingRequests = new LinkedList();

    public DeviceRequest(Context context) {
        super(context);
    }

    public DeviceRequest(Context context, boolean flag) {
        // flag is passed straight to the matching BaseApiRequest constructor.
        super(context, flag);
    }

    /**
     * Exchanges an old device guid for a new one. The body carries both guids and the password,
     * and the tag's device type is set to "101".
     */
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
        this.tagEntity.setDeviceType("101");
        this.tagEntity.setTurnSendApiEntity(apiEntity);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
        okhttp3.Request.Builder builder = (new okhttp3.Request.Builder()).url("https://api.aircon.example/device/send").tag(this.tagEntity).post(body);
        this.pendingRequests.push(builder.build());
    }

    /**
     * Registers a device: the body carries the guid, password and type, and the same type is
     * written to the shared tag.
     */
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
        okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
        okhttp3.Request.Builder builder = (new okhttp3.Request.Builder()).url("https://api.aircon.example/device/send").tag(this.tagEntity).post(body);
        this.pendingRequests.push(builder.build());
    }

    @Override
    protected void onRequestFailed(okhttp3.Call call, ResultCode resultCode) {
        // The base class handles the failure first; then the listener gets the failure code with
        // null data.
        super.onRequestFailed(call, resultCode);
        if(this.listener != null) {
            this.listener.onResult(resultCode, null);
        }

    } // end method onRequestFailed()

    @Override
    protected void onRequestSucceeded(okhttp3.Call call, String response) {
        // The base class sees the raw response before it is parsed here.
        super.onRequestSucceeded(call, response);

        CommonResultEntity result;
        try {
            Gson gson = new Gson();
            result = gson.fromJson(response, CommonResultEntity.class);
        } catch (JsonIOException | JsonSyntaxException e) {
            AppLogger.logDebug(logTag, e.toString());
            // For a body Gson cannot parse, the numeric code is recorded in
            // AppConstants.lastErrorCode and FAILURE_SERVER_INTERNAL is reported with null data.
            AppConstants.lastErrorCode = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            return;
        }
        if(this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, result);
        }

    } // end method onRequestSucceeded()

    @Override
    protected okhttp3.Request buildRequest() {
        // Returns null when no request is waiting.
        return (okhttp3.Request)this.pendingRequests.poll();
    } // end method buildRequest()

    /**
     * The new password comes before the old one in the argument list. The envelope says "PUT", but
     * the outer call is a POST like the others. This builder attaches no tag, so tagEntity keeps
     * whatever the last tagged call set.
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
        okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
        okhttp3.Request.Builder builder = (new okhttp3.Request.Builder()).url("https://api.aircon.example/device/send").post(body);
        this.pendingRequests.push(builder.build());
    }

    public void deleteDevice(String deviceGuid, String deviceType) {
        TurnSendApiEntity apiEntity = new TurnSendApiEntity();
        apiEntity.setServiceId("iaq");
        apiEntity.setApiName("/device");
        // The envelope carries "DELETE" with only the guid in its body. deviceType goes to the
        // shared tag, not into the body.
        apiEntity.setRequestMethod("DELETE");
        apiEntity.setHeaderParam(this.getHeaderParams());
        VentilatorBodyParamBeanEntity bodyParam = new VentilatorBodyParamBeanEntity();
        bodyParam.setDeviceGuid(deviceGuid);
        apiEntity.setBodyParam(bodyParam);
        Gson gson = new Gson();
        String json = gson.toJson(apiEntity);
        AppLogger.logWarn(logTag, "[POST][JSON]");
        AppLogger.logWarn(logTag, json);
        this.tagEntity.setDeviceType(deviceType);
        this.tagEntity.setTurnSendApiEntity(apiEntity);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
        okhttp3.Request.Builder builder = (new okhttp3.Request.Builder()).url("https://api.aircon.example/device/send").tag(this.tagEntity).post(body);
        this.pendingRequests.push(builder.build());
    }

}
