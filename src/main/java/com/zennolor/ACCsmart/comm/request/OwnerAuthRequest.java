package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.TurnSendApiEntity;
import com.zennolor.ACCsmart.comm.request.body.VentilatorBodyParamBeanEntity;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.TagEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

/**
 * Sends the owner authentication (gateway id, app password, user message) as a POST through the
 * common transfer call and reports a CommonResultEntity.
 */
public class OwnerAuthRequest extends BaseApiRequest {
    private static final String TAG = "a";
    TurnSendApiEntity apiEntity = new TurnSendApiEntity();
    private LinkedList<L7.B_2> pendingCalls4 = null;

    public OwnerAuthRequest(Context context) {
        super(context);
        pendingCalls4 = new LinkedList<>();
    }

    @Override
    protected void onRequestFailed(L7.e_2 requestInfo, ResultCode result) {
        if (listener != null) {
            listener.onResult(result, null);
        }
    }

    @Override
    protected void onRequestSucceeded(L7.e_2 requestInfo, String responseData) {
        CommonResultEntity entity = null;
        Gson gson = new Gson();
        try {
            // Gson returns null for an empty body, so an empty response reaches the listener as
            // SUCCESS with a null entity.
            entity = gson.fromJson(responseData, CommonResultEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            AppLogger.logDebug(TAG, e.toString());
            AppConstants.retryCount = 5600;
            listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, entity);
            return;
        }
        if (listener != null) {
            listener.onResult(ResultCode.SUCCESS, entity);
        }
    }

    @Override
    protected L7.B_2 buildRequest() {
        // The newest pushed request is polled first. Returns null when the queue is empty.
        return pendingCalls4.poll();
    }

    public void requestOwnerAuth(String gwid, String userAppPassword, String userMessage) {
        VentilatorBodyParamBeanEntity bodyParam = new VentilatorBodyParamBeanEntity();
        bodyParam.setGwid(gwid);
        bodyParam.setUserAppPassword(userAppPassword);
        bodyParam.setUserMessage(userMessage);
        TagEntity tagEntity = new TagEntity();
        // A fresh apiEntity per call keeps fields from an earlier request out of this body.
        apiEntity = new TurnSendApiEntity();
        apiEntity.setApiName("/remote/v1/api/auth/owner");
        apiEntity.setRequestMethod("POST");
        apiEntity.setHeaderParam(getHeaderParams());
        apiEntity.setBodyParam(bodyParam);
        Gson gson = new Gson();
        // The serialized apiEntity carries the target path, method, headers and body. The builder
        // always gets the same transfer address.
        String json = gson.toJson(apiEntity);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        tagEntity.setTurnSendApiEntity(apiEntity);

        L7.x_2 mediaType = L7.x_2.g("application/json");
        L7.C_2 body = L7.C_2.f(json.getBytes(), mediaType);
        L7.B_2.a_2 builder = new L7.B_2.a_2().w("https://service.example/remote/v1/app/common/transfer");
        builder.l(body);
        pendingCalls4.push(builder.b());
    }
}
