/*
 * Fetches registration info for one device GUID with a queued GET and hands the parsed
 * HphwDeviceRegisterInfoEntity to listener; enqueueDeviceRegisterInfo must have queued a request
 * before buildRequest can return one.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.entity.HphwDeviceRegisterInfoEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class DeviceRegisterInfoRequest extends BaseApiRequest {

    private LinkedList pendingRequests = null;
    private static final String logTag = "DeviceRegisterInfoRequest";

    public DeviceRegisterInfoRequest(Context context) {
        super(context);
        this.pendingRequests = new LinkedList();
    }

    @Override
    protected void onRequestFailed(okhttp3.Call call, ResultCode code) {
        // Failed calls reach listener with their code and no data.
        if (this.listener != null) {
            this.listener.onResult(code, (Object) null);
        }

    }

    @Override
    protected void onRequestSucceeded(okhttp3.Call call, String response) {
        HphwDeviceRegisterInfoEntity infoEntity;
        try {
            // A parse error records 5600 in AppConstants.lastErrorCode and reports
            // FAILURE_SERVER_INTERNAL with no data; the return keeps the success callback from
            // firing as well.
            infoEntity = (new Gson()).fromJson(response, HphwDeviceRegisterInfoEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            AppLogger.logDebug(logTag, e.toString());
            AppConstants.lastErrorCode = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, (Object) null);
            return;
        }

        if (this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, infoEntity);
        }

    }

    @Override
    protected okhttp3.Request buildRequest() {
        // Returns null once nothing is queued.
        return (okhttp3.Request) this.pendingRequests.poll();
    }

    public void enqueueDeviceRegisterInfo(String deviceGuid) {
        String url = "https://cloud.aircon.example/hphw/deviceRegisterInfo?deviceGuid=" + deviceGuid;

        okhttp3.Request.Builder builder = (new okhttp3.Request.Builder()).url(url).get();
        // push puts this GET at the head of the queue, so the most recently queued GUID is fetched
        // first.
        this.pendingRequests.push(builder.build());
    }
}
