package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.TurnSendApiEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceListEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

/**
 * Lists devices of one type through the iaq device send address. The response is parsed as
 * DeviceListEntity for every call.
 */
public class DeviceListRequest extends BaseApiRequest {
    private static final String TAG = "c0";
    private LinkedList<L7.B_2> pendingCalls7 = null;

    public DeviceListRequest(Context context) {
        super(context);
        pendingCalls7 = new LinkedList<>();
    }

    @Override
    protected void onRequestFailed(L7.e_2 requestInfo, ResultCode result) {
        if (listener != null) {
            listener.onResult(result, null);
        }
    }

    @Override
    protected void onRequestSucceeded(L7.e_2 requestInfo, String responseData) {
        DeviceListEntity entity = null;
        Gson gson = new Gson();
        try {
            entity = gson.fromJson(responseData, DeviceListEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            AppLogger.logDebug(TAG, e.toString());
            // retryCount is static on AppConstants and is set to the same value in every request
            // class.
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
        // Both push and poll work at the head, so the most recent getDeviceList call is sent
        // first. Returns null when empty.
        return pendingCalls7.poll();
    }

    public void getDeviceList(String deviceType) {
        // A local apiEntity per call means no field carries over from an earlier request.
        TurnSendApiEntity apiEntity = new TurnSendApiEntity();
        apiEntity.setServiceId("iaq");
        // deviceType is not encoded: "X" gives "/device/deviceList?deviceType=X", and null gives
        // "deviceType=null".
        apiEntity.setApiName("/device/deviceList?deviceType=" + deviceType);
        apiEntity.setRequestMethod("GET");
        apiEntity.setHeaderParam(getHeaderParams());
        Gson gson = new Gson();
        String json = gson.toJson(apiEntity);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, json);
        L7.C_2 body = L7.C_2.c(AppConstants.jsonMediaType, json);
        L7.B_2.a_2 requestBuilder = new L7.B_2.a_2().w("https://service.example/device/send").u(deviceType);
        requestBuilder.l(body);
        pendingCalls7.push(requestBuilder.b());
    }
}
