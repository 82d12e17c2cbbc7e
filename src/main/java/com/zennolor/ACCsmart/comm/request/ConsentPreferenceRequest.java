/*
 * Fetches the user's consent preference status and reports it to listener as a
 * ConsentPreferenceEntity. requestConsentStatus queues a GET, and buildRequest hands it out.
 * onRequestSucceeded parses the body only for GET requests and reports SUCCESS with null for any
 * other method. onRequestFailed passes the result code through with null.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.entity.ConsentPreferenceEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;
import java.util.Locale;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class ConsentPreferenceRequest extends BaseApiRequest {
    private static final String TAG = "ConsentPreferenceRequest";

    /**
     * Requests are pushed to the head and polled from the head, so the newest request is served
     * first.
     */
    private LinkedList requestQueue = null;

    public ConsentPreferenceRequest(Context context) {
        super(context);
        requestQueue = new LinkedList();
    }

    /**
     * 失敗通知処理
     */
    @Override
    protected void onRequestFailed(okhttp3.Call info, ResultCode type) {
        if (listener != null) {
            listener.onResult(type, null);
        }
    }

    /**
     * サーバー応答正常受信処理
     *
     * @param jsonResponse JSON形式のレスポンス
     */
    @Override
    protected void onRequestSucceeded(okhttp3.Call info, String jsonResponse) {
        // Upper-casing makes the check ignore the case of the value from method().
        if ("GET".equals(info.request().method().toUpperCase(Locale.getDefault()))) {
            final ConsentPreferenceEntity entity;
            final Gson gson = new Gson();
            try {
                // If parsing fails, the error is logged, lastErrorCode is set to 5600 and
                // FAILURE_SERVER_INTERNAL is reported with no entity.
                entity = gson.fromJson(jsonResponse, ConsentPreferenceEntity.class);
            } catch (JsonSyntaxException | JsonIOException e) {
                AppLogger.logDebug(TAG, e.toString());
                AppConstants.lastErrorCode = 5600;
                listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
                return;
            }
            if (listener != null) {
                listener.onResult(ResultCode.SUCCESS, entity);
            }
        } else {
            if (listener != null) {
                // GET以外はレスポンスを解析しない
                listener.onResult(ResultCode.SUCCESS, null);
            }
        }
    }

    @Override
    protected okhttp3.Request buildRequest() {
        // Returns null when nothing is queued.
        return (okhttp3.Request) requestQueue.poll();
    }

    /**
     * 同意状態取得のリクエストをエンキューする
     */
    public void requestConsentStatus() {
        AppLogger.logWarn(TAG, "[GET]");
        // The request has no body and no tag, so onRequestSucceeded can tell it apart only by its
        // HTTP method.
        final okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("https://cloud.example/auth/v2/consentPreference/status")
                .get();
        requestQueue.push(builder.build());
    }
}
