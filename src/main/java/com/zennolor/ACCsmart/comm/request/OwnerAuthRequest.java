/*
 * Sends an owner authentication request for a gateway through a common transfer endpoint and
 * reports the parsed CommonResultEntity to the listener. requestOwnerAuth puts the gateway id, app
 * password and message into a body object. It wraps that body, the inner API path, method and
 * headers in a TurnSendApiEntity and POSTs the result as JSON. buildRequest gives queued requests
 * back from the head of pendingCalls, newest first.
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

public class OwnerAuthRequest extends BaseApiRequest {
    private static final String TAG = "OwnerAuthRequest";
    /**
     * Replaced with a new instance on every requestOwnerAuth call, so it describes the most recent
     * request.
     */
    TurnSendApiEntity apiEntity = new TurnSendApiEntity();
    private LinkedList<okhttp3.Request> pendingCalls = null;

    public OwnerAuthRequest(Context context) {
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
        CommonResultEntity entity = null;
        Gson gson = new Gson();
        try {
            entity = gson.fromJson(responseData, CommonResultEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            // Only a JSON parse failure turns a received reply into FAILURE_SERVER_INTERNAL; any
            // content that parses is passed on as SUCCESS.
            AppLogger.logDebug(TAG, e.toString());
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

    public void requestOwnerAuth(String gwid, String userAppPassword, String userMessage) {
        VentilatorBodyParamBeanEntity bodyParam = new VentilatorBodyParamBeanEntity();
        bodyParam.setGwid(gwid);
        bodyParam.setUserAppPassword(userAppPassword);
        bodyParam.setUserMessage(userMessage);
        TagEntity tagEntity = new TagEntity();
        apiEntity = new TurnSendApiEntity();
        apiEntity.setApiName("/remote/v1/api/auth/owner");
        apiEntity.setRequestMethod("POST");
        apiEntity.setHeaderParam(getHeaderParams());
        apiEntity.setBodyParam(bodyParam);
        Gson gson = new Gson();
        String json = gson.toJson(apiEntity);
        // Only the label is logged here, not the JSON, which carries the user's app password.
        AppLogger.logWarn(TAG, "[POST][JSON]");
        tagEntity.setTurnSendApiEntity(apiEntity);

        // This class builds its own application/json media type rather than using
        // AppConstants.jsonMediaType as the /device/send requests do.
        okhttp3.MediaType mediaType = okhttp3.MediaType.get("application/json");
        okhttp3.RequestBody body = okhttp3.RequestBody.create(json.getBytes(), mediaType);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("https://service.example/remote/v1/app/common/transfer");
        builder.post(body);
        pendingCalls.push(builder.build());
    }
}
