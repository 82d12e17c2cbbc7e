/*
 * Registers, updates and reads a device's info through the /device/send endpoint, where each call
 * POSTs a JSON envelope naming the inner service, path and method. registerDevice,
 * updateDeviceInfo and getDeviceInfo all fill the same apiEntity and push a request onto
 * pendingCalls. buildRequest drains that list from the head, newest first. onRequestSucceeded
 * reads the method left in apiEntity to decide whether to parse a VentilatorDeviceInfoEntity, so a
 * reply is interpreted by the last builder method called, not by the request that produced it.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.TurnSendApiEntity;
import com.zennolor.ACCsmart.comm.request.body.VentilatorBodyParamBeanEntity;
import com.zennolor.ACCsmart.comm.request.body.VentilatorDeviceInfo;
import com.zennolor.ACCsmart.comm.request.entity.TagEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceInfoEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.Locale;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class VentilatorDeviceRequest extends BaseApiRequest {
    private static final String TAG = "VentilatorDeviceRequest";
    /**
     * One instance is reused by every builder method; each call overwrites its fields in place
     * rather than creating a new one.
     */
    TurnSendApiEntity apiEntity = new TurnSendApiEntity();
    /**
     * Also reused: registerDevice and updateDeviceInfo attach this same object as the tag, so
     * every queued request's tag shows the latest device type and envelope.
     */
    TagEntity tagEntity = new TagEntity();
    private LinkedList<okhttp3.Request> pendingCalls = null;

    public VentilatorDeviceRequest(Context context) {
        super(context);
        pendingCalls = new LinkedList<>();
    }

    @Override
    protected void onRequestFailed(okhttp3.Call requestInfo, ResultCode result) {
        if (listener != null) {
            listener.onResult(result, null);
        }
    }

    @Override
    protected void onRequestSucceeded(okhttp3.Call requestInfo, String responseData) {
        VentilatorDeviceInfoEntity entity = null;
        // Only an inner GET, as set by getDeviceInfo, is parsed; after a POST or PUT the listener
        // gets SUCCESS with a null entity.
        if ("GET".equals(apiEntity.getRequestMethod().toUpperCase(Locale.getDefault()))) {
            Gson gson = new Gson();
            try {
                entity = gson.fromJson(responseData, VentilatorDeviceInfoEntity.class);
            } catch (JsonSyntaxException | JsonIOException e) {
                AppLogger.logDebug(TAG, e.toString());
                // This is the same static lastErrorCode that every request class here writes on a
                // parse failure.
                AppConstants.lastErrorCode = 5600;
                listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, entity);
                return;
            }
            if (listener != null) {
                listener.onResult(ResultCode.SUCCESS, entity);
            }
        } else {
            if (listener != null) {
                listener.onResult(ResultCode.SUCCESS, entity);
            }
        }
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return pendingCalls.poll();
    }

    public void registerDevice(String deviceGuid, String deviceName, Integer groupId, String password, String deviceType, String deviceModelNumber) {
        // The inner call is POST /device/deviceInfo on the "iaq" service, and the six arguments
        // become the body fields as given.
        apiEntity.setServiceId("iaq");
        apiEntity.setApiName("/device/deviceInfo");
        apiEntity.setRequestMethod("POST");
        apiEntity.setHeaderParam(getHeaderParams());
        VentilatorBodyParamBeanEntity entity = new VentilatorBodyParamBeanEntity();
        entity.setDeviceGuid(deviceGuid);
        entity.setDeviceName(deviceName);
        entity.setGroupId(groupId);
        entity.setPassword(password);
        entity.setDeviceType(deviceType);
        entity.setDeviceModelNumber(deviceModelNumber);
        apiEntity.setBodyParam(entity);
        Gson gson = new Gson();
        String json = gson.toJson(apiEntity);
        // Only the label is logged here; the JSON, which holds the device password, is not.
        AppLogger.logWarn(TAG, "[POST][JSON]");
        tagEntity.setDeviceType(deviceType);
        tagEntity.setTurnSendApiEntity(apiEntity);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("https://service.example/device/send").tag(tagEntity);
        builder.post(body);
        pendingCalls.push(builder.build());
    }

    public void updateDeviceInfo(VentilatorDeviceInfo info, String deviceType) {
        // Same inner path as registerDevice, but with PUT, so the call updates an existing device.
        apiEntity.setServiceId("iaq");
        apiEntity.setApiName("/device/deviceInfo");
        apiEntity.setRequestMethod("PUT");
        apiEntity.setHeaderParam(getHeaderParams());
        VentilatorBodyParamBeanEntity entity = new VentilatorBodyParamBeanEntity();
        // Each field is copied from info, so a null info fails on the first getter.
        entity.setDeviceGuid(info.getDeviceGuid());
        entity.setGroupId(info.getGroupId());
        entity.setCo2RemoteSensor(info.getCo2RemoteSensor());
        entity.setPm25RemoteSensor(info.getPm25RemoteSensor());
        entity.setTimezone(info.getTimezone());
        entity.setAutoMode(info.getAutoMode());
        entity.setManualMode(info.getManualMode());
        entity.setSilentMode(info.getSilentMode());
        entity.setDeviceName(info.getDeviceName());
        entity.setGroupId(info.getGroupId());
        entity.setTemperatureUnit(info.getTemperatureUnit());
        apiEntity.setBodyParam(entity);
        Gson gson = new Gson();
        String json = gson.toJson(apiEntity);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, json);
        tagEntity.setDeviceType(deviceType);
        tagEntity.setTurnSendApiEntity(apiEntity);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("https://service.example/device/send").tag(tagEntity);
        builder.post(body);
        pendingCalls.push(builder.build());
    }

    public void getDeviceInfo(String deviceGuid) {
        try {
            // URL-encodes the guid for the inner query, e.g. "a+b c" becomes "a%2Bb+c".
            deviceGuid = URLEncoder.encode(deviceGuid, "utf-8");
        } catch (UnsupportedEncodingException e) {
            AppLogger.logInfo(TAG, e.getMessage());
            // On the fallback path only '+' is escaped, because a raw '+' in a query would be read
            // as a space.
            deviceGuid = deviceGuid.replace("+", "%2B");
        }
        apiEntity.setServiceId("iaq");
        apiEntity.setApiName("/device/deviceInfo?deviceGuid=" + deviceGuid);
        apiEntity.setRequestMethod("GET");
        apiEntity.setHeaderParam(getHeaderParams());
        Gson gson = new Gson();
        String json = gson.toJson(apiEntity);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, json);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);

        // No tag is set here, unlike the register and update calls.
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("https://service.example/device/send");
        builder.post(body);
        pendingCalls.push(builder.build());
    }
}
