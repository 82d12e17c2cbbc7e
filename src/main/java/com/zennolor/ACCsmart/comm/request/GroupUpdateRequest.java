/*
 * Sends a change of a group's name to the server. updateGroup turns the group id and the new name
 * into JSON, wraps them in an HTTP PUT and queues it, and buildRequest returns the queued requests
 * one per call. onRequestFailed forwards the error code to listener. onRequestSucceeded parses the
 * response into a CommonResultEntity and reports it with SUCCESS.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.GroupChange;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class GroupUpdateRequest extends BaseApiRequest {

    private static final String TAG = "GroupUpdateRequest";

    /**
     * Requests waiting to be sent, taken one at a time by buildRequest.
     */
    private LinkedList requestQueue = null;

    /**
     * Constructor
     * @param context Context
     */
    public GroupUpdateRequest(Context context) {
        super(context);
        this.requestQueue = new LinkedList();
    }

    @Override
    protected void onRequestFailed(Call requestInfo, ResultCode errorCode) {
        // Does nothing when no listener is set.
        if (listener != null) {
            listener.onResult(errorCode, null);
        }
    }

    @Override
    protected void onRequestSucceeded(Call requestInfo, String content) {
        CommonResultEntity resultEntity = null;
        try {
            Gson gson = new Gson();
            // An empty body makes Gson return null, which still reaches listener as SUCCESS.
            resultEntity = gson.fromJson(content, CommonResultEntity.class);
        } catch (JsonSyntaxException | JsonIOException ex) {
            AppLogger.logDebug(TAG, ex.toString());
            // A body that is not valid JSON is reported as FAILURE_SERVER_INTERNAL, after the
            // shared AppConstants.lastErrorCode is set.
            AppConstants.lastErrorCode = 5600;
            listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            return;
        }
        if (listener != null) {
            listener.onResult(ResultCode.SUCCESS, resultEntity);
        }
    }

    @Override
    protected Request buildRequest() {
        // The queue is last in, first out: updateGroup pushes to the head and poll removes from
        // the head. Two updates queued before any are taken come out newest first, and an empty
        // queue gives null.
        return (Request)requestQueue.poll();
    }

    /**
     * Builds and queues the request only; it is sent only if buildRequest is called later.
     */
    public void updateGroup(Integer groupId, String groupName) {
        GroupChange param = new GroupChange();
        param.setGroupName(groupName);
        param.setGroupId(groupId);

        Gson gson = new Gson();
        String jsonPram = gson.toJson(param);
        StringBuilder logData = new StringBuilder();
        logData.append("[PUT][JSON]");
        AppLogger.logInfo(TAG, logData.toString());
        AppLogger.logInfo(TAG, jsonPram);
        RequestBody body = RequestBody.create(AppConstants.jsonMediaType, jsonPram);

        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder
                .url("https://api.example/device/group")
                .put(body)
                .build();
        requestQueue.push(request);
    }
}
