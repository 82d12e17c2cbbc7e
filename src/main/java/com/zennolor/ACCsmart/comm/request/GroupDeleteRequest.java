package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.GroupDelete;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import L7.B_2;
import L7.C_2;
import L7.e_2;
import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

/**
 * Queues group deletions. Each deleteGroup call adds one request carrying the group ID as JSON.
 */
public class GroupDeleteRequest extends BaseApiRequest {

    private static final String TAG = "B";

    /**
     * Requests waiting to be sent, taken one at a time by buildRequest.
     */
    private LinkedList requestQueue = null;

    /**
     * Constructor
     * @param context Context
     */
    public GroupDeleteRequest(Context context) {
        super(context);
        this.requestQueue = new LinkedList();
    }

    @Override
    protected void onRequestFailed(e_2 requestInfo, ResultCode errorCode) {
        if (listener != null) {
            listener.onResult(errorCode, null);
        }
    }

    @Override
    protected void onRequestSucceeded(e_2 requestInfo, String content) {
        CommonResultEntity resultEntity = null;
        try {
            Gson gson = new Gson();
            // Empty content parses to null with Gson, and that null still reaches the listener as
            // SUCCESS.
            resultEntity = gson.fromJson(content, CommonResultEntity.class);
        } catch (JsonSyntaxException | JsonIOException ex) {
            AppLogger.logDebug(TAG, ex.toString());
            // Malformed JSON becomes FAILURE_SERVER_INTERNAL. AppConstants.retryCount is static,
            // so this write is not per request.
            AppConstants.retryCount = 5600;
            listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            return;
        }
        if (listener != null) {
            listener.onResult(ResultCode.SUCCESS, resultEntity);
        }
    }

    @Override
    protected B_2 buildRequest() {
        // Last in, first out: calling deleteGroup(1) and then deleteGroup(2) before a send builds
        // group 2's request first. Returns null once the queue is empty.
        return (B_2)requestQueue.poll();
    }

    public void deleteGroup(Integer groupId) {
        GroupDelete param = new GroupDelete();
        param.setGroupId(groupId);
        Gson gson = new Gson();
        String jsonPram = gson.toJson(param);
        StringBuilder logData = new StringBuilder();
        logData.append("[DELETE][JSON]");
        AppLogger.logInfo(TAG, logData.toString());
        AppLogger.logInfo(TAG, jsonPram);
        C_2 body = C_2.c(AppConstants.jsonMediaType, jsonPram);

        B_2.a_2 requestBuilder = new B_2.a_2();
        B_2 request = requestBuilder
                .w("https://api.example/device/group")
                .d(body)
                .b();
        requestQueue.push(request);
    }
}
