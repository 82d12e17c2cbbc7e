/*
 * Sends a logout as a POST with an empty JSON body and reports the parsed common result to the
 * listener. logout queues the request and buildRequest hands it out. A success is reported with
 * the parsed entity, and a failure with the given ResultCode and null.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

import java.util.LinkedList;

public class LogoutRequest extends BaseApiRequest {

    private static final String TAG = "LogoutRequest";

    private LinkedList requestQueue = null;

    public LogoutRequest(Context context) {
        super(context);
        requestQueue = new LinkedList();
    }

    public void logout(String clientId) {
        String url = "https://cloud.example/auth/v2/logout";
        // The body is empty, so clientId does not reach the server through it.
        okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, "");

        // clientId is attached only as the request tag.
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(url).post(body).tag(clientId);

        requestQueue.push(requestBuilder.build());
    }

    @Override
    protected okhttp3.Request buildRequest() {
        // Returns null when nothing is queued; the most recently pushed request comes first.
        return (okhttp3.Request) requestQueue.poll();
    }

    @Override
    protected void onRequestSucceeded(okhttp3.Call requestInfo, String result) {
        CommonResultEntity entity = null;
        try{
            // An empty response body parses to null and is still reported as SUCCESS.
            entity = new Gson().fromJson(result, CommonResultEntity.class);
        }catch (JsonSyntaxException | JsonIOException e){
            AppLogger.logDebug(TAG,e.toString());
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
}
