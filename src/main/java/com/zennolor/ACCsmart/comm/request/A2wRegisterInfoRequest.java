/*
 * Fetches A2W registration info for a job status id and passes it on only if it both parses and
 * passes the shared validator. getA2wRegisterInfo queues the request, and buildRequest hands
 * queued requests to the base class newest first. onRequestSucceeded then parses, validates and
 * reports the result.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.entity.A2wRegisterInfoEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class A2wRegisterInfoRequest extends BaseApiRequest {
    private static final String TAG = "A2wRegisterInfoRequest";
    /**
     * Final and created in the constructor, so it is never null; poll yields null when it is
     * empty.
     */
    private final LinkedList<okhttp3.Request> pendingCalls;

    public A2wRegisterInfoRequest(Context context) {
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
        Gson gson = new Gson();
        A2wRegisterInfoEntity entity = null;
        try {
            entity = gson.fromJson(responseData, A2wRegisterInfoEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            // A parse failure reports FAILURE_SERVER_INTERNAL with a null entity and skips
            // validation.
            AppLogger.logDebug(TAG, e.toString());
            AppConstants.lastErrorCode = 5600;
            listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, entity);
            return;
        }
        // Parsed data that the validator rejects is reported as DATA_CHECK_FAIL, and the entity is
        // dropped, so the listener sees null.
        boolean isValid = RequestValidator.RequestValidatorHolder.INSTANCE.getValidator().validateA2wRegisterInfo(entity);
        if (isValid) {
            if (listener != null) {
                listener.onResult(ResultCode.SUCCESS, entity);
            }
        } else {
            if (listener != null) {
                listener.onResult(ResultCode.DATA_CHECK_FAIL, null);
            }
        }
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return pendingCalls.poll();
    }

    public void getA2wRegisterInfo(String jobStatusGuid) {
        // No get() call is made, but an OkHttp Request.Builder defaults to GET; the guid is
        // appended as is, without URL encoding.
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("https://service.example/device/a2wRegisterInfo/" + jobStatusGuid);
        pendingCalls.push(builder.build());
    }

}
