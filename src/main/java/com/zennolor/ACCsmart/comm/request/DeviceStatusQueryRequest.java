/*
 * Builds GET requests that fetch device status, for one device or a list, and queues them for
 * buildRequest. Each request targets either the deviceStatus/now path or the plain deviceStatus
 * path. Each is tagged with a MainFragmentInfoEntity that holds the device id and, in the list
 * methods, a running index, so a response can be tied to its device. On the listener path,
 * onRequestSucceeded returns the parsed status alone. On the secondListener path, onItemCompleted
 * stores the status inside the tag entity and reports it, and onAllCompleted signals the end.
 * Parsed statuses pass through CommonUtils.convertModeForDevice with the device's type.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.MainFragmentInfoEntity;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;
import okhttp3.Call;
import okhttp3.Request;

public class DeviceStatusQueryRequest extends BaseApiRequest {
    private final static String TAG = "DeviceStatusQueryRequest";
    /**
     * Pending requests. push adds at the head and poll takes from the head, so the newest request
     * is handed out first.
     */
    private LinkedList requestQueue = null;

    public DeviceStatusQueryRequest(Context context) {
        super(context);
        this.requestQueue = new LinkedList();
    }

    /**
     * Returns the queue size after adding, which also counts requests still queued from earlier
     * calls.
     */
    public int requestNowStatuses(List idEntities) {
        int infoIndex = 0;
        Iterator it = idEntities.iterator();
        while (it.hasNext()) {
            DeviceIdEntity idEntity = (DeviceIdEntity) it.next();
            // Null entries and devices of type "2" or "101" are skipped and use up no index.
            if (idEntity != null && !"2".equals(idEntity.getDeviceType()) && !"101".equals(idEntity.getDeviceType())) {
                MainFragmentInfoEntity infoEntity = new MainFragmentInfoEntity();
                int idx = infoIndex + 1;
                // The index counts only kept devices. For types [1, 2, 1], the two kept devices
                // get indexes 0 and 1.
                infoEntity.setIndex(infoIndex);
                infoEntity.setDeviceIdEntity(idEntity);
                String idForURL = idEntity.getDeviceGuid();
                try {
                    // '/' in the GUID is replaced so the id stays a single path segment
                    idForURL = URLEncoder.encode(idForURL.replace("/", "f"), "utf-8");
                } catch (UnsupportedEncodingException ex) {
                    AppLogger.logInfo(TAG, ex.getMessage());
                    // If UTF-8 encoding is unavailable, the slash-replaced GUID goes into the URL
                    // without percent-encoding.
                    idForURL = idForURL.replace("/", "f");
                }
                String url = "https://cloud.example/deviceStatus/now/" + idForURL;
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                builder.get();
                builder.tag(infoEntity);
                // Because of push, the last kept device is handed out first, even though it holds
                // the largest index.
                this.requestQueue.push(builder.build());
                infoIndex = idx;
            }
        }
        return this.requestQueue.size();
    }

    public void requestNowStatus(DeviceIdEntity idEntity) {
        String idForURL = idEntity.getDeviceGuid();
        String url = "https://cloud.example/deviceStatus/now/";
        // A null or empty GUID leaves the URL ending at now/ with no id segment.
        if (!TextUtils.isEmpty(idForURL)) {
            try {
                idForURL = URLEncoder.encode(idForURL.replace("/", "f"), "utf-8");
            } catch (UnsupportedEncodingException ex) {
                AppLogger.logInfo(TAG, ex.getMessage());
                idForURL = idForURL.replace("/", "f");
            }
            url = "https://cloud.example/deviceStatus/now/" + idForURL;
        }
        // No index is set here, so the tag keeps the entity's default index.
        MainFragmentInfoEntity infoEntity = new MainFragmentInfoEntity();
        infoEntity.setDeviceIdEntity(idEntity);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.tag(infoEntity);
        builder.get();
        this.requestQueue.push(builder.build());
    }

    /**
     * Same filtering, encoding and indexing as requestNowStatuses, but against the deviceStatus
     * path without now.
     */
    public int requestStatuses(List idEntities) {
        int infoIndex = 0;
        Iterator it = idEntities.iterator();
        while (it.hasNext()) {
            DeviceIdEntity idEntity = (DeviceIdEntity) it.next();
            if (idEntity != null && !"2".equals(idEntity.getDeviceType()) && !"101".equals(idEntity.getDeviceType())) {
                MainFragmentInfoEntity infoEntity = new MainFragmentInfoEntity();
                int idx = infoIndex + 1;
                infoEntity.setIndex(infoIndex);
                infoEntity.setDeviceIdEntity(idEntity);
                String idForURL = idEntity.getDeviceGuid();
                try {
                    idForURL = URLEncoder.encode(idForURL.replace("/", "f"), "utf-8");
                } catch (UnsupportedEncodingException ex) {
                    AppLogger.logInfo(TAG, ex.getMessage());
                    idForURL = idForURL.replace("/", "f");
                }
                String url = "https://cloud.example/deviceStatus/" + idForURL;
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                builder.get();
                builder.tag(infoEntity);
                this.requestQueue.push(builder.build());
                infoIndex = idx;
            }
        }
        return this.requestQueue.size();
    }

    public void requestStatus(DeviceIdEntity idEntity) {
        String idForURL = idEntity.getDeviceGuid();
        String url = "https://cloud.example/deviceStatus/";
        if (!TextUtils.isEmpty(idForURL)) {
            try {
                idForURL = URLEncoder.encode(idForURL.replace("/", "f"), "utf-8");
            } catch (UnsupportedEncodingException ex) {
                AppLogger.logInfo(TAG, ex.getMessage());
                idForURL = idForURL.replace("/", "f");
            }
            // As in requestNowStatus, an empty GUID leaves the bare deviceStatus/ URL.
            url = "https://cloud.example/deviceStatus/" + idForURL;
        }
        MainFragmentInfoEntity infoEntity = new MainFragmentInfoEntity();
        infoEntity.setDeviceIdEntity(idEntity);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.tag(infoEntity);
        builder.get();
        this.requestQueue.push(builder.build());
    }

    @Override
    protected void onRequestFailed(Call requestInfo, ResultCode status) {
        if (this.listener != null) {
            this.listener.onResult(status, null);
        }
    }

    @Override
    protected void onRequestSucceeded(Call requestInfo, String body) {
        DeviceStatusEntity entityStatus = null;
        // When the tag is null, no parsing happens and SUCCESS is reported with a null status.
        MainFragmentInfoEntity infoEntity = (MainFragmentInfoEntity) requestInfo.request().tag();
        if (infoEntity != null) {
            try {
                Gson gson = new Gson();
                // The device type read from the tag decides how convertModeForDevice adjusts the
                // parsed status.
                entityStatus = CommonUtils.convertModeForDevice(gson.fromJson(body, DeviceStatusEntity.class), infoEntity.getDeviceIdEntity().getDeviceType());
            } catch (JsonSyntaxException | JsonIOException ex) {
                // An unparsable body is reported as FAILURE_SERVER_INTERNAL with 5600 recorded in
                // lastErrorCode.
                AppConstants.lastErrorCode = 5600;
                this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
                return;
            }
        }
        if (this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, entityStatus);
        }
    }

    @Override
    protected void onAllCompleted() {
        if (this.secondListener != null) {
            mainHandler.post(new Runnable() {
                public void run() {
                    DeviceStatusQueryRequest.this.secondListener.onFinish();
                }
            });
        }
    }

    @Override
    protected void onItemCompleted(Request request, RequestResult result) {
        final MainFragmentInfoEntity infoEntity = (MainFragmentInfoEntity) request.tag();
        if (result.status == ResultCode.SUCCESS) {
            try {
                Gson gson = new Gson();
                // The converted status is stored on the tag entity itself, so secondListener
                // receives device id, index and status together.
                infoEntity.setDeviceStatusEntity(CommonUtils.convertModeForDevice(gson.fromJson(result.body, DeviceStatusEntity.class), infoEntity.getDeviceIdEntity().getDeviceType()));
                if (this.secondListener != null) {
                    mainHandler.post(new Runnable() {
                        public void run() {
                            DeviceStatusQueryRequest.this.secondListener.onResult(ResultCode.SUCCESS, infoEntity);
                        }
                    });
                }
            } catch (JsonSyntaxException | JsonIOException ex) {
                if (this.secondListener != null) {
                    // The error code is set only when secondListener exists; with no listener,
                    // nothing else happens for a parse failure.
                    AppConstants.lastErrorCode = 5600;
                    mainHandler.post(new Runnable() {
                        public void run() {
                            // The tag is reported with FAILURE_SERVER_INTERNAL and no status set
                            // on it by this call.
                            DeviceStatusQueryRequest.this.notifyServerFailure(infoEntity);
                        }
                    });
                    return;
                }
                return;
            }
        } else if (this.secondListener != null) {
            mainHandler.post(new Runnable() {
                public void run() {
                    // Non-success statuses are forwarded unchanged, together with the tag entity.
                    DeviceStatusQueryRequest.this.secondListener.onResult(result.status, infoEntity);
                }
            });
        }
    }

    private void notifyServerFailure(MainFragmentInfoEntity infoEntity) {
        this.secondListener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, infoEntity);
    }

    @Override
    protected Request buildRequest() {
        // poll returns null once the queue is drained.
        return (Request) this.requestQueue.poll();
    }
}
