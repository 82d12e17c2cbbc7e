/*
 * Sends a group deletion to the server. deleteGroup turns the group id into JSON, builds an HTTP
 * DELETE with that body and queues it, and buildRequest returns the queued requests one per call.
 * onRequestFailed forwards an error code to listener. onRequestSucceeded parses a response body
 * into a CommonResultEntity and passes it on with SUCCESS.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.GroupDelete;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class GroupDeleteRequest extends BaseApiRequest {

    private static final String TAG = "GroupDeleteRequest";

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
    protected void onRequestFailed(Call requestInfo, ResultCode errorCode) {
        // The listener may be unset, and in that case the failure is dropped.
        if (listener != null) {
            listener.onResult(errorCode, null);
        }
    }

    @Override
    protected void onRequestSucceeded(Call requestInfo, String content) {
        CommonResultEntity resultEntity = null;
        try {
            Gson gson = new Gson();
            // Gson returns null for an empty body, so listener can receive SUCCESS with a null
            // entity.
            resultEntity = gson.fromJson(content, CommonResultEntity.class);
        } catch (JsonSyntaxException | JsonIOException ex) {
            AppLogger.logDebug(TAG, ex.toString());
            // Malformed JSON becomes FAILURE_SERVER_INTERNAL. AppConstants.lastErrorCode is static,
            // so this write is not per request.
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
        // Returns null once the queue is empty. deleteGroup uses push, which inserts at the head,
        // and poll also takes from the head, so the most recently queued request is returned
        // first.
        return (Request)requestQueue.poll();
    }

    /**
     * Only builds and queues the request; nothing is sent here.
     */
    public void deleteGroup(Integer groupId) {
        GroupDelete param = new GroupDelete();
        param.setGroupId(groupId);
        Gson gson = new Gson();
        String jsonPram = gson.toJson(param);
        StringBuilder logData = new StringBuilder();
        logData.append("[DELETE][JSON]");
        AppLogger.logInfo(TAG, logData.toString());
        AppLogger.logInfo(TAG, jsonPram);
        RequestBody body = RequestBody.create(AppConstants.jsonMediaType, jsonPram);

        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder
                .url("https://api.example/device/group")
                .delete(body)
                .build();
        requestQueue.push(request);
    }
}
