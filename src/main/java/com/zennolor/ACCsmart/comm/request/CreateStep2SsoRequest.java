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

/**
 * Queues the step-2 SSO creation call. The inner API path and GET method are sent as JSON in the
 * body of a request to the svc transfer endpoint, not as the outer request's own method.
 */
public class CreateStep2SsoRequest extends BaseApiRequest {
    private static final String logTag = "d";

    /**
     * Created in the constructor. push and poll both work on the head, so the newest queued
     * request is returned first, and null once empty.
     */
    private LinkedList pendingRequests = null;

    public CreateStep2SsoRequest(Context context) {
        super(context);
        this.pendingRequests = new LinkedList();
    }

    @Override
    protected void onRequestFailed(L7.e_2 call, ResultCode resultCode) {
        if(this.listener != null) {
            this.listener.onResult(resultCode, null);
        }

    }// end method onRequestFailed()

    @Override
    protected void onRequestSucceeded(L7.e_2 call, String response) {
        A2wCreateStep2SsoEntity result;
        // Gson yields null for an empty response, which is still reported as SUCCESS.
        try {
            Gson gson = new Gson();
            result = gson.fromJson(response, A2wCreateStep2SsoEntity.class);
        } catch (JsonIOException | JsonSyntaxException e) {
            AppLogger.logDebug(logTag, e.toString());
            // Malformed JSON sets the shared retry count and reports a server internal failure
            // with null data.
            AppConstants.retryCount = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            return;
        }
        if(this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, result);
        }

    } // end method onRequestSucceeded()

    @Override
    protected L7.B_2 buildRequest() {
        return (L7.B_2)this.pendingRequests.poll();
    } // end method buildRequest()

    public void requestCreateStep2Sso() {
        TagEntity tagEntity = new TagEntity();
        TurnSendApiEntity apiEntity = new TurnSendApiEntity();
        apiEntity.setApiName("/remote/v1/api/request/create/step2/sso");
        apiEntity.setRequestMethod("GET");
        apiEntity.setHeaderParam(this.getHeaderParams());
        Gson gson = new Gson();
        String json = gson.toJson(apiEntity);
        AppLogger.logWarn(logTag, "[GET][JSON]");
        AppLogger.logWarn(logTag, json);
        tagEntity.setTurnSendApiEntity(apiEntity);
        L7.x_2 mediaType = L7.x_2.g("application/json");
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        L7.C_2 body = L7.C_2.f(json.getBytes(), mediaType);
        L7.B_2.a_2 builder = (new L7.B_2.a_2()).w("https://api.aircon.example/remote/v1/app/svc/transfer").l(body);
        this.pendingRequests.push(builder.b());
    }// end method requestCreateStep2Sso()

}
