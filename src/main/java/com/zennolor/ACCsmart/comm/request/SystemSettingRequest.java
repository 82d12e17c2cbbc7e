/*
 * Reads a gateway's system settings through the common transfer endpoint. requestSystemSetting
 * records the inner API path and method in apiEntity, serialises it as a JSON POST and queues it.
 * buildRequest returns queued requests from the head of the list, newest first. onRequestSucceeded
 * uses the method stored in apiEntity to decide whether to parse the reply into
 * SystemSettingInfoEntity, so apiEntity must have been set by requestSystemSetting before the
 * reply arrives.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.TurnSendApiEntity;
import com.zennolor.ACCsmart.comm.request.entity.SystemSettingInfoEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;
import java.util.Locale;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class SystemSettingRequest extends BaseApiRequest {
    private static final String TAG = "SystemSettingRequest";
    /**
     * Shared between building and result handling: the method it holds when a reply arrives
     * decides whether the reply is parsed.
     */
    TurnSendApiEntity apiEntity = new TurnSendApiEntity();
    private LinkedList<okhttp3.Request> pendingCalls = null;

    public SystemSettingRequest(Context context) {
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
        SystemSettingInfoEntity entity = null;
        // Only an inner GET has its reply parsed; after upper-casing, "get" also matches, while
        // "POST" skips parsing.
        if ("GET".equals(apiEntity.getRequestMethod().toUpperCase(Locale.getDefault()))) {
            Gson gson = new Gson();
            try {
                entity = gson.fromJson(responseData, SystemSettingInfoEntity.class);
            } catch (JsonSyntaxException | JsonIOException e) {
                AppLogger.logDebug(TAG, e.toString());
                AppConstants.lastErrorCode = 5600;
                listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, entity);
                return;
            }
            if (listener != null) {
                listener.onResult(ResultCode.SUCCESS, entity);
            }
        } else {
            // Replies to a non-GET call count as success with a null entity, whatever the body
            // says.
            if (listener != null) {
                listener.onResult(ResultCode.SUCCESS, entity);
            }
        }
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return pendingCalls.poll();
    }

    public void requestSystemSetting(String gwId) {
        apiEntity = new TurnSendApiEntity();
        // The gateway id goes into the inner query string as is, e.g. "g1" gives
        // "/remote/v1/api/setup/system?gwid=g1".
        apiEntity.setApiName("/remote/v1/api/setup/system?gwid=" + gwId);
        apiEntity.setRequestMethod("GET");
        apiEntity.setHeaderParam(getHeaderParams());
        Gson gson = new Gson();
        String json = gson.toJson(apiEntity);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, json);
        okhttp3.MediaType mediaType = okhttp3.MediaType.get("application/json");
        okhttp3.RequestBody body = okhttp3.RequestBody.create(json.getBytes(), mediaType);

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("https://service.example/remote/v1/app/common/transfer");
        builder.post(body);
        pendingCalls.push(builder.build());
    }
}
