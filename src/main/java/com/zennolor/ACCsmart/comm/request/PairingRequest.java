/*
 * Creates, renames and deletes device pairings through one pairing endpoint, using POST, PUT or
 * DELETE depending on the operation. Each public method serializes a small body, logs it and
 * queues the request, and buildRequest hands queued requests out latest first. On success, the raw
 * response string goes to the listener unparsed, so callers do their own decoding.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.zennolor.ACCsmart.comm.request.body.PairedChanged;
import com.zennolor.ACCsmart.comm.request.body.PairedCreate;
import com.zennolor.ACCsmart.comm.request.body.PairedDelete;
import com.zennolor.ACCsmart.utils.AppLogger;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

import java.util.LinkedList;

public class PairingRequest extends BaseApiRequest {

    /**
     * One queue serves all three operations; push and poll both use the head, so the latest call
     * is built first.
     */
    private final LinkedList requestQueue = new LinkedList();

    private static final String TAG = "PairingRequest";

    public PairingRequest(Context context) {
        super(context);
    }

    public void createPairing(PairedCreate body) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(body);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, jsonString);

        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(AppConstants.jsonMediaType, jsonString);
        String url = "https://cloud.example/v1/device/pairing/";

        // Only creation tags its request, and it tags it with the body itself.
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(url).tag(body).post(requestBody);

        requestQueue.push(requestBuilder.build());
    }

    public void changePairingName(String guid, String alias) {
        // guid fills the pairing id and alias the new name; neither is checked for null or empty.
        PairedChanged body = new PairedChanged();
        body.setPairingId(guid);
        body.setPairingName(alias);

        Gson gson = new Gson();
        String jsonString = gson.toJson(body);
        AppLogger.logWarn(TAG, "[PUT][JSON]");
        AppLogger.logWarn(TAG, jsonString);

        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(AppConstants.jsonMediaType, jsonString);
        String url = "https://cloud.example/v1/device/pairing/";
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(url).put(requestBody);

        requestQueue.push(requestBuilder.build());
    }

    public void deletePairing(String guid) {
        PairedDelete body = new PairedDelete();
        body.setPairingId(guid);

        Gson gson = new Gson();
        String jsonString = gson.toJson(body);
        AppLogger.logWarn(TAG, "[DELETE][JSON]");
        AppLogger.logWarn(TAG, jsonString);

        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(AppConstants.jsonMediaType, jsonString);
        String url = "https://cloud.example/v1/device/pairing/";
        // The delete carries its id in a JSON body rather than in the URL.
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(url).delete(requestBody);

        requestQueue.push(requestBuilder.build());
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return (okhttp3.Request) requestQueue.poll();
    }

    @Override
    protected void onRequestSucceeded(okhttp3.Call requestInfo, String result) {
        if (this.listener != null) {
            // No parsing or validation happens here; the listener gets the body string as
            // received, even when it is empty.
            this.listener.onResult(ResultCode.SUCCESS, result);
        }
    }

    @Override
    protected void onRequestFailed(okhttp3.Call requestInfo, ResultCode code) {
        // send error message back to upper layer
        if (this.listener != null) {
            this.listener.onResult(code, null);
        }
    }
}
