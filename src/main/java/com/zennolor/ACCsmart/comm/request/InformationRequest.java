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

/**
 * Queues information deletes, wrapped as a DELETE to the information API and posted to the common
 * transfer endpoint, not the svc one.
 */
public class InformationRequest extends BaseApiRequest {
    private final static String logTag = "e";

    private LinkedList pendingRequests = null;
    /**
     * Replaced on every deleteInformation call, so it only ever holds the most recently built
     * entity.
     */
    TurnSendApiEntity turnSendApiEntity = new TurnSendApiEntity();

    public InformationRequest(Context context) {
        super(context);
        this.pendingRequests = new LinkedList();
    }// end

    @Override
    protected void onRequestFailed(L7.e_2 call, ResultCode resultCode) {
        if(this.listener != null) {
            this.listener.onResult(resultCode, null);
        }

    } // end method onRequestFailed()

    @Override
    protected void onRequestSucceeded(L7.e_2 call, String response) {
        CommonResultEntity result;
        // An empty response parses to null and is still passed on as SUCCESS.
        try {
            Gson gson = new Gson();
            result = gson.fromJson(response, CommonResultEntity.class);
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
        // Newest pushed request comes out first, and null once the queue is empty.
        return (L7.B_2)this.pendingRequests.poll();
    } // end method buildRequest()

    /**
     * The message id is the only body field. The DELETE method and path live inside the wrapper,
     * and the outer body is JSON bytes in the platform default charset.
     */
    public void deleteInformation(int messageId) {
        VentilatorBodyParamBeanEntity bodyParam = new VentilatorBodyParamBeanEntity();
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
        L7.x_2 mediaType = L7.x_2.g("application/json");
        L7.C_2 body = L7.C_2.f(json.getBytes(), mediaType);
        L7.B_2.a_2 builder = (new L7.B_2.a_2()).w("https://api.aircon.example/remote/v1/app/common/transfer").l(body);
        this.pendingRequests.push(builder.b());
    }// end deleteInformation

}
