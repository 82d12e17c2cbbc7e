/*
 * Sends the stored FCM token to the cloud as a POST when one exists, and reports to listener only
 * success or the error code, always with a null result.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zennolor.ACCsmart.comm.request.body.IpdToken;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.LinkedList;

import app.network.BaseApiRequest;

public class DeviceTokenRequest extends BaseApiRequest {

    private static final String TAG = "DeviceTokenRequest";
    /**
     * Raw LinkedList, so buildRequest must cast; push and poll both work at the head, last in
     * first out.
     */
    private LinkedList requests = null;

    public DeviceTokenRequest(Context context) {
        super(context);
        requests = new LinkedList();
    }

    @Override
    protected void onRequestFailed(okhttp3.Call requestInfo, app.network.ResultCode errorCode) {
        if (this.listener != null) {
            this.listener.onResult(errorCode, null);
        }

    }

    @Override
    protected void onRequestSucceeded(okhttp3.Call requestInfo, String body) {
        // The response body is ignored; success reports a null result.
        if (this.listener != null) {
            this.listener.onResult(app.network.ResultCode.SUCCESS, null);
        }

    }

    @Override
    protected okhttp3.Request buildRequest() {
        return (okhttp3.Request) this.requests.poll();
    }

    public void postDeviceToken() {
        String fcmToken = AppState.getFcmToken();
        // With no token nothing is queued, so buildRequest finds the queue empty and poll returns
        // null.
        if (!TextUtils.isEmpty(fcmToken)) {
            IpdToken bodyParam = new IpdToken();
            bodyParam.setDeviceToken(fcmToken);
            Gson gson = new Gson();
            String json = gson.toJson(bodyParam);
            // The body carries the device token, so it is not logged.
            com.zennolor.ACCsmart.utils.AppLogger.logWarn(TAG, "[POST][JSON]");
            okhttp3.RequestBody body = okhttp3.RequestBody.create(app.network.AppConstants.jsonMediaType, json);
            okhttp3.Request.Builder requestBuilder = (new okhttp3.Request.Builder()).url("https://cloud.example/auth/token/deviceToken").post(body);
            okhttp3.Request request = requestBuilder.build();
            requests.push(request);
        } else {
            com.zennolor.ACCsmart.utils.AppLogger.logWarn(DeviceTokenRequest.TAG, "No token");
        }

    }
}
