/*
 * Registers a sharing token with the server. registerShareToken wraps the token in a
 * DeviceSharingRegister body, serializes it with Gson and queues a POST to the sharing link
 * register endpoint. buildRequest hands that request out. The reply comes back through listener,
 * parsed into a DeviceSharingRegisterEntity on success, or reported as a failure status otherwise.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.DeviceSharingRegister;
import com.zennolor.ACCsmart.comm.request.entity.DeviceSharingRegisterEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

public class SharingRegisterRequest extends BaseApiRequest {
    private final static String TAG = "SharingRegisterRequest";
    /**
     * Pending requests, filled by registerShareToken and drained by buildRequest.
     */
    private LinkedList requestQueue = null;

    public SharingRegisterRequest(Context context) {
        super(context);
        this.requestQueue = new LinkedList();
    }

    @Override
    protected void onRequestFailed(Call requestInfo, ResultCode resultCode) {
        // A failed call has no parsed result, so listener gets the status with a null payload.
        if (this.listener != null) {
            this.listener.onResult(resultCode, null);
        }
    }

    @Override
    protected void onRequestSucceeded(Call requestInfo, String body) {
        DeviceSharingRegisterEntity entity;
        try {
            Gson gson = new Gson();
            entity = gson.fromJson(body, DeviceSharingRegisterEntity.class);
        } catch (JsonSyntaxException | JsonIOException ex) {
            AppLogger.logDebug(TAG, ex.toString());
            // A body Gson cannot parse is reported with a null entity and 5600 recorded in
            // lastErrorCode.
            AppConstants.lastErrorCode = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            return;
        }
        if (this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, entity);
        }
    }

    @Override
    protected Request buildRequest() {
        // poll returns null once the queue is empty.
        return (Request) this.requestQueue.poll();
    }

    public void registerShareToken(String token) {
        DeviceSharingRegister registerToken = new DeviceSharingRegister();
        registerToken.setShareToken(token);
        String jsonOfParam = new Gson().toJson(registerToken);
        // Only the method marker is logged, not the JSON that carries the token.
        AppLogger.logWarn(TAG, "[POST][JSON]");
        RequestBody body = RequestBody.create(AppConstants.jsonMediaType, jsonOfParam);
        Request.Builder builder = new Request.Builder();
        builder.url("https://cloud.example/auth/sharingLink/register");
        builder.post(body);
        this.requestQueue.push(builder.build());
    }
}
