/*
 * Creates a device group by name. enqueueGroupRegister serialises a GroupRegister body and queues
 * it as a JSON POST, buildRequest hands the request out, and the reply is parsed into
 * CommonResultEntity and reported to listener; failed calls are passed on with their ResultCode
 * and no data.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.GroupRegister;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class GroupRegisterRequest extends BaseApiRequest {

    private LinkedList pendingRequests = null;
    private static final String logTag = "GroupRegisterRequest";

    public GroupRegisterRequest(Context context) {
        super(context);
        this.pendingRequests = new LinkedList();
    }

    @Override
    protected void onRequestFailed(okhttp3.Call call, ResultCode code) {
        if (this.listener != null) {
            this.listener.onResult(code, (Object) null);
        }
    }

    @Override
    protected void onRequestSucceeded(okhttp3.Call call, String response) {
        CommonResultEntity resultEntity;
        try {
            // Parse errors record 5600 in AppConstants.lastErrorCode and report
            // FAILURE_SERVER_INTERNAL with no result, and returning there keeps SUCCESS from
            // following.
            resultEntity = (new Gson()).fromJson(response, CommonResultEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            AppLogger.logDebug(logTag, e.toString());
            AppConstants.lastErrorCode = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, (Object) null);
            return;
        }

        if (this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, resultEntity);
        }

    }

    @Override
    protected okhttp3.Request buildRequest() {
        // Returns null once nothing is queued.
        return (okhttp3.Request) this.pendingRequests.poll();
    }

    public void enqueueGroupRegister(String groupName) {
        GroupRegister register = new GroupRegister();
        register.setGroupName(groupName);
        // The serialised body is logged at warn level before it is sent.
        String json = (new Gson()).toJson(register);
        AppLogger.logWarn(logTag, "[POST][JSON]");
        AppLogger.logWarn(logTag, json);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
        okhttp3.Request.Builder builder = (new okhttp3.Request.Builder()).url("https://cloud.aircon.example/device/group").post(body);
        // push puts this POST at the head of the queue, so the group queued last is sent first.
        this.pendingRequests.push(builder.build());
    }
}
