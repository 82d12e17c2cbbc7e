package com.zennolor.ACCsmart.comm.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zennolor.ACCsmart.comm.request.body.IpdToken;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.LinkedList;

import app.network.BaseApiRequest;

public class DeviceTokenRequest extends BaseApiRequest {

    private static final String TAG = "W";
    /**
     * This is a raw LinkedList, and buildRequest casts each polled element back, so only request
     * objects may be pushed.
     */
    private LinkedList requests = null;

    public DeviceTokenRequest(Context context) {
        super(context);
        requests = new LinkedList();
    }

    @Override
    protected void onRequestFailed(L7.e_2 requestInfo, app.network.ResultCode errorCode) {
        if (this.listener != null) {
            this.listener.onResult(errorCode, null);
        }

    }

    @Override
    protected void onRequestSucceeded(L7.e_2 requestInfo, String body) {
        // The response body is ignored, and success passes a null result.
        if (this.listener != null) {
            this.listener.onResult(app.network.ResultCode.SUCCESS, null);
        }

    }

    @Override
    protected L7.B_2 buildRequest() {
        // This returns null when nothing was queued, for example after postDeviceToken found no
        // token.
        L7.B_2 request = (L7.B_2) this.requests.poll();
        return request;
    }

    public void postDeviceToken() {
        String fcmToken = AppState.getFcmToken();
        // Without a stored FCM token, nothing is queued and only a warning is logged.
        if (!TextUtils.isEmpty(fcmToken)) {
            L7.B_2.a_2 requestBuilder = null;
            IpdToken bodyParam = new IpdToken();
            bodyParam.setDeviceToken(fcmToken);
            Gson gson = new Gson();
            String json = gson.toJson(bodyParam);
            String TAG = DeviceTokenRequest.TAG;
            // The body carries the device token, so it is not logged.
            com.zennolor.ACCsmart.utils.AppLogger.logWarn(TAG, "[POST][JSON]");
            L7.C_2 body = L7.C_2.c(app.network.AppConstants.jsonMediaType, json);
            requestBuilder = (new L7.B_2.a_2()).w("https://cloud.example/auth/token/deviceToken").l(body);
            L7.B_2 request = requestBuilder.b();
            requests.push(request);
        } else {
            com.zennolor.ACCsmart.utils.AppLogger.logWarn(DeviceTokenRequest.TAG, "No token");
        }

    }
}
