/*
 * Holds one request at a time to link or unlink a skill: requestEnableAndLink POSTs the given link
 * codes as JSON and requestDisableAndUnlink sends a DELETE. Any response is parsed into a generic
 * map of String to Object for listener.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.Map;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class WwaRequest extends BaseApiRequest {
    private static final String TAG = WwaRequest.class.getSimpleName();
    /**
     * The only request kept; each request method overwrites it, and buildRequest returns it
     * without clearing.
     */
    private okhttp3.Request request = null;

    public WwaRequest(Context context) {
        super(context);
    }

    protected void onRequestFailed(okhttp3.Call requestInfo, app.network.ResultCode errorCode) {
        if (this.listener != null) {
            this.listener.onResult(errorCode, (Object) null);
        }

    }

    protected void onRequestSucceeded(okhttp3.Call requestInfo, String body) {
        Gson gson = new Gson();
        Map pairedStatusEntity = null;
        try {
            // The anonymous TypeToken keeps the generic Map type at runtime; Gson reads JSON
            // numbers inside it as Double values.
            pairedStatusEntity = gson.fromJson(body, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            AppLogger.logDebug(TAG, e.toString());
            AppConstants.lastErrorCode = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, (Object) null);
            return;
        }

        if (this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, pairedStatusEntity);
        }

    }

    protected okhttp3.Request buildRequest() {
        return this.request;
    }

    public void requestDisableAndUnlink() {
        String url = "https://cloud.example/skillEnablement/disableAndUnlink";
        this.request = (new okhttp3.Request.Builder())
                .url(url)
                .delete()
                .build();
    }

    public void requestEnableAndLink(Map linkCodes) {
        String url = "https://cloud.example/skillEnablement/enableAndLink";
        Gson gson = new Gson();
        // A null linkCodes serializes to the JSON text null.
        String jsonBody = gson.toJson(linkCodes);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, jsonBody);
        this.request = (new okhttp3.Request.Builder())
                .url(url)
                .post(body)
                .build();
    }
}
