/*
 * Fetches the message list with a GET and hands the parsed MessageListEntity to the listener.
 * requestMessageList stores one request in a field, and buildRequest returns it. The callbacks
 * report SUCCESS with the entity, FAILURE_SERVER_INTERNAL on a parse error, or the failure code
 * with null.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.entity.MessageListEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class MessageListRequest extends BaseApiRequest {

    /**
     * Holds a single request; calling requestMessageList again replaces it, and buildRequest
     * returns null until it has been called once.
     */
    private okhttp3.Request request = null;
    private static final String TAG = "MessageListRequest";

    public MessageListRequest(Context context) {
        super(context);
    }

    public void requestMessageList() {
        String url = "https://cloud.example/message";
        this.request = new okhttp3.Request.Builder().url(url).get().build();
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return this.request;
    }

    @Override
    protected void onRequestSucceeded(okhttp3.Call requestInfo, String result) {
        MessageListEntity listEntity = null;
        try{
            Gson gson = new Gson();
            // No validation follows, so whatever Gson builds, including null for an empty body, is
            // reported as SUCCESS.
            listEntity = gson.fromJson(result, MessageListEntity.class);
        }catch (JsonSyntaxException | JsonIOException e){
            AppLogger.logDebug(TAG,e.toString());
            AppConstants.lastErrorCode = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL,null);
            return;
        }
        if (this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, listEntity);
        }
    }

    @Override
    protected void onRequestFailed(okhttp3.Call requestInfo, ResultCode code) {
        // send error message back to upper layer
        if (this.listener != null) {
            this.listener.onResult(code, null);
        }
    }

}
