/*
 * Fetches history data for a device and date by queueing JSON envelopes that describe a POST to
 * /deviceHistoryData, sent through the relay URL. Each request is tagged with a
 * VentilatorStatisticsHistoryRef that keeps the requested date and, for comparisons, a compare
 * flag. When a response is parsed, its data is stored on that same ref. In the batch flow,
 * onItemCompleted posts one result per request and onAllCompleted posts onFinish, both to
 * secondListener on mainHandler. In the single flow, onRequestSucceeded hands the ref to listener.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.StatisticsHistory;
import com.zennolor.ACCsmart.comm.request.body.TurnSendApiEntity;
import com.zennolor.ACCsmart.comm.request.body.VentilatorBodyParamBeanEntity;
import com.zennolor.ACCsmart.comm.request.body.VentilatorStatisticsHistoryRef;
import com.zennolor.ACCsmart.comm.request.entity.DeviceHistoryDataEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class VentilatorDeviceHistoryRequest extends BaseApiRequest {
    public static final String TAG = "VentilatorDeviceHistoryRequest";

    /**
     * Created in the constructor, so the queue exists before any enqueue call. Requests are pushed
     * and polled at the head, so they leave newest first.
     */
    private LinkedList pendingRequests = null;

    public VentilatorDeviceHistoryRequest(Context context) {
        super(context);
        pendingRequests = new LinkedList();
    }

    @Override
    protected void onRequestFailed(Call requestInfo, ResultCode resultCode) {
        if (this.listener != null) {
            this.listener.onResult(resultCode, null);
        }
    }

    @Override
    protected void onAllCompleted() {
        // The base handling runs before onFinish is posted.
        super.onAllCompleted();
        if (secondListener != null) {
            mainHandler.post(this::notifyFinished);
        }
    }

    @Override
    protected void onItemCompleted(Request request, RequestResult requestResult) {
        super.onItemCompleted(request, requestResult);
        // Both enqueue methods tag requests with a VentilatorStatisticsHistoryRef, which is how a
        // response is matched back to its date.
        VentilatorStatisticsHistoryRef ref = (VentilatorStatisticsHistoryRef) request.tag();
        if (requestResult.status == ResultCode.SUCCESS) {
            DeviceHistoryDataEntity dataEntity;
            Gson gson = new Gson();
            try {
                dataEntity = gson.fromJson(requestResult.body, DeviceHistoryDataEntity.class);
                // The receiver gets the ref and not the bare entity, so the date and compare flag
                // set at enqueue time arrive with the data.
                ref.setDataEntity(dataEntity);
            } catch (JsonSyntaxException | JsonIOException e) {
                AppLogger.logInfo(TAG, "- errorMsg - : " + e.getMessage());
                if (secondListener != null) {
                    // lastErrorCode is set to 5600 only when secondListener is present. Without a
                    // listener, a parse failure is just logged.
                    AppConstants.lastErrorCode = 5600;
                    mainHandler.post(() -> notifyInternalError(ref));
                }
                return;
            }

            if (secondListener != null) {
                // Posted only after a parse succeeded, so the ref passed on always holds the new
                // data.
                mainHandler.post(() -> notifySuccess(ref));
            }
        } else {
            if (secondListener != null) {
                mainHandler.post(() -> notifyFailure(requestResult, ref));
            }
        }
    }

    private void notifyFinished() {
        secondListener.onFinish();
    }

    private void notifyInternalError(VentilatorStatisticsHistoryRef ref) {
        secondListener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, ref);
    }

    private void notifySuccess(VentilatorStatisticsHistoryRef ref) {
        secondListener.onResult(ResultCode.SUCCESS, ref);
    }

    private void notifyFailure(RequestResult requestResult, VentilatorStatisticsHistoryRef ref) {
        secondListener.onResult(requestResult.status, ref);
    }

    @Override
    protected void onRequestSucceeded(Call requestInfo, String body) {
        // The single flow reads the same ref tag from the call's request.
        VentilatorStatisticsHistoryRef ventilatorStatisticsHistoryRef = (VentilatorStatisticsHistoryRef) requestInfo.request().tag();

        DeviceHistoryDataEntity dataEntity;
        Gson gson = new Gson();

        try {
            dataEntity = gson.fromJson(body, DeviceHistoryDataEntity.class);
            ventilatorStatisticsHistoryRef.setDataEntity(dataEntity);
        } catch (JsonSyntaxException | JsonIOException e) {
            e.printStackTrace();
            AppLogger.logDebug(TAG, e.toString());
            // A parse failure records 5600 and reports FAILURE_SERVER_INTERNAL with no ref, so the
            // caller cannot tell which date failed.
            AppConstants.lastErrorCode = 5600;
            if (this.listener != null) {
                this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            }
            return;
        }

        if (this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, ventilatorStatisticsHistoryRef);
        }
    }

    @Override
    protected Request buildRequest() {
        return (Request) this.pendingRequests.poll();
    }

    /**
     * Builds one history request for the device, date mode, OS time zone and date taken from
     * history, and tags it with a ref that starts out holding only the date.
     */
    public void enqueueHistory(StatisticsHistory history) {
        VentilatorStatisticsHistoryRef statisticsHistoryRef = new VentilatorStatisticsHistoryRef();
        // 日付情報をセットしておく
        statisticsHistoryRef.setDate(history.getDate());

        TurnSendApiEntity turnSendApiEntity = new TurnSendApiEntity();
        turnSendApiEntity.setServiceId("iaq");
        turnSendApiEntity.setApiName("/deviceHistoryData");
        turnSendApiEntity.setRequestMethod("POST");
        turnSendApiEntity.setHeaderParam(this.getHeaderParams());
        //body
        VentilatorBodyParamBeanEntity bodyParam = new VentilatorBodyParamBeanEntity();
        bodyParam.setDeviceGuid(history.getDeviceGuid());
        bodyParam.setDateMode(history.getDataMode());
        bodyParam.setOsTimezone(history.getOsTimezone());
        bodyParam.setDate(history.getDate());

        turnSendApiEntity.setBodyParam(bodyParam);

        Gson gson = new Gson();
        String json = gson.toJson(turnSendApiEntity);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, json);

        // リクエスト本体を生成し、リクエストに対して本体をセットし、さらにタグを作ってリクエストにセットする
        RequestBody requestBody = RequestBody.create(AppConstants.jsonMediaType, json);
        Request.Builder requestBuilder = new Request.Builder()
                .url("https://cloud.example/device/send")
                .post(requestBody)
                .tag(statisticsHistoryRef);
        Request request = requestBuilder.build();
        // Goes to the head of the queue, so it is sent before any requests already waiting.
        this.pendingRequests.push(request);
    }

    /**
     * Same as enqueueHistory, except the ref also records isHistoryItem as its compare flag, which
     * lets the receiver tell comparison results from plain ones.
     */
    public void enqueueHistoryCompare(StatisticsHistory history, boolean isHistoryItem) {
        VentilatorStatisticsHistoryRef statisticsHistoryRef = new VentilatorStatisticsHistoryRef();
        // 日付情報をセットしておく
        statisticsHistoryRef.setDate(history.getDate());

        statisticsHistoryRef.setCompare(isHistoryItem);

        TurnSendApiEntity turnSendApiEntity = new TurnSendApiEntity();
        turnSendApiEntity.setServiceId("iaq");
        turnSendApiEntity.setApiName("/deviceHistoryData");
        turnSendApiEntity.setRequestMethod("POST");
        turnSendApiEntity.setHeaderParam(this.getHeaderParams());
        //body
        VentilatorBodyParamBeanEntity bodyParam = new VentilatorBodyParamBeanEntity();
        bodyParam.setDeviceGuid(history.getDeviceGuid());
        bodyParam.setDateMode(history.getDataMode());
        bodyParam.setOsTimezone(history.getOsTimezone());
        bodyParam.setDate(history.getDate());

        turnSendApiEntity.setBodyParam(bodyParam);

        Gson gson = new Gson();
        String json = gson.toJson(turnSendApiEntity);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, json);

        // リクエスト本体を生成し、リクエストに対して本体をセットし、さらにタグを作ってリクエストにセットする
        RequestBody requestBody = RequestBody.create(AppConstants.jsonMediaType, json);
        Request.Builder requestBuilder = new Request.Builder()
                .url("https://cloud.example/device/send")
                .post(requestBody)
                .tag(statisticsHistoryRef);
        Request request = requestBuilder.build();
        this.pendingRequests.push(request);
    }

}
