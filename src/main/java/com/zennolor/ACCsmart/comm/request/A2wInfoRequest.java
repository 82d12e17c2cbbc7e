/*
 * Queues a GET for one gateway's A2W info and turns the JSON reply into a CommonResultEntity for
 * the listener. getA2wInfo builds the URL and pushes the request, and the base class takes it back
 * through buildRequest. It then reports through onRequestSucceeded or onRequestFailed. push and
 * poll both work on the head of the list, so the most recently queued request is handed out first.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class A2wInfoRequest extends BaseApiRequest {
    private static final String TAG = "A2wInfoRequest";
    /**
     * Holds built requests until buildRequest takes them; poll returns null once the list is
     * empty.
     */
    private LinkedList<okhttp3.Request> pendingCalls = new LinkedList<okhttp3.Request>();

    public A2wInfoRequest(Context context) {
        super(context);
    }

    @Override
    protected void onRequestFailed(okhttp3.Call requestInfo, ResultCode result) {
        if (listener != null) {
            listener.onResult(result, null);
        }
    }

    @Override
    protected void onRequestSucceeded(okhttp3.Call requestInfo, String responseData) {
        CommonResultEntity entity = null;
        Gson gson = new Gson();
        try {
            entity = gson.fromJson(responseData, CommonResultEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            // A reply that does not parse as CommonResultEntity leaves entity null, so the
            // listener gets FAILURE_SERVER_INTERNAL with no data.
            AppLogger.logDebug(TAG, e.toString());
            AppConstants.lastErrorCode = 5600;
            listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, entity);
            return;
        }
        if (listener != null) {
            listener.onResult(ResultCode.SUCCESS, entity);
        }
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return pendingCalls.poll();
    }

    public void getA2wInfo(String gwId) {
        // A null or empty id keeps this empty, so the URL ends in '/a2wInfo/' with no segment.
        String gwIdEncram = "";
        if (!TextUtils.isEmpty(gwId)) {
            // '/' is replaced so the id stays a single path segment
            try {
                // For example "ab/c d" becomes "abfc d" and then "abfc+d", since URLEncoder writes
                // a space as '+'.
                gwIdEncram = URLEncoder.encode(gwId.replace("/", "f"), "utf-8");
            } catch (UnsupportedEncodingException e) {
                AppLogger.logInfo(TAG, e.getMessage());
                gwIdEncram     = gwId.replace("/", "f");
            }
        }
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url("https://service.example/device/a2wInfo/" + gwIdEncram).get();
        pendingCalls.push(requestBuilder.build());
    }
}
