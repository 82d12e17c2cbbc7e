/*
 * Requests a step-2 SSO result by wrapping the inner API call in a JSON envelope and POSTing it to
 * a transfer endpoint. Any successful reply is parsed into an A2wCreateStep2SsoEntity.
 * requestCreateStep2Sso builds and queues the request, buildRequest hands it out, and the two
 * callbacks pass the outcome to the listener.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.TurnSendApiEntity;
import com.zennolor.ACCsmart.comm.request.entity.A2wCreateStep2SsoEntity;
import com.zennolor.ACCsmart.comm.request.entity.TagEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class CreateStep2SsoRequest extends BaseApiRequest {
    private static final String logTag = "CreateStep2SsoRequest";

    /**
     * Built requests: push and poll both use the head, so the newest is handed out first.
     */
    private LinkedList pendingRequests = null;

    public CreateStep2SsoRequest(Context context) {
        super(context);
        this.pendingRequests = new LinkedList();
    }

    @Override
    protected void onRequestFailed(okhttp3.Call call, ResultCode resultCode) {
        if(this.listener != null) {
            this.listener.onResult(resultCode, null);
        }

    }// end method onRequestFailed()

    @Override
    protected void onRequestSucceeded(okhttp3.Call call, String response) {
        // Unlike the agreement requests, every successful reply is parsed, whatever the HTTP
        // method.
        A2wCreateStep2SsoEntity result;
        try {
            Gson gson = new Gson();
            result = gson.fromJson(response, A2wCreateStep2SsoEntity.class);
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
        return (okhttp3.Request)this.pendingRequests.poll();
    } // end method buildRequest()

    public void requestCreateStep2Sso() {
        TagEntity tagEntity = new TagEntity();
        TurnSendApiEntity apiEntity = new TurnSendApiEntity();
        // The inner path and the method "GET" travel inside the envelope, together with the header
        // parameters from getHeaderParams. The outer HTTP call is a POST to the transfer URL.
        apiEntity.setApiName("/remote/v1/api/request/create/step2/sso");
        apiEntity.setRequestMethod("GET");
        apiEntity.setHeaderParam(this.getHeaderParams());
        Gson gson = new Gson();
        String json = gson.toJson(apiEntity);
        AppLogger.logWarn(logTag, "[GET][JSON]");
        AppLogger.logWarn(logTag, json);
        tagEntity.setTurnSendApiEntity(apiEntity);
        okhttp3.MediaType mediaType = okhttp3.MediaType.get("application/json");
        // getBytes encodes the JSON with the platform default charset. This create overload takes
        // the bytes first and the media type second.
        okhttp3.RequestBody body = okhttp3.RequestBody.create(json.getBytes(), mediaType);
        okhttp3.Request.Builder builder = (new okhttp3.Request.Builder()).url("https://api.aircon.example/remote/v1/app/svc/transfer").post(body);
        this.pendingRequests.push(builder.build());
    }// end method requestCreateStep2Sso()

}
