/*
 * Requests the device list in two ways and hands the parsed DeviceListEntity to the listener.
 * getDeviceList wraps a GET of /device/deviceList inside a JSON envelope that is POSTed to a send
 * endpoint. fetchDeviceList instead issues a plain GET to the cloud host. Both push onto
 * pendingCalls, which buildRequest drains from the head, so the last request queued is the first
 * one sent, and both replies are parsed the same way.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.TurnSendApiEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceListEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class DeviceListRequest extends BaseApiRequest {
    private static final String TAG = "DeviceListRequest";
    private LinkedList<okhttp3.Request> pendingCalls = null;

    public DeviceListRequest(Context context) {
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
        DeviceListEntity entity = null;
        Gson gson = new Gson();
        try {
            entity = gson.fromJson(responseData, DeviceListEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            // A reply that does not parse as DeviceListEntity is reported as
            // FAILURE_SERVER_INTERNAL with a null entity.
            AppLogger.logDebug(TAG, e.toString());
            // lastErrorCode is static on AppConstants and is set to the same value in every request
            // class.
            AppConstants.lastErrorCode = 5600;
            listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, entity);
            return;
        }
        if (listener != null) {
            listener.onResult(ResultCode.SUCCESS, entity);
        }
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return pendingCalls.poll();
    }

    public void getDeviceList(String deviceType) {
        // The envelope carries the service, the inner path with its query and the inner method,
        // while the outer HTTP call is a POST; for deviceType "x" the inner apiName is
        // "/device/deviceList?deviceType=x", and the value is not URL encoded.
        TurnSendApiEntity apiEntity = new TurnSendApiEntity();
        apiEntity.setServiceId("iaq");
        apiEntity.setApiName("/device/deviceList?deviceType=" + deviceType);
        apiEntity.setRequestMethod("GET");
        // Header params from the base class travel inside the JSON body of the envelope.
        apiEntity.setHeaderParam(getHeaderParams());
        Gson gson = new Gson();
        String json = gson.toJson(apiEntity);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, json);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
        // deviceType is set as the request tag, so it can be read back from the Call's request in
        // the callbacks.
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url("https://service.example/device/send").tag(deviceType);
        requestBuilder.post(body);
        pendingCalls.push(requestBuilder.build());
    }

    /**
     * Lists devices directly from the cloud. A null or empty segment gives
     * ".../device/deviceList", a segment "abc" gives ".../device/deviceList/abc"; the segment is
     * also the request tag.
     */
    public void fetchDeviceList(String pathSegment) {
        String url;
        if (!TextUtils.isEmpty(pathSegment)) {
            url = "https://cloud.example/device/deviceList/" + pathSegment;
        } else {
            url = "https://cloud.example/device/deviceList";
        }

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).get().tag(pathSegment);
        pendingCalls.push(builder.build());
    }
}
