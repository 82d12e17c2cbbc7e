/*
 * Reads and writes ventilator weekly timers through a relay: every queued request is an HTTP POST
 * to the device/send endpoint, and its JSON body, a TurnSendApiEntity, names the service "iaq",
 * the real API path and the real method. enqueueDeviceGetRequests queues one read per device of
 * type "101", enqueueNorriRiaPosts queues one write per VentilatorWeekly, and buildRequest polls
 * them from the queue head. Replies come back through onItemCompleted, which posts per-item
 * results and the final onFinish to secondListener via mainHandler, or through onRequestSucceeded
 * and onRequestFailed, which call listener directly.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.TurnSendApiEntity;
import com.zennolor.ACCsmart.comm.request.body.VentilatorBodyParamBeanEntity;
import com.zennolor.ACCsmart.comm.request.body.VentilatorWeekly;
import com.zennolor.ACCsmart.comm.request.body.VentilatorNorriRia;
import com.zennolor.ACCsmart.comm.request.body.VentilatorNorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaGetRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.TagEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDevNorriRiaListEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDevNorriRiaPostRefEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class VentilatorNorriRiaRequest extends BaseApiRequest {

    /**
     * One TurnSendApiEntity is reused for every enqueued item. Each enqueue call overwrites its
     * fields, and both dispatch methods read its requestMethod, so the whole queue is handled as
     * GET or POST according to whichever enqueue method ran last.
     */
    TurnSendApiEntity sendApi = new TurnSendApiEntity();
    /**
     * Only stored and returned through setIndex and getIndex in this class.
     */
    private int index;
    private LinkedList pendingRequests = null;
    private static final String logTag = "VentilatorNorriRiaRequest";

    /**
     * Gives every timer whose pattern list is null a new list of six empty
     * VentilatorNorriRiaPattern entries. A timer with an existing list, even an empty one, is left
     * as it is, a weekly with a null timer list is skipped, and a null listEntity is ignored.
     */
    private void fillMissingPatterns(VentilatorDevNorriRiaListEntity listEntity) {
        if (listEntity == null) {
            return;
        }
        for (VentilatorWeekly weekly : listEntity.getDevNorriRiaList()) {
            List<VentilatorNorriRia> timers = weekly.getNorriRiaList();
            if (timers == null) {
                continue;
            }
            for (VentilatorNorriRia timer : timers) {
                if (timer.getPatternList() == null) {
                    List patterns = new ArrayList();
                    timer.setPatternList(patterns);
                    for (int i = 0; i < 6; ++i) {
                        patterns.add(new VentilatorNorriRiaPattern());
                    }
                }
            }
        }
    }

    /**
     * These helpers keep each mainHandler.post lambda to one call; each forwards to
     * secondListener, which every caller checks for null before posting.
     */
    private void postFinish() {
        this.secondListener.onFinish();
    }

    private void postServerFailure(DevNorriRiaGetRefEntity refEntity) {
        this.secondListener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, refEntity);
    }

    private void postSuccess(DevNorriRiaGetRefEntity refEntity) {
        this.secondListener.onResult(ResultCode.SUCCESS, refEntity);
    }

    private void postResult(RequestResult result, DevNorriRiaGetRefEntity refEntity) {
        this.secondListener.onResult(result.status, refEntity);
    }

    private void postServerFailureForPost(VentilatorDevNorriRiaPostRefEntity postRefEntity) {
        this.secondListener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, postRefEntity);
    }

    private void postSuccessForPost(VentilatorDevNorriRiaPostRefEntity postRefEntity) {
        this.secondListener.onResult(ResultCode.SUCCESS, postRefEntity);
    }

    private void postResultForPost(RequestResult result, VentilatorDevNorriRiaPostRefEntity postRefEntity) {
        this.secondListener.onResult(result.status, postRefEntity);
    }

    private void handleGetResponse(okhttp3.Request request, RequestResult result) {
        // GET items are tagged with the DevNorriRiaGetRefEntity built in enqueueDeviceGetRequests,
        // which carries the device and its position.
        DevNorriRiaGetRefEntity refEntity = (DevNorriRiaGetRefEntity) request.tag();
        if (result.status == ResultCode.SUCCESS) {
            VentilatorDevNorriRiaListEntity listEntity;
            try {
                listEntity = (new Gson()).fromJson(result.body, VentilatorDevNorriRiaListEntity.class);
            } catch (JsonSyntaxException | JsonIOException e) {
                AppLogger.logDebug(logTag, e.toString());
                if (this.secondListener != null) {
                    AppConstants.lastErrorCode = 5600;
                    // The lambda runs later on mainHandler, so it captures refEntity from this
                    // call.
                    mainHandler.post(() -> this.postServerFailure(refEntity));
                }
                return;
            }
            // No timers returned: add a disabled placeholder entry for the device
            if (listEntity.getDevNorriRiaList().size() == 0) {
                // For example, an empty reply for a device becomes one weekly with that device's
                // GUID, avlFlg FALSE and one timer, whose null pattern list fillMissingPatterns
                // then fills with six patterns.
                ArrayList timers = new ArrayList<VentilatorNorriRia>();
                List<VentilatorWeekly> weeklyList = new ArrayList<>();
                VentilatorNorriRia timer = new VentilatorNorriRia();
                timer.setPatternList((List) null);
                timers.add(timer);
                VentilatorWeekly weekly = new VentilatorWeekly();
                if (refEntity != null) {
                    weekly.setDeviceGuid(refEntity.getDevice().getDeviceGuid());
                }

                weekly.setAvlFlg(Boolean.FALSE);
                weekly.setNorriRiaList(timers);
                weeklyList.add(weekly);
                listEntity.setDevNorriRiaList(weeklyList);
            }

            // Runs on every successful reply, so returned timers without patterns are padded too,
            // not only the placeholder.
            this.fillMissingPatterns(listEntity);
            if (refEntity != null) {
                // Only the first weekly in the reply is kept on the ref entity; after the
                // placeholder step the list always has at least one entry.
                refEntity.setVentilatorWeekly(listEntity.getDevNorriRiaList().get(0));
            }

            if (this.secondListener != null) {
                mainHandler.post(() -> this.postSuccess(refEntity));
            }
        } else {
            // This branch needs a non-null refEntity to record the error code, so every GET item
            // must carry one.
            refEntity.setErrorCode(result.errorCode);
            if (this.secondListener != null) {
                mainHandler.post(() -> this.postResult(result, refEntity));
            }
        }
    }

    private void handlePostResponse(okhttp3.Request request, RequestResult result) {
        // POST items are tagged with a TagEntity that wraps both the relay body and the ref
        // entity; the success path allows the unwrapped ref to be null.
        VentilatorDevNorriRiaPostRefEntity postRefEntity = ((TagEntity) request.tag()).getVentilatorDevNorriRiaPostRefEntity();
        if (result.status == ResultCode.SUCCESS) {
            CommonResultEntity resultEntity;
            try {
                resultEntity = (new Gson()).fromJson(result.body, CommonResultEntity.class);
            } catch (JsonSyntaxException | JsonIOException e) {
                AppLogger.logDebug(logTag, e.toString());
                if (this.secondListener != null) {
                    AppConstants.lastErrorCode = 5600;
                    mainHandler.post(() -> this.postServerFailureForPost(postRefEntity));
                }
                return;
            }
            if (postRefEntity != null) {
                // The result is stored before posting, so the callback finds it already filled.
                postRefEntity.setResult(resultEntity);
            }

            if (this.secondListener != null) {
                mainHandler.post(() -> this.postSuccessForPost(postRefEntity));
            }
        } else if (this.secondListener != null) {
            // Any non-SUCCESS status is passed on with the ref, whose result stays unset.
            mainHandler.post(() -> this.postResultForPost(result, postRefEntity));
        }
    }

    public VentilatorNorriRiaRequest(Context context) {
        super(context);
        this.pendingRequests = new LinkedList();
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Queues one relay GET per device whose type is "101", skipping null entries and other types.
     * Queued devices get consecutive indexes from 0, so for devices [type "101", null, type "5",
     * type "101"] the two queued refs get indexes 0 and 1.
     */
    public void enqueueDeviceGetRequests(List devices) {
        int count = 0;
        Iterator iterator = devices.iterator();

        // The nested loops only filter: the do-whiles keep pulling devices until one passes the
        // checks, and returning when the iterator runs out is the only way out.
        while (true) {
            while (true) {
                DeviceIdEntity device;
                do {
                    do {
                        do {
                            if (!iterator.hasNext()) {
                                return;
                            }

                            device = (DeviceIdEntity) iterator.next();
                        } while (device == null);
                    } while (!"101".equals(device.getDeviceType()));
                } while ("2".equals(device.getDeviceType()));

                DevNorriRiaGetRefEntity refEntity = new DevNorriRiaGetRefEntity();
                int nextCount = count + 1;
                refEntity.setIndex(count);
                refEntity.setDevice(device);
                count = nextCount;

                // URL-encoding keeps characters such as '+' in the GUID intact in the query
                // string; if the UTF-8 encoder is unavailable, only '+' is escaped by hand as %2B.
                String encodedGuid;
                try {
                    encodedGuid = URLEncoder.encode(device.getDeviceGuid(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    AppLogger.logInfo(logTag, e.getMessage());
                    encodedGuid = device.getDeviceGuid().replace("+", "%2B");
                }

                // These fields overwrite whatever the previous item set; the body is serialised
                // straight afterwards, so each request keeps its own JSON even though sendApi is
                // shared.
                sendApi.setServiceId("iaq");
                sendApi.setApiName("/norriRia?deviceGuid=" + encodedGuid);
                sendApi.setRequestMethod("GET");
                sendApi.setHeaderParam(getHeaderParams());

                String json = (new Gson()).toJson(sendApi);
                AppLogger.logWarn(logTag, "[POST][JSON]");
                AppLogger.logWarn(logTag, json);
                okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
                // The tag carries refEntity so handleGetResponse can fill in this device's result.
                okhttp3.Request request = (new okhttp3.Request.Builder()).url("https://cloud.aircon.example/device/send").tag(refEntity).post(body).build();
                this.pendingRequests.addLast(request);
            }
        }
    }

    /**
     * Queues one relay POST per VentilatorWeekly in list order, each tagged with a TagEntity.
     */
    public void enqueueNorriRiaPosts(List weeklyList) {
        Gson gson = new Gson();
        (new okhttp3.Request.Builder()).url("https://cloud.aircon.example/norriRia");
        Iterator iterator = weeklyList.iterator();

        while (iterator.hasNext()) {
            VentilatorWeekly weekly = (VentilatorWeekly) iterator.next();
            VentilatorDevNorriRiaPostRefEntity postRefEntity = new VentilatorDevNorriRiaPostRefEntity();
            postRefEntity.setNorriRia(weekly);
            TagEntity tag = new TagEntity();

            sendApi.setServiceId("iaq");
            sendApi.setApiName("/norriRia");
            sendApi.setRequestMethod("POST");
            sendApi.setHeaderParam(getHeaderParams());
            VentilatorBodyParamBeanEntity bodyParam = new VentilatorBodyParamBeanEntity();
            bodyParam.setDeviceGuid(weekly.getDeviceGuid());
            bodyParam.setAvlFlg(weekly.getAvlFlg());
            bodyParam.setNorriRiaList(weekly.getNorriRiaList());
            // The relay body copies only the device GUID, avlFlg and timer list from the weekly.
            sendApi.setBodyParam(bodyParam);

            String json = gson.toJson(sendApi);
            AppLogger.logWarn(logTag, "[POST][JSON]");
            AppLogger.logWarn(logTag, json);
            // The tag holds the shared sendApi object itself, which later enqueue calls keep
            // changing; the serialised body is the fixed copy of what this request sends.
            tag.setTurnSendApiEntity(sendApi);
            tag.setVentilatorDevNorriRiaPostRefEntity(postRefEntity);
            okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
            okhttp3.Request request = (new okhttp3.Request.Builder()).url("https://cloud.aircon.example/device/send").post(body).tag(tag).build();
            this.pendingRequests.addLast(request);
        }

    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void onRequestFailed(okhttp3.Call call, ResultCode code) {
        // Failed calls reach listener with their code and no data.
        if (this.listener != null) {
            this.listener.onResult(code, (Object) null);
        }
    }

    @Override
    protected void onAllCompleted() {
        if (this.secondListener != null) {
            mainHandler.post(() -> this.postFinish());
        }
    }

    @Override
    protected void onItemCompleted(okhttp3.Request request, RequestResult result) {
        // Every request is an HTTP POST to the relay, so request.method() cannot tell reads from
        // writes; the method stored in the shared sendApi decides instead.
        if (!"GET".equals(sendApi.getRequestMethod().toUpperCase(Locale.getDefault()))) {
            this.handlePostResponse(request, result);
        } else {
            this.handleGetResponse(request, result);
        }

    }

    /**
     * Like handleGetResponse, this direct-result path gives an empty GET list a disabled
     * placeholder entry with six empty patterns; it fills no patterns of returned timers. It calls
     * listener synchronously instead of posting to secondListener.
     */
    @Override
    protected void onRequestSucceeded(okhttp3.Call call, String response) {
        okhttp3.Request request = call.request();
        String method = sendApi.getRequestMethod().toUpperCase(Locale.getDefault());
        Gson gson = new Gson();
        if ("GET".equals(method)) {
            VentilatorDevNorriRiaListEntity listEntity;
            try {
                listEntity = gson.fromJson(response, VentilatorDevNorriRiaListEntity.class);
            } catch (JsonSyntaxException | JsonIOException e) {
                AppLogger.logDebug(logTag, e.toString());
                AppConstants.lastErrorCode = 5600;
                this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, (Object) null);
                return;
            }

            // For GET items the tag is the DevNorriRiaGetRefEntity that carries the device.
            DevNorriRiaGetRefEntity refEntity = (DevNorriRiaGetRefEntity) request.tag();
            // No timers returned: the same disabled placeholder entry as handleGetResponse
            if (listEntity.getDevNorriRiaList().size() == 0) {
                VentilatorWeekly weekly = new VentilatorWeekly();
                if (refEntity != null) {
                    weekly.setDeviceGuid(refEntity.getDevice().getDeviceGuid());
                }
                weekly.setAvlFlg(Boolean.FALSE);
                weekly.setNorriRiaList(new ArrayList<>(Collections.singletonList(new VentilatorNorriRia())));
                listEntity.setDevNorriRiaList(new ArrayList<>(Collections.singletonList(weekly)));
                this.fillMissingPatterns(listEntity);
            }
            if (refEntity != null) {
                // Only the first weekly in the reply is kept on the ref entity.
                refEntity.setVentilatorWeekly(listEntity.getDevNorriRiaList().get(0));
            }

            if (this.listener != null) {
                this.listener.onResult(ResultCode.SUCCESS, refEntity);
            }
        } else {
            CommonResultEntity resultEntity;
            try {
                // A parse error reports 5600 with no data and returns before the tag is read.
                resultEntity = gson.fromJson(response, CommonResultEntity.class);
            } catch (JsonSyntaxException | JsonIOException e) {
                AppLogger.logDebug(logTag, e.toString());
                AppConstants.lastErrorCode = 5600;
                this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, (Object) null);
                return;
            }

            // POST items carry a TagEntity, and the ref is unwrapped from it here.
            VentilatorDevNorriRiaPostRefEntity postRefEntity = ((TagEntity) request.tag()).getVentilatorDevNorriRiaPostRefEntity();
            if (postRefEntity != null) {
                postRefEntity.setResult(resultEntity);
            }

            if (this.listener != null) {
                this.listener.onResult(ResultCode.SUCCESS, postRefEntity);
            }
        }

    }

    @Override
    protected okhttp3.Request buildRequest() {
        // Returns null once nothing is queued.
        return (okhttp3.Request) this.pendingRequests.poll();
    }
}
