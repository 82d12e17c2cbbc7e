/*
 * Builds POST requests that send device status control bodies and queues them for buildRequest to
 * hand out. Each control goes through CommonUtils.convertControlModes and is serialized with Gson.
 * Each request is tagged with a DeviceStatusControlRefEntity, so its response can be matched to
 * the control that produced it. Results come back on two paths. On the single-call path, listener
 * hears from onRequestFailed and onRequestSucceeded, which parses the body into a
 * CommonResultEntity. On the batch path, onItemCompleted reports each request to secondListener
 * and onAllCompleted signals the end.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.DeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BatchDeviceStatusControlRequest extends BaseApiRequest {
    private final static String TAG = "BatchDeviceStatusControlRequest";
    /**
     * Pending requests. push adds at the head and poll in buildRequest takes from the head, so the
     * most recently queued request is handed out first.
     */
    private LinkedList requestQueue = null;

    public BatchDeviceStatusControlRequest(Context context) {
        super(context);
        this.requestQueue = new LinkedList();
    }

    public void controlDeviceStatus(DeviceStatusControl control) {
        // Conversion works on a clone, so the caller's object is not passed to
        // convertControlModes. The tag entity below holds the original control, not the converted
        // one.
        DeviceStatusControl clonedControl = control.clone();
        DeviceStatusControl handledControl = CommonUtils.convertControlModes(clonedControl);
        Gson gson = new Gson();
        String jsonOfParam = gson.toJson(handledControl.getDeviceStatusControlBody());
        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, jsonOfParam);
        RequestBody body = RequestBody.create(AppConstants.jsonMediaType, jsonOfParam);
        DeviceStatusControlRefEntity entity = new DeviceStatusControlRefEntity();
        entity.setControl(control);
        Request.Builder builder = new Request.Builder();
        builder.url("https://cloud.example/deviceStatus/control");
        // The tag travels with the request so onRequestSucceeded and onItemCompleted can attach
        // the server result to this same entity.
        builder.tag(entity);
        builder.post(body);
        this.requestQueue.push(builder.build());
    }

    public void controlDeviceStatuses(List controls) {
        Gson gson = new Gson();
        Iterator it = controls.iterator();
        while (it.hasNext()) {
            DeviceStatusControl control = (DeviceStatusControl) it.next();
            // Unlike controlDeviceStatus, list elements go to convertControlModes without cloning,
            // and the tag holds the converted control.
            DeviceStatusControl clonedControl = CommonUtils.convertControlModes(control);
            DeviceStatusControlRefEntity entity = new DeviceStatusControlRefEntity();
            entity.setControl(clonedControl);
            String jsonString = gson.toJson(clonedControl.getDeviceStatusControlBody());
            AppLogger.logWarn(TAG, "[POST][JSON]");
            AppLogger.logWarn(TAG, jsonString);
            RequestBody body = RequestBody.create(AppConstants.jsonMediaType, jsonString);
            Request.Builder builder = new Request.Builder();
            builder.url("https://cloud.example/deviceStatus/control");
            builder.tag(entity);
            builder.post(body);
            // Each control gets its own request, and with push a list A, B, C is handed out as C,
            // B, A.
            this.requestQueue.push(builder.build());
        }
    }

    @Override
    protected void onRequestFailed(Call requestInfo, ResultCode status) {
        // A failed call has no parsed result, so listener gets the status with a null payload.
        if (this.listener != null) {
            this.listener.onResult(status, null);
        }
    }

    @Override
    protected void onRequestSucceeded(Call requestInfo, String body) {
        CommonResultEntity entity;
        try {
            entity = new Gson().fromJson(body, CommonResultEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            // A body Gson cannot parse is reported as FAILURE_SERVER_INTERNAL with 5600 recorded
            // in lastErrorCode, and the tag entity is left without a result.
            AppConstants.lastErrorCode = 5600;
            if (this.listener != null) {
                this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            }
            return;
        }
        // The tag set at queue time is the same entity object, so the result is attached to it and
        // the entity itself becomes the payload.
        DeviceStatusControlRefEntity ref = (DeviceStatusControlRefEntity) requestInfo.request().tag();
        ref.setResult(entity);
        if (this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, ref);
        }
    }

    @Override
    protected void onAllCompleted() {
        if (this.secondListener != null) {
            // Posted through mainHandler so onFinish runs on that handler's thread, like the
            // per-item callbacks.
            mainHandler.post(new Runnable() {
                public void run() {
                    BatchDeviceStatusControlRequest.this.secondListener.onFinish();
                }
            });
        }
    }

    @Override
    protected void onItemCompleted(Request request, RequestResult result) {
        // Every request this class queues carries a DeviceStatusControlRefEntity tag, so the cast
        // holds for both queueing methods.
        final DeviceStatusControlRefEntity ref = (DeviceStatusControlRefEntity) request.tag();
        if (result.status == ResultCode.SUCCESS) {
            try {
                // A SUCCESS status still needs a parsable body, and the parsed result is stored on
                // the ref before secondListener is notified.
                ref.setResult(new Gson().fromJson(result.body, CommonResultEntity.class));
                if (this.secondListener != null) {
                    mainHandler.post(new Runnable() {
                        public void run() {
                            BatchDeviceStatusControlRequest.this.secondListener.onResult(ResultCode.SUCCESS, ref);
                        }
                    });
                }
            } catch (JsonSyntaxException | JsonIOException ex) {
                AppLogger.logDebug(TAG, ex.toString());
                if (this.secondListener != null) {
                    mainHandler.post(new Runnable() {
                        public void run() {
                            // Here the error code is written inside the posted runnable, so it is
                            // set on the handler's thread and only when secondListener exists.
                            AppConstants.lastErrorCode = 5600;
                            BatchDeviceStatusControlRequest.this.secondListener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, ref);
                        }
                    });
                    return;
                }
                return;
            }
        } else if (this.secondListener != null) {
            mainHandler.post(new Runnable() {
                public void run() {
                    BatchDeviceStatusControlRequest.this.secondListener.onResult(result.status, ref);
                }
            });
        }
    }

    @Override
    protected Request buildRequest() {
        return (Request) this.requestQueue.poll();
    }
}
