/*
 * Queues requests that each delete one message by id. Each is wrapped as a JSON envelope
 * describing a DELETE on /message and POSTed to the relay URL. buildRequest takes them from the
 * head of the queue. The response is parsed into a CommonResultEntity for the listener, while
 * transport failures and unparseable bodies reach the listener with no data.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.MessageDelete;
import com.zennolor.ACCsmart.comm.request.body.TurnSendApiEntity;
import com.zennolor.ACCsmart.comm.request.body.VentilatorBodyParamBeanEntity;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class MessageDeleteRequest2 extends BaseApiRequest {
    private static final String TAG = "MessageDeleteRequest2";
    private LinkedList pendingRequests = new LinkedList();

    public MessageDeleteRequest2(Context context) {
        super(context);
    }

    @Override
    protected void onRequestFailed(Call requestInfo, ResultCode resultCode) {
        if (this.listener != null) {
            this.listener.onResult(resultCode, null);
        }
    }


    @Override
    protected void onRequestSucceeded(Call requestInfo, String responseBody) {
        // 返ってきたデータを解析する
        CommonResultEntity commonResultEntity;
        Gson gson = new Gson();

        try {
            // A body Gson cannot parse is logged, records 5600 in AppConstants.lastErrorCode and
            // is reported as FAILURE_SERVER_INTERNAL.
            commonResultEntity = gson.fromJson(responseBody, CommonResultEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            AppLogger.logDebug(TAG, e.toString());
            AppConstants.lastErrorCode = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            return;
        }

        if (this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, commonResultEntity);
        }
    }

    @Override
    protected Request buildRequest() {
        // Returns the most recently pushed request first, or null once the queue is empty.
        return (Request) this.pendingRequests.poll();
    }

    /**
     * The id is copied through a MessageDelete object into the body parameters, so the envelope
     * carries it as bodyParam rather than in the path.
     */
    public void enqueueDeleteMessage(int messageId) {
        MessageDelete messageDelete = new MessageDelete();

        messageDelete.setMessageId(messageId);

        TurnSendApiEntity turnSendApiEntity = new TurnSendApiEntity();
        turnSendApiEntity.setServiceId("iaq");
        turnSendApiEntity.setApiName("/message");
        turnSendApiEntity.setRequestMethod("DELETE");
        turnSendApiEntity.setHeaderParam(this.getHeaderParams());
        //body
        VentilatorBodyParamBeanEntity bodyParam = new VentilatorBodyParamBeanEntity();
        bodyParam.setMessageId(messageDelete.getMessageId());

        turnSendApiEntity.setBodyParam(bodyParam);

        Gson gson = new Gson();
        String json = gson.toJson(turnSendApiEntity);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, json);
        RequestBody requestBody = RequestBody.create(AppConstants.jsonMediaType, json);
        // No tag is set, so the result handlers here cannot tell which message id a response
        // answers.
        Request.Builder requestBuilder = new Request.Builder()
                .url("https://cloud.example/device/send")
                .post(requestBody);
        this.pendingRequests.push(requestBuilder.build());
    }

}
