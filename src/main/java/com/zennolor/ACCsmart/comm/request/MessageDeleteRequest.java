package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.MessageDelete;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

import java.util.LinkedList;

/**
 * Deletes one message on the server and reports the parsed common result.
 */
public class MessageDeleteRequest extends BaseApiRequest {

    private static final String TAG = "I";

    private LinkedList requestQueue = null;

    public MessageDeleteRequest(Context context) {
        super(context);
        requestQueue = new LinkedList();
    }

    public void deleteMessage(int messageId) {
        MessageDelete body = new MessageDelete();
        // The message id travels in the JSON body; the URL is the same one the message list uses.
        body.setMessageId(messageId);

        Gson gson = new Gson();
        String jsonString = gson.toJson(body);
        AppLogger.logWarn(TAG, "[DELETE][JSON]");
        AppLogger.logWarn(TAG, jsonString);

        L7.C_2 requestBody = L7.C_2.c(AppConstants.jsonMediaType, jsonString);
        String url = "https://cloud.example/message";
        L7.B_2.a_2 requestBuilder = new L7.B_2.a_2().w(url).d(requestBody);

        // push and poll both use the head, so requests run newest first; buildRequest returns null
        // when the queue is empty.
        requestQueue.push(requestBuilder.b());
    }

    @Override
    protected L7.B_2 buildRequest() {
        return (L7.B_2) requestQueue.poll();
    }

    @Override
    protected void onRequestSucceeded(L7.e_2 requestInfo, String result) {
        CommonResultEntity entity = null;
        try{
            entity = new Gson().fromJson(result, CommonResultEntity.class);
        }catch (JsonSyntaxException | JsonIOException e){
            AppLogger.logDebug(TAG,e.toString());
            // retryCount is a static field, so this value is shared by all request classes.
            AppConstants.retryCount = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL,null);
            return;
        }
        if (this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, entity);
        }
    }

    @Override
    protected void onRequestFailed(L7.e_2 requestInfo, ResultCode code) {
        // send error message back to upper layer
        if (this.listener != null) {
            this.listener.onResult(code, null);
        }
    }
}
