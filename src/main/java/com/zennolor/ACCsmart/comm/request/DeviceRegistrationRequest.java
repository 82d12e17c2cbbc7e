/*
 * Builds the device registration calls (add, exchange, password change and delete) as JSON
 * requests and queues them for buildRequest to hand out. Each public method fills a Device or
 * ExchangeDevice body, serializes it with Gson and picks POST, PUT or DELETE. Some methods also
 * attach a string tag to the request. Responses arrive only through listener. onRequestFailed
 * forwards the status. onRequestSucceeded parses the body into a CommonResultEntity, or reports
 * FAILURE_SERVER_INTERNAL when it cannot be parsed.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.Device;
import com.zennolor.ACCsmart.comm.request.body.ExchangeDevice;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

public class DeviceRegistrationRequest extends BaseApiRequest {
    private final static String TAG = "DeviceRegistrationRequest";
    /**
     * Pending requests. push puts each at the head and poll takes from the head, so several queued
     * calls go out newest first.
     */
    private LinkedList requestQueue = null;

    public DeviceRegistrationRequest(Context context) {
        super(context);
        this.requestQueue = new LinkedList();
    }

    /**
     * The flag is passed straight to the base constructor; its effect is decided there.
     */
    public DeviceRegistrationRequest(Context context, boolean needCheckNetwork) {
        super(context, needCheckNetwork);
        this.requestQueue = new LinkedList();
    }

    public void exchangeDevice(String newDeviceGuid, String oldDeviceGuid, String newDevicePassword, String oldDevicePassword, String deviceTypeForChange) {
        ExchangeDevice exchangeDevice = new ExchangeDevice();
        exchangeDevice.setNewDeviceGuid(newDeviceGuid);
        exchangeDevice.setOldDeviceGuid(oldDeviceGuid);
        exchangeDevice.setDeviceType(deviceTypeForChange);
        // A null or empty password is never set, so that field keeps whatever a new ExchangeDevice
        // holds.
        if (!TextUtils.isEmpty(newDevicePassword)) {
            exchangeDevice.setPassword(newDevicePassword);
        }
        if (!TextUtils.isEmpty(oldDevicePassword)) {
            exchangeDevice.setPassword2(oldDevicePassword);
        }
        String jsonOfParam = new Gson().toJson(exchangeDevice);
        // Only the method marker is logged here, not the JSON body.
        AppLogger.logWarn(TAG, "[POST][JSON]");
        RequestBody body = RequestBody.create(AppConstants.jsonMediaType, jsonOfParam);
        Request.Builder builder = new Request.Builder();
        builder.url("https://cloud.example/device/exchange");
        // The string tag "2" rides on the request; nothing in this class reads it back.
        builder.tag("2");
        builder.post(body);
        this.requestQueue.push(builder.build());
    }

    public void exchangeDeviceWithPassword(String newDeviceGuid, String oldDeviceGuid, String newDevicePassword, String deviceTypeForChange) {
        ExchangeDevice exchangeDevice = new ExchangeDevice();
        exchangeDevice.setNewDeviceGuid(newDeviceGuid);
        exchangeDevice.setOldDeviceGuid(oldDeviceGuid);
        // Unlike exchangeDevice, the password is set even when empty, no second password is sent,
        // and no tag is attached.
        exchangeDevice.setPassword(newDevicePassword);
        exchangeDevice.setDeviceType(deviceTypeForChange);
        String jsonOfParam = new Gson().toJson(exchangeDevice);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        RequestBody body = RequestBody.create(AppConstants.jsonMediaType, jsonOfParam);
        Request.Builder builder = new Request.Builder();
        builder.url("https://cloud.example/device/exchange");
        builder.post(body);
        this.requestQueue.push(builder.build());
    }

    public void exchangeDeviceWithModel(String newDeviceGuid, String oldDeviceGuid, String newDevicePassword, String modelNumberForChange, String deviceTypeForChange) {
        ExchangeDevice exchangeDevice = new ExchangeDevice();
        exchangeDevice.setNewDeviceGuid(newDeviceGuid);
        exchangeDevice.setOldDeviceGuid(oldDeviceGuid);
        exchangeDevice.setPassword(newDevicePassword);
        // device types 8, 9 and 10 carry an adaptor model number
        if (deviceTypeForChange.equals("8") || deviceTypeForChange.equals("9") || deviceTypeForChange.equals("10")) {
            // For example, deviceTypeForChange "9" fills the adaptor model number, while "1" fills
            // the device model number. A null deviceTypeForChange makes the equals calls above
            // throw.
            exchangeDevice.setAdaptorModelNumber(modelNumberForChange);
        } else {
            exchangeDevice.setDeviceModelNumber(modelNumberForChange);
        }
        exchangeDevice.setDeviceType(deviceTypeForChange);
        String jsonOfParam = new Gson().toJson(exchangeDevice);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        RequestBody body = RequestBody.create(AppConstants.jsonMediaType, jsonOfParam);
        Request.Builder builder = new Request.Builder();
        builder.url("https://cloud.example/device/exchange");
        // Tagged "3", where exchangeDevice uses "2" and exchangeDeviceWithPassword uses no tag.
        builder.tag("3");
        builder.post(body);
        this.requestQueue.push(builder.build());
    }

    public void addDevice(String deviceGuid, String devicePassword) {
        Device device = new Device();
        device.setDeviceGuid(deviceGuid);
        device.setPassword(devicePassword);
        // The device type is fixed to "1" here. addDeviceWithType lets the caller choose it and
        // also skips an empty password.
        device.setDeviceType("1");
        String jsonOfParam = new Gson().toJson(device);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        RequestBody body = RequestBody.create(AppConstants.jsonMediaType, jsonOfParam);
        Request.Builder builder = new Request.Builder();
        builder.url("https://cloud.example/device");
        builder.post(body);
        this.requestQueue.push(builder.build());
    }

    public void addDeviceWithType(String deviceGuid, String devicePassword, String deviceType) {
        Device device = new Device();
        device.setDeviceGuid(deviceGuid);
        if (!TextUtils.isEmpty(devicePassword)) {
            device.setPassword(devicePassword);
        }
        device.setDeviceType(deviceType);
        String jsonOfParam = new Gson().toJson(device);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        RequestBody body = RequestBody.create(AppConstants.jsonMediaType, jsonOfParam);
        Request.Builder builder = new Request.Builder();
        builder.url("https://cloud.example/device");
        // The caller's device type doubles as the request tag.
        builder.tag(deviceType);
        builder.post(body);
        this.requestQueue.push(builder.build());
    }

    @Override
    protected void onRequestFailed(Call requestInfo, ResultCode resultCode) {
        if (this.listener != null) {
            this.listener.onResult(resultCode, null);
        }
    }

    @Override
    protected void onRequestSucceeded(Call requestInfo, String body) {
        CommonResultEntity entity;
        try {
            Gson gson = new Gson();
            entity = gson.fromJson(body, CommonResultEntity.class);
        } catch (JsonSyntaxException | JsonIOException ex) {
            AppLogger.logDebug(TAG, ex.toString());
            // A body Gson cannot parse is reported with a null entity and 5600 recorded in
            // lastErrorCode.
            AppConstants.lastErrorCode = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            return;
        }
        if (this.listener != null) {
            // The parsed entity is handed over as is; its fields are not checked here.
            this.listener.onResult(ResultCode.SUCCESS, entity);
        }
    }

    @Override
    protected Request buildRequest() {
        // poll returns null once every queued call has been handed out.
        return (Request) this.requestQueue.poll();
    }

    public void updateDevicePassword(String deviceGuid, String newPassword, String oldPassword) {
        Device device = new Device();
        device.setDeviceGuid(deviceGuid);
        // Old and new passwords travel in the body of a PUT to the same URL that add and delete
        // use, so the HTTP method alone selects the action.
        device.setNewPassword(newPassword);
        device.setOldPassword(oldPassword);
        String jsonOfParam = new Gson().toJson(device);
        AppLogger.logWarn(TAG, "[PUT][JSON]");
        RequestBody body = RequestBody.create(AppConstants.jsonMediaType, jsonOfParam);
        Request.Builder builder = new Request.Builder();
        builder.url("https://cloud.example/device");
        builder.put(body);
        this.requestQueue.push(builder.build());
    }

    public void deleteDevice(String deviceGuid, String deviceTypeForDelete) {
        Device device = new Device();
        device.setDeviceGuid(deviceGuid);
        // Only the GUID is serialized; deviceTypeForDelete goes into the tag rather than the body.
        String jsonOfParam = new Gson().toJson(device);
        AppLogger.logWarn(TAG, "[DELETE][JSON]");
        AppLogger.logWarn(TAG, jsonOfParam);
        RequestBody body = RequestBody.create(AppConstants.jsonMediaType, jsonOfParam);
        Request.Builder builder = new Request.Builder();
        builder.url("https://cloud.example/device");
        builder.tag(deviceTypeForDelete);
        // OkHttp's delete(body) sends the GUID JSON as a request body on the DELETE.
        builder.delete(body);
        this.requestQueue.push(builder.build());
    }
}
