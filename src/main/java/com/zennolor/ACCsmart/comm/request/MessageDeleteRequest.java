/*
 * Deletes a message by id in one of two ways. deleteMessage sends a DELETE with a JSON body
 * straight to the message endpoint. enqueueDeleteMessage wraps the same operation in a POST to the
 * device send endpoint, naming the service, API path, method and headers in the payload. Both
 * methods only queue the request, which buildRequest then hands out. Both share the same
 * callbacks, which parse a common result entity and pass it to the listener.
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

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

import java.util.LinkedList;

public class MessageDeleteRequest extends BaseApiRequest {

    private static final String TAG = "MessageDeleteRequest";

    /**
     * Shared by both delete paths; push and poll both use the head, so whichever request was
     * queued last is built first.
     */
    private LinkedList requestQueue = null;

    public MessageDeleteRequest(Context context) {
        super(context);
        requestQueue = new LinkedList();
    }

    public void deleteMessage(int messageId) {
        // The id is an int and is not checked, so zero or negative ids are sent as given.
        MessageDelete body = new MessageDelete();
        body.setMessageId(messageId);

        Gson gson = new Gson();
        String jsonString = gson.toJson(body);
        AppLogger.logWarn(TAG, "[DELETE][JSON]");
        AppLogger.logWarn(TAG, jsonString);

        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(AppConstants.jsonMediaType, jsonString);
        String url = "https://cloud.example/message";
        // The DELETE carries a body, which okhttp's delete(RequestBody) allows.
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(url).delete(requestBody);

        requestQueue.push(requestBuilder.build());
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return (okhttp3.Request) requestQueue.poll();
    }

    @Override
    protected void onRequestSucceeded(okhttp3.Call requestInfo, String result) {
        CommonResultEntity entity = null;
        try{
            // Both request shapes are parsed the same way, so this callback cannot tell which of
            // the two succeeded.
            entity = new Gson().fromJson(result, CommonResultEntity.class);
        }catch (JsonSyntaxException | JsonIOException e){
            AppLogger.logDebug(TAG,e.toString());
            // lastErrorCode is a static field, so this value is shared by all request classes.
            AppConstants.lastErrorCode = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL,null);
            return;
        }
        if (this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, entity);
        }
    }

    @Override
    protected void onRequestFailed(okhttp3.Call requestInfo, ResultCode code) {
        // send error message back to upper layer
        if (this.listener != null) {
            this.listener.onResult(code, null);
        }
    }

    /**
     * Deletes one message of the ventilator (iaq) service: the DELETE /message call goes wrapped in
     * a POST to the device send address, with the id in its body.
     */
    public void enqueueDeleteMessage(int messageId) {
        TurnSendApiEntity turnSendApiEntity = new TurnSendApiEntity();
        turnSendApiEntity.setServiceId("iaq");
        turnSendApiEntity.setApiName("/message");
        turnSendApiEntity.setRequestMethod("DELETE");
        // Header params are read from the base class when the request is queued, so the wrapped
        // call carries the headers current at that moment.
        turnSendApiEntity.setHeaderParam(this.getHeaderParams());
        VentilatorBodyParamBeanEntity bodyParam = new VentilatorBodyParamBeanEntity();
        bodyParam.setMessageId(messageId);
        turnSendApiEntity.setBodyParam(bodyParam);

        String json = new Gson().toJson(turnSendApiEntity);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, json);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder()
                .url("https://cloud.example/device/send")
                .post(requestBody);
        // Shares the queue with deleteMessage, so if both are queued, this one is built first when
        // it was pushed last.
        requestQueue.push(requestBuilder.build());
    }
}
