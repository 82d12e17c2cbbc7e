/*
 * Posts a model number and a device communication id as JSON to the model number check endpoint,
 * then reports the parsed common result to the listener. checkModelNumber builds the request and
 * queues it. buildRequest hands queued requests out. The two callbacks turn the response into a
 * listener call that carries a ResultCode and either the entity or null.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.DeviceModelInfo;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

import java.util.LinkedList;

public class DeviceModelCheckRequest extends BaseApiRequest {

    private static final String TAG = "DeviceModelCheckRequest";

    /**
     * Holds built okhttp requests; push inserts at the head and poll takes from the head, so the
     * most recently queued request is handed out first.
     */
    private LinkedList requestQueue = null;

    public DeviceModelCheckRequest(Context context) {
        super(context);
        requestQueue = new LinkedList();
    }

    /**
     * Only stages the request and sends nothing; both values go into the body unchecked, and Gson
     * leaves null fields out of the JSON by default.
     */
    public void checkModelNumber(String moduleNumber,String deviceCommId) {
        DeviceModelInfo body = new DeviceModelInfo();
        body.setModuleNumber(moduleNumber);
        body.setDeviceCommId(deviceCommId);

        Gson gson = new Gson();
        String jsonString = gson.toJson(body);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, jsonString);

        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(AppConstants.jsonMediaType, jsonString);
        String url = "https://cloud.example/device/modelNumberCheck";

        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(url).post(requestBody);

        requestQueue.push(requestBuilder.build());
    }

    @Override
    protected okhttp3.Request buildRequest() {
        // Returns null once the queue is empty.
        return (okhttp3.Request) requestQueue.poll();
    }

    @Override
    protected void onRequestSucceeded(okhttp3.Call requestInfo, String result) {
        CommonResultEntity entity = null;
        try{
            // A body that is not valid JSON lands in the catch; an empty body makes Gson return
            // null, which is still passed on below with SUCCESS.
            entity = new Gson().fromJson(result, CommonResultEntity.class);
        }catch (JsonSyntaxException | JsonIOException e){
            AppLogger.logDebug(TAG,e.toString());
            // lastErrorCode is static and is set before the listener hears of the parse failure.
            AppConstants.lastErrorCode = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL,null);
            return;
        }
        if (this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, entity);
        }
    }

    @Override
    protected void onRequestFailed(okhttp3.Call requestInfo, ResultCode code) {
        // send error message back to upper layer
        if (this.listener != null) {
            // A failure passes on the code it was given, with no entity.
            this.listener.onResult(code, null);
        }
    }

}
