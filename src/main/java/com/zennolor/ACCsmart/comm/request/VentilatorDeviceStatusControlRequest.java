/*
 * Sends ventilator status control commands through a generic device send endpoint. Each control is
 * wrapped in a TurnSendApiEntity that names service "iaq", API "/deviceStatus/control", method
 * POST, the headers from getHeaderParams() and a body with the device GUID and parameters. Each
 * request is tagged with a TagEntity that holds a VentilatorDeviceStatusControlRefEntity, which
 * lets replies be matched back to their control. Per-item results and the final finish reach
 * secondListener through runnables posted on mainHandler, while onRequestSucceeded and
 * onRequestFailed call listener directly.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.TurnSendApiEntity;
import com.zennolor.ACCsmart.comm.request.body.VentilatorBodyParamBeanEntity;
import com.zennolor.ACCsmart.comm.request.body.VentilatorDeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.TagEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;
import java.util.List;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class VentilatorDeviceStatusControlRequest extends BaseApiRequest {
    private static final String TAG = "VentilatorDeviceStatusControlRequest";

    /**
     * enqueueControl reuses this one tag object and replaces its contents on each call, while
     * enqueueControls builds a new TagEntity for each control.
     */
    TagEntity tagEntity = new TagEntity();
    /**
     * push and poll both work at the head of the list, so requests are handed out newest first.
     */
    private LinkedList requestQueue = new LinkedList<>();

    public VentilatorDeviceStatusControlRequest(Context context) {
        super(context);
    }

    /**
     * These notify helpers are called only from posted lambdas that were created after a
     * secondListener null check, so they do not check it themselves.
     */
    private void notifyFinish() {
        secondListener.onFinish();
    }

    private void notifyServerError(final VentilatorDeviceStatusControlRefEntity refEntity) {
        secondListener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, refEntity);
    }

    private void notifySuccess(final VentilatorDeviceStatusControlRefEntity refEntity) {
        secondListener.onResult(ResultCode.SUCCESS, refEntity);
    }

    /**
     * Passes the request's own failure status through together with the ref for its control.
     */
    private void notifyFailure(final RequestResult result, final VentilatorDeviceStatusControlRefEntity refEntity) {
        secondListener.onResult(result.status, refEntity);
    }

    /**
     * エンキューする
     *
     * @param control 制御情報
     */
    public void enqueueControl(VentilatorDeviceStatusControl control) {
        VentilatorDeviceStatusControlRefEntity refEntity = new VentilatorDeviceStatusControlRefEntity();

        final TurnSendApiEntity sendApiEntity = new TurnSendApiEntity();
        sendApiEntity.setServiceId("iaq");
        sendApiEntity.setApiName("/deviceStatus/control");
        sendApiEntity.setRequestMethod("POST");
        // Header parameters come from the base class at enqueue time and are embedded in the JSON
        // body, not set as HTTP headers.
        sendApiEntity.setHeaderParam(getHeaderParams());

        final VentilatorBodyParamBeanEntity ventilatorBodyParamBeanEntity = new VentilatorBodyParamBeanEntity();
        // The control's body must be non-null, since its GUID and parameters are read without a
        // check.
        ventilatorBodyParamBeanEntity.setDeviceGuid(control.getVentilatorDeviceStatusControlBody().getDeviceGuid());
        ventilatorBodyParamBeanEntity.setParameters(control.getVentilatorDeviceStatusControlBody().getParameters());
        sendApiEntity.setBodyParam(ventilatorBodyParamBeanEntity);
        final Gson gson = new Gson();
        final String json = gson.toJson(sendApiEntity);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, json);

        // The ref keeps the original control, so the result handlers can report which command a
        // reply belongs to.
        refEntity.setControl(control);
        tagEntity.setVentilatorDeviceStatusControlRefEntity(refEntity);
        tagEntity.setTurnSendApiEntity(sendApiEntity);

        final okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
        final okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("https://cloud.example/device/send")
                .tag(tagEntity).post(body);
        requestQueue.push(builder.build());
    }

    /**
     * エンキューする
     *
     * @param controlList 制御情報のリスト
     */
    public void enqueueControls(List controlList) {

        // One Gson instance serializes every control in the list.
        final Gson gson = new Gson();

        // The raw list is cast without checking, so an element of another type throws
        // ClassCastException partway through the loop, after the earlier controls are already
        // queued. An empty list queues nothing.
        for (VentilatorDeviceStatusControl control : (List<VentilatorDeviceStatusControl>) controlList) {
            VentilatorDeviceStatusControlRefEntity refEntity = new VentilatorDeviceStatusControlRefEntity();
            refEntity.setControl(control);
            final TagEntity tagEntity = new TagEntity();

            final TurnSendApiEntity sendApiEntity = new TurnSendApiEntity();
            sendApiEntity.setServiceId("iaq");
            sendApiEntity.setApiName("/deviceStatus/control");
            sendApiEntity.setRequestMethod("POST");
            sendApiEntity.setHeaderParam(getHeaderParams());

            final VentilatorBodyParamBeanEntity ventilatorBodyParamBeanEntity = new VentilatorBodyParamBeanEntity();
            ventilatorBodyParamBeanEntity.setDeviceGuid(control.getVentilatorDeviceStatusControlBody().getDeviceGuid());
            ventilatorBodyParamBeanEntity.setParameters(control.getVentilatorDeviceStatusControlBody().getParameters());
            sendApiEntity.setBodyParam(ventilatorBodyParamBeanEntity);
            final String json = gson.toJson(sendApiEntity);
            AppLogger.logWarn(TAG, "[POST][JSON]");
            AppLogger.logWarn(TAG, json);

            tagEntity.setVentilatorDeviceStatusControlRefEntity(refEntity);
            tagEntity.setTurnSendApiEntity(sendApiEntity);

            final okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
            final okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("https://cloud.example/device/send")
                    .tag(tagEntity).post(body);
            // Each request is pushed to the head, so for a list [A, B, C] the queue holds C, B, A
            // and poll hands out C first.
            requestQueue.push(builder.build());
        }
    }

    @Override
    protected void onRequestFailed(okhttp3.Call info, ResultCode resultCode) {
        if (listener != null) {
            listener.onResult(resultCode, null);
        }
    }

    @Override
    protected void onAllCompleted() {
        if (secondListener != null) {
            // Posting after the per-item callbacks keeps onFinish behind any results already
            // queued on mainHandler.
            mainHandler.post(() -> notifyFinish());
        }
    }

    @Override
    protected void onItemCompleted(okhttp3.Request req, RequestResult result) {

        // This cast requires a TagEntity tag, which both enqueue methods always set.
        VentilatorDeviceStatusControlRefEntity refEntity = ((TagEntity) req.tag()).getVentilatorDeviceStatusControlRefEntity();

        if (result.status == ResultCode.SUCCESS) {

            final CommonResultEntity entity;
            final Gson gson = new Gson();
            try {
                entity = gson.fromJson(result.body, CommonResultEntity.class);
            } catch (JsonSyntaxException | JsonIOException e) {
                AppLogger.logDebug(TAG, e.toString());
                if (secondListener != null) {
                    // lastErrorCode is set before posting, and only when a secondListener exists
                    // to receive the error.
                    AppConstants.lastErrorCode = 5600;
                    mainHandler.post(() -> notifyServerError(refEntity));
                }
                return;
            }
            // The parsed result is stored on the ref before SUCCESS is posted, so the receiver
            // reads the reply from it.
            refEntity.setResult(entity);

            if (secondListener != null) {
                mainHandler.post(() -> notifySuccess(refEntity));
            }
        } else {
            if (secondListener != null) {
                // The lambda captures result, so the status is read when the runnable runs on
                // mainHandler.
                mainHandler.post(() -> notifyFailure(result, refEntity));
            }
        }
    }

    @Override
    protected void onRequestSucceeded(okhttp3.Call info, String jsonResponse) {
        final CommonResultEntity entity;
        final Gson gson = new Gson();
        try {
            entity = gson.fromJson(jsonResponse, CommonResultEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            AppConstants.lastErrorCode = 5600;
            if (listener != null) {
                listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            }
            return;
        }

        VentilatorDeviceStatusControlRefEntity refEntity = null;
        // Accepts either a TagEntity or a bare ref as the tag. With a null tag, instanceof is
        // false and the cast yields null, so the listener gets SUCCESS with a null ref. Any other
        // tag type throws ClassCastException.
        if (info.request().tag() instanceof TagEntity) {
            refEntity = ((TagEntity) info.request().tag()).getVentilatorDeviceStatusControlRefEntity();
        } else {
            refEntity = (VentilatorDeviceStatusControlRefEntity) info.request().tag();
        }
        if (refEntity != null) {
            refEntity.setResult(entity);
        }
        if (listener != null) {
            listener.onResult(ResultCode.SUCCESS, refEntity);
        }
    }

    @Override
    protected okhttp3.Request buildRequest() {
        // Returns the next queued request, or null once the queue is empty.
        return (okhttp3.Request) requestQueue.poll();
    }
}
