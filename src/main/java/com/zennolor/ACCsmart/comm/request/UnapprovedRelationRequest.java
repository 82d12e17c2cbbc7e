/*
 * Records an unapproved end-user device relation. It wraps a POST to the relation API in a
 * TurnSendApiEntity envelope and sends it to the svc transfer endpoint, and replies are parsed
 * into a CommonResultEntity for the listener. createUnapprovedRelation builds and queues the
 * request, buildRequest hands out the most recently queued one, and the callbacks report either
 * the parsed result or the failure code.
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

public class UnapprovedRelationRequest extends BaseApiRequest {
    private final static String logTag = "UnapprovedRelationRequest";

    /**
     * Stack of built requests: push and poll both use the head, so the newest is handed out first.
     */
    private LinkedList pendingRequests = null;

    public UnapprovedRelationRequest(Context context) {
        super(context);
        this.pendingRequests = new LinkedList();
    }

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

    /**
     * Both arguments go into the body unchanged. approvalDate is sent as the caller's string, so
     * its format is whatever the caller passes.
     */
    public void createUnapprovedRelation(String unapprovedEnduserDeviceId, String approvalDate) {
        VentilatorBodyParamBeanEntity bodyParam = new VentilatorBodyParamBeanEntity();
        bodyParam.setUnapprovedEnduserDeviceId(unapprovedEnduserDeviceId);
        bodyParam.setApprovalDate(approvalDate);
        TagEntity tagEntity = new TagEntity();
        TurnSendApiEntity apiEntity = new TurnSendApiEntity();
        apiEntity.setApiName("/remote/v1/api/unapproved/enduser/relation");
        apiEntity.setRequestMethod("POST");
        // The inner path, method and header parameters ride inside the envelope. The outer HTTP
        // call to the transfer URL is also a POST.
        apiEntity.setHeaderParam(this.getHeaderParams());
        apiEntity.setBodyParam(bodyParam);
        Gson gson = new Gson();
        String json = gson.toJson(apiEntity);
        AppLogger.logWarn(logTag, "[POST][JSON]");
        AppLogger.logWarn(logTag, json);
        tagEntity.setTurnSendApiEntity(apiEntity);
        okhttp3.MediaType mediaType = okhttp3.MediaType.get("application/json");
        // getBytes encodes the JSON with the platform default charset. This create overload takes
        // the bytes first and the media type second.
        okhttp3.RequestBody body = okhttp3.RequestBody.create(json.getBytes(), mediaType);
        okhttp3.Request.Builder builder = (new okhttp3.Request.Builder()).url("https://api.aircon.example/remote/v1/app/svc/transfer").post(body);
        this.pendingRequests.push(builder.build());
    } // end method createUnapprovedRelation()

}
