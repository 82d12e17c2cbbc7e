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

/**
 * Sends one group registration with the given name and reports the parsed CommonResultEntity to
 * listener.
 */
public class GroupRegisterRequest extends BaseApiRequest {

    private LinkedList pendingRequests = null;
    private static final String logTag3 = "C";

    public GroupRegisterRequest(Context context) {
        super(context);
        this.pendingRequests = new LinkedList();
    }

    @Override
    protected void onRequestFailed(L7.e_2 call, ResultCode code) {
        if (this.listener != null) {
            this.listener.onResult(code, (Object) null);
        }
    }

    @Override
    protected void onRequestSucceeded(L7.e_2 call, String response) {
        CommonResultEntity resultEntity;
        try {
            resultEntity = (CommonResultEntity) (new Gson()).fromJson(response, CommonResultEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            AppLogger.logDebug(logTag3, e.toString());
            AppConstants.retryCount = 5600;
            // A parse failure reports FAILURE_SERVER_INTERNAL with a null result.
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, (Object) null);
            return;
        }

        if (this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, resultEntity);
        }

    }

    @Override
    protected L7.B_2 buildRequest() {
        // push adds at the head and poll takes from the head, so when several registrations are
        // queued the newest goes out first.
        return (L7.B_2) this.pendingRequests.poll();
    }

    public void enqueueGroupRegister(String groupName) {
        GroupRegister register = new GroupRegister();
        register.setGroupName(groupName);
        String json = (new Gson()).toJson(register);
        AppLogger.logWarn(logTag3, "[POST][JSON]");
        AppLogger.logWarn(logTag3, json);
        L7.C_2 body = L7.C_2.c(AppConstants.jsonMediaType, json);
        L7.B_2.a_2 builder = (new L7.B_2.a_2()).w("https://cloud.aircon.example/device/group").l(body);
        this.pendingRequests.push(builder.b());
    }
}
