/*
 * Requests the permission list for one device. requestPermissionList builds a single request and
 * stores it, and buildRequest returns that stored request. The request is a JSON envelope
 * describing a GET on /auth/permissionList, sent by POST to the relay URL. A parsed
 * PermissionListEntity is stamped with the stored GUID before it reaches the listener.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.TurnSendApiEntity;
import com.zennolor.ACCsmart.comm.request.entity.PermissionListEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class VentilatorPermissionListRequest extends BaseApiRequest {
    private static final String TAG = "VentilatorPermissionListRequest";

    /**
     * Holds one request, not a queue. Each requestPermissionList call with a non-empty GUID
     * replaces it.
     */
    private Request lastRequest = null;
    /**
     * Stores the raw, unencoded GUID, which is later copied onto the response entity.
     */
    private String deviceGuid = null;

    public VentilatorPermissionListRequest(Context context) {
        super(context);
    }

    @Override
    protected void onRequestFailed(Call requestInfo, ResultCode resultCode) {
        if (this.listener != null) {
            this.listener.onResult(resultCode, null);
        }
    }


    @Override
    protected void onRequestSucceeded(Call requestInfo, String responseBody) {
        // 返ってきたデータを解析する
        PermissionListEntity permissionListEntity;
        Gson gson = new Gson();

        try {
            permissionListEntity = gson.fromJson(responseBody, PermissionListEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            AppLogger.logDebug(TAG, e.toString());
            AppConstants.lastErrorCode = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            return;
        }

        // The response has no tag, so it is stamped with whichever GUID was stored last. If two
        // requests overlap, both results carry the later GUID.
        permissionListEntity.setDeviceGuid(deviceGuid);

        if (this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, permissionListEntity);
        }
    }

    @Override
    protected Request buildRequest() {
        // Nothing is polled, so each call returns the same request. The result is null until
        // requestPermissionList has been given a non-empty GUID.
        return lastRequest;
    }

    public void requestPermissionList(String deviceGuid) {
        // An empty or null GUID returns at once and leaves the previous request and GUID in place.
        if (TextUtils.isEmpty(deviceGuid)) {
            return;
        }

        String encodeGuid;

        this.deviceGuid = deviceGuid;

        try {
            encodeGuid = URLEncoder.encode(deviceGuid, "utf-8");
        } catch (UnsupportedEncodingException e) {
            AppLogger.logInfo(TAG, e.getMessage());
            encodeGuid = deviceGuid.replace("+", "%2B");
        }

        TurnSendApiEntity turnSendApiEntity = new TurnSendApiEntity();
        turnSendApiEntity.setServiceId("iaq");
        // For GUID a+b, the path becomes /auth/permissionList?deviceGuid=a%2Bb.
        turnSendApiEntity.setApiName("/auth/permissionList?deviceGuid=" + encodeGuid);
        turnSendApiEntity.setRequestMethod("GET");
        turnSendApiEntity.setHeaderParam(this.getHeaderParams());

        Gson gson = new Gson();
        String json = gson.toJson(turnSendApiEntity);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, json);

        RequestBody requestBody = RequestBody.create(AppConstants.jsonMediaType, json);
        Request.Builder requestBuilder = new Request.Builder()
                .url("https://cloud.example/device/send")
                .post(requestBody);
        lastRequest = requestBuilder.build();
    }

}
