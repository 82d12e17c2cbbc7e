/*
 * Posts a pairing status control body as JSON and, on success, returns the control together with
 * the parsed common result. controlPairingStatus queues a request tagged with a ref entity that
 * holds the caller's control. onRequestSucceeded reads that tag from the finished call, attaches
 * the result and hands it to the listener. A parse error sets the shared error code and reports
 * FAILURE_SERVER_INTERNAL with null.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.PairStatusControl;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairStatusControlRefEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

import java.util.LinkedList;

public class PairStatusControlRequest extends BaseApiRequest {

    private static final String TAG = "PairStatusControlRequest";
    /**
     * push and poll both use the head, so the last queued control is built first.
     */
    private final LinkedList requestQueue = new LinkedList();

    public PairStatusControlRequest(Context context) {
        super(context);
    }

    public void controlPairingStatus(PairStatusControl postBody) {
        Gson gson = new Gson();
        // Only the nested body is serialized; the full control object is kept in the tag.
        String jsonString = gson.toJson(postBody.getPairStatusControlBody());
        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, jsonString);

        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(AppConstants.jsonMediaType, jsonString);
        String url = "https://cloud.example/v1/deviceStatus/pairingStatus/control";

        PairStatusControlRefEntity refEntity = new PairStatusControlRefEntity();
        refEntity.setControl(postBody);
        // The tag lets the success callback recover which control a given answer belongs to.
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(url).tag(refEntity).post(requestBody);

        requestQueue.push(requestBuilder.build());
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return (okhttp3.Request) requestQueue.poll();
    }

    @Override
    protected void onRequestSucceeded(okhttp3.Call requestInfo, String result) {
        CommonResultEntity commonResultEntity;
        try {
            Gson gson = new Gson();
            commonResultEntity = gson.fromJson(result, CommonResultEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            // lastErrorCode is static, so this value reaches every request class.
            AppConstants.lastErrorCode = 5600;
            if (this.listener != null) {
                this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            }
            return;
        }
        // The cast holds because controlPairingStatus is the only method here that queues
        // requests, and it always sets this tag type.
        PairStatusControlRefEntity refEntity = (PairStatusControlRefEntity) requestInfo.request().tag();
        refEntity.setResult(commonResultEntity);
        if (this.listener != null) {
            // The listener receives the ref entity, which carries both the control and the result.
            this.listener.onResult(ResultCode.SUCCESS, refEntity);
        }
    }

    @Override
    protected void onRequestFailed(okhttp3.Call requestInfo, ResultCode code) {
        if (listener != null) {
            listener.onResult(code, null);
        }
    }

}
