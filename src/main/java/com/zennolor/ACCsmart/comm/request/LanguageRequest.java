/*
 * Sends the chosen app language to the server as a plain JSON object, with no envelope, and
 * reports the parsed CommonResultEntity to the listener. updateLanguage builds and queues the
 * POST, and buildRequest hands queued requests out newest first.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.AppSettings;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class LanguageRequest extends BaseApiRequest {
    private final static String logTag = "LanguageRequest";

    /**
     * Stack of built requests: push and poll both use the head.
     */
    private LinkedList pendingRequests = null;

    public LanguageRequest(Context context) {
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
            // For a body Gson cannot parse, the numeric code is recorded in
            // AppConstants.lastErrorCode and FAILURE_SERVER_INTERNAL is reported with null data.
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

    public void updateLanguage(int language) {
        AppSettings settings = new AppSettings();
        // The body is the Gson form of a fresh AppSettings with this language set. It is sent with
        // AppConstants.jsonMediaType.
        settings.setLanguage(language);
        Gson gson = new Gson();
        String json = gson.toJson(settings);
        AppLogger.logWarn(logTag, "[POST][JSON]");
        AppLogger.logWarn(logTag, json);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
        okhttp3.Request.Builder builder = (new okhttp3.Request.Builder()).url("https://api.aircon.example/language").post(body);
        this.pendingRequests.push(builder.build());
    } // end method updateLanguage()

}
