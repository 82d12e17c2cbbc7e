/*
 * Deletes an information message by id through the common transfer endpoint. deleteInformation
 * wraps a DELETE call in a TurnSendApiEntity envelope, POSTs it as JSON and pushes the request
 * onto pendingRequests. buildRequest hands out the newest queued request, and replies are parsed
 * into a CommonResultEntity for the listener.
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

public class InformationRequest extends BaseApiRequest {
    private final static String logTag = "InformationRequest";

    /**
     * Stack of built requests: push and poll both use the head, so the newest comes out first.
     */
    private LinkedList pendingRequests = null;
    /**
     * Replaced on every deleteInformation call, so it holds the envelope of the most recent call.
     * The instance created here is overwritten before any use.
     */
    TurnSendApiEntity turnSendApiEntity = new TurnSendApiEntity();

    public InformationRequest(Context context) {
        super(context);
        this.pendingRequests = new LinkedList();
    }// end

    @Override
    protected void onRequestFailed(okhttp3.Call call, ResultCode resultCode) {
        if(this.listener != null) {
            this.listener.onResult(resultCode, null);
        }

    } // end method onRequestFailed()

    @Override
    protected void onRequestSucceeded(okhttp3.Call call, String response) {
        CommonResultEntity result;
        try {
            Gson gson = new Gson();
            result = gson.fromJson(response, CommonResultEntity.class);
        } catch (JsonIOException | JsonSyntaxException e) {
            AppLogger.logDebug(logTag, e.toString());
            AppConstants.lastErrorCode = 5600;
            // For an unparseable body, the numeric code is recorded in AppConstants.lastErrorCode
            // and FAILURE_SERVER_INTERNAL is reported with null data.
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            return;
        }
        if(this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, result);
        }

    } // end method onRequestSucceeded()

    @Override
    protected okhttp3.Request buildRequest() {
        // Returns null when nothing is queued.
        return (okhttp3.Request)this.pendingRequests.poll();
    } // end method buildRequest()

    public void deleteInformation(int messageId) {
        VentilatorBodyParamBeanEntity bodyParam = new VentilatorBodyParamBeanEntity();
        // The message id is the only body field; the headers come from getHeaderParams.
        bodyParam.setMessageId(messageId);
        TagEntity tagEntity = new TagEntity();
        this.turnSendApiEntity = new TurnSendApiEntity();
        this.turnSendApiEntity.setApiName("/remote/v1/api/information");
        this.turnSendApiEntity.setRequestMethod("DELETE");
        this.turnSendApiEntity.setHeaderParam(this.getHeaderParams());
        this.turnSendApiEntity.setBodyParam(bodyParam);
        Gson gson = new Gson();
        String json = gson.toJson(this.turnSendApiEntity);
        AppLogger.logWarn(logTag, "[POST][JSON]");
        AppLogger.logWarn(logTag, json);
        tagEntity.setTurnSendApiEntity(this.turnSendApiEntity);
        okhttp3.MediaType mediaType = okhttp3.MediaType.get("application/json");
        // getBytes encodes the JSON with the platform default charset before it is wrapped as the
        // body.
        okhttp3.RequestBody body = okhttp3.RequestBody.create(json.getBytes(), mediaType);
        // This request goes to the common transfer path, not the svc transfer path used by
        // CreateStep2SsoRequest and UnapprovedRelationRequest.
        okhttp3.Request.Builder builder = (new okhttp3.Request.Builder()).url("https://api.aircon.example/remote/v1/app/common/transfer").post(body);
        this.pendingRequests.push(builder.build());
    }// end deleteInformation

}
