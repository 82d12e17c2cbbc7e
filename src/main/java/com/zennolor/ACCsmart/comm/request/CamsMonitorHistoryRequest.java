/*
 * Uploads CAMS monitor history records as JSON POST requests and reports each reply with a
 * CAMSMonitorHistoryRef that carries the record's date. enqueueHistory serializes a record with
 * Gson and builds a request tagged with a new ref, then pushes it onto requestQueue, and
 * buildRequest hands the requests out one at a time. Replies arrive by two paths:
 * onRequestSucceeded and onRequestFailed call listener directly, while onItemCompleted and
 * onAllCompleted post to secondListener through mainHandler. On both paths, a reply body Gson
 * cannot parse is reported as FAILURE_SERVER_INTERNAL and sets lastErrorCode to 5600.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.CAMSMonitorHistory;
import com.zennolor.ACCsmart.comm.request.body.CAMSMonitorHistoryRef;
import com.zennolor.ACCsmart.comm.request.entity.CAMSMonitorEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class CamsMonitorHistoryRequest extends BaseApiRequest {
    private static final String TAG = "CamsMonitorHistoryRequest";

    /**
     * Raw LinkedList of built requests, so buildRequest must cast each element back to
     * okhttp3.Request. push inserts at the head and poll removes from the head, so the most
     * recently enqueued request is handed out first.
     */
    private LinkedList requestQueue = null;

    public CamsMonitorHistoryRequest(Context context) {
        super(context);
        requestQueue = new LinkedList();
    }

    /**
     * エンキューする
     *
     * @param camsMonitorHistory CAMSモニター履歴
     */
    public void enqueueHistory(CAMSMonitorHistory camsMonitorHistory) {
        // The ref becomes the request's tag, which lets the reply callbacks find the record by its
        // date and store the parsed entity on it.
        CAMSMonitorHistoryRef camsMonitorHistoryRef = new CAMSMonitorHistoryRef();
        camsMonitorHistoryRef.setDate(camsMonitorHistory.getDate());

        final Gson gson = new Gson();
        final String json = gson.toJson(camsMonitorHistory);

        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, json);

        // The body goes out with AppConstants.jsonMediaType as its content type.
        final okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
        final okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("https://cloud.example/v1/deviceHistoryData/pairingData")
                .post(body).tag(camsMonitorHistoryRef);
        requestQueue.push(builder.build());
    }

    /**
     * 失敗通知処理
     */
    @Override
    protected void onRequestFailed(okhttp3.Call info, ResultCode type) {
        // Failures carry no ref, so the listener cannot tell which record failed.
        if (listener != null) {
            listener.onResult(type, null);
        }
    }

    @Override
    protected void onAllCompleted() {
        // onFinish is posted to mainHandler rather than called inline, so it runs only after any
        // per-item results posted earlier.
        if (secondListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    secondListener.onFinish();
                }
            });
        }
    }

    @Override
    protected void onItemCompleted(okhttp3.Request req, RequestResult result) {
        // The cast relies on every queued request carrying the CAMSMonitorHistoryRef tag set in
        // enqueueHistory.
        final CAMSMonitorHistoryRef camsMonitorHistoryRef = (CAMSMonitorHistoryRef) req.tag();
        if (result.status == ResultCode.SUCCESS) {
            final Gson gson = new Gson();
            CAMSMonitorEntity camsMonitorEntity;
            try {
                // The parsed entity is attached to the ref before success is posted, so
                // secondListener reads the reply from the ref it receives.
                camsMonitorEntity = gson.fromJson(result.body, CAMSMonitorEntity.class);
                camsMonitorHistoryRef.setCamsMonitorEntity(camsMonitorEntity);
            } catch (JsonSyntaxException | JsonIOException e) {
                if (secondListener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Here lastErrorCode is set inside the posted runnable, so it changes
                            // only when that runnable runs.
                            AppConstants.lastErrorCode = 5600;
                            secondListener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, camsMonitorHistoryRef);
                        }
                    });
                }
                // Returning here keeps the SUCCESS notification below from also being posted after
                // a parse error.
                return;
            }
            if (secondListener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        secondListener.onResult(ResultCode.SUCCESS, camsMonitorHistoryRef);
                    }
                });
            }
        } else {
            // Any status other than SUCCESS is passed through unchanged, together with the ref and
            // without parsing the body.
            if (secondListener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        secondListener.onResult(result.status, camsMonitorHistoryRef);
                    }
                });
            }
        }
    }

    /**
     * サーバー応答正常受信処理
     *
     * @param jsonResponse JSON形式のレスポンス
     */
    @Override
    protected void onRequestSucceeded(okhttp3.Call info, String jsonResponse) {
        // On this direct path the ref again comes from the request tag, and listener is called on
        // the calling thread without going through mainHandler.
        final CAMSMonitorHistoryRef camsMonitorHistoryRef = (CAMSMonitorHistoryRef) info.request().tag();
        final Gson gson = new Gson();
        CAMSMonitorEntity camsMonitorEntity;
        try {
            camsMonitorEntity = gson.fromJson(jsonResponse, CAMSMonitorEntity.class);
            camsMonitorHistoryRef.setCamsMonitorEntity(camsMonitorEntity);
        } catch (JsonSyntaxException | JsonIOException e) {
            // Here lastErrorCode is set at once, before listener is called, and the listener
            // receives null instead of the ref.
            AppConstants.lastErrorCode = 5600;
            if (listener != null) {
                listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            }
            return;
        }
        if (listener != null) {
            listener.onResult(ResultCode.SUCCESS, camsMonitorHistoryRef);
        }
    }

    @Override
    protected okhttp3.Request buildRequest() {
        // LinkedList.poll returns null once the queue is empty.
        return (okhttp3.Request) requestQueue.poll();
    }
}
