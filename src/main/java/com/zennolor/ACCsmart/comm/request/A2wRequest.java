/*
 * Turns an A2W update into a queued JSON POST and turns the reply back into a result for one
 * listener. setUpdateInfo serializes the info with Gson and pushes the request onto
 * pendingRequests, and buildRequest hands the queued requests out. The reply reaches
 * onRequestSucceeded, which parses it, or onRequestFailed, and both report through the listener
 * given to setResultListener.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.A2wUpdateInfo;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

import callback.ResponseCallback;

/**
 * Sends the A2W device selection (the new device, the one it replaces and its group) and reports a
 * CommonResultEntity, whose a2wErrorCode is set when the adapter service refused it.
 */
public class A2wRequest extends BaseApiRequest {
    private static final String TAG = "A2wRequest";
    /**
     * Used as a stack: push adds at the head and poll takes from the head, so the most recently
     * queued update is built first.
     */
    private LinkedList<okhttp3.Request> pendingRequests = new LinkedList<>();

    public A2wRequest(Context context) {
        super(context);
    }

    /**
     * Same as setListener, typed for the CommonResultEntity this request reports.
     */
    public void setResultListener(ResponseCallback<CommonResultEntity> resultListener) {
        setListener(resultListener);
    }

    /**
     * Queues the POST of the update info; execute sends it.
     */
    public void setUpdateInfo(A2wUpdateInfo updateInfo) {
        String json = new Gson().toJson(updateInfo);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, json);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("https://service.example/device/a2wInfoUpdate").post(body);
        pendingRequests.push(builder.build());
    }

    @Override
    protected okhttp3.Request buildRequest() {
        // Returns null once every queued request has been taken.
        return pendingRequests.poll();
    }

    @Override
    protected void onRequestFailed(okhttp3.Call requestInfo, ResultCode result) {
        // No body was read, so the listener receives only the failing code with a null entity.
        if (listener != null) {
            listener.onResult(result, null);
        }
    }

    @Override
    protected void onRequestSucceeded(okhttp3.Call requestInfo, String responseData) {
        CommonResultEntity entity;
        try {
            entity = new Gson().fromJson(responseData, CommonResultEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            AppLogger.logDebug(TAG, e.toString());
            // The error code is recorded even when no listener is set. The listener then sees
            // FAILURE_SERVER_INTERNAL rather than the network outcome.
            AppConstants.lastErrorCode = 5600;
            if (listener != null) {
                listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            }
            return;
        }
        if (listener != null) {
            listener.onResult(ResultCode.SUCCESS, entity);
        }
    }
}
