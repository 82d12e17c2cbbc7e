/*
 * Builds OkHttp requests for DevNorriRia data and reports their parsed results. GET requests fetch
 * the data for each device, and POST requests upload DevNorriRia objects as JSON. Each request
 * carries a ref entity as its tag, and the response handlers read that entity back and fill it
 * with the parsed result. buildRequest hands out queued requests in insertion order, so the build
 * methods must run before the base class starts draining the queue. onItemCompleted sends each
 * finished request to the GET or POST handler, which report to secondListener through mainHandler;
 * onRequestSucceeded and onRequestFailed report to listener directly instead.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.DevNorriRia;
import com.zennolor.ACCsmart.comm.request.body.NorriRia;
import com.zennolor.ACCsmart.comm.request.body.NorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaGetRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaListEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaPostRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import callback.ResponseCallback;
import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class NorriRiaRequest
        extends BaseApiRequest {
    private static final String LOG_TAG = "NorriRiaRequest";
    /**
     * Holds okhttp3.Request objects, appended by buildGetRequests and buildPostRequests and
     * removed from the head by buildRequest.
     */
    private LinkedList requestQueue;
    /**
     * Only stored and returned through its getter and setter; nothing in this class reads it.
     */
    private int timerIndex;

    public NorriRiaRequest(Context context) {
        super(context);
        this.requestQueue = new LinkedList();
    }

    /**
     * Gives every NorriRia that has a null pattern list six empty patterns. Timers that already
     * have a list are left alone, even if it holds fewer than six. Devices whose weekly timer list
     * is null are skipped.
     */
    private void fillEmptyPatterns(DevNorriRiaListEntity listEntity) {
        if (listEntity == null) {
            return;
        }
        Iterator devTimerIterator = listEntity.getDevNorriRiaList().iterator();
        while (devTimerIterator.hasNext()) {
            List norriRiaList = ((DevNorriRia) devTimerIterator.next()).getNorriRiaList();
            if (norriRiaList != null) {
                Iterator norriRiaIterator = norriRiaList.iterator();
                while (norriRiaIterator.hasNext()) {
                    NorriRia norriRia = (NorriRia) norriRiaIterator.next();
                    if (norriRia.getPatternList() == null) {
                        ArrayList patternList = new ArrayList();
                        norriRia.setPatternList(patternList);
                        for (int i = 0; i < 6; i++) {
                            patternList.add(new NorriRiaPattern());
                        }
                    }
                }
            }
        }
    }

    /**
     * Results go to secondListener on mainHandler. On success, getRefEntity carries only the first
     * DevNorriRia of the response.
     */
    private void handleGetResponse(okhttp3.Request request, RequestResult result) {
        // The tag is the ref entity attached in buildGetRequests, so this cast holds only for
        // requests built there.
        DevNorriRiaGetRefEntity getRefEntity = (DevNorriRiaGetRefEntity) request.tag();
        if (result.status == ResultCode.SUCCESS) {
            try {
                DevNorriRiaListEntity listEntity = new Gson().fromJson(result.body, DevNorriRiaListEntity.class);
                // No timer stored for the device yet: use a single empty entry
                if (listEntity.getDevNorriRiaList().size() == 0) {
                    ArrayList norriRiaList = new ArrayList();
                    ArrayList devNorriRiaList = new ArrayList();
                    NorriRia norriRia = new NorriRia();
                    norriRia.setPatternList(null);
                    norriRiaList.add(norriRia);
                    DevNorriRia devNorriRia = new DevNorriRia();
                    devNorriRia.setDeviceGuid(getRefEntity.getDevice().getDeviceGuid());
                    devNorriRia.setAvlFlg(Boolean.valueOf(false));
                    devNorriRia.setNorriRiaList(norriRiaList);
                    devNorriRiaList.add(devNorriRia);
                    listEntity.setDevNorriRiaList(devNorriRiaList);
                }
                // Runs for both the placeholder and the timers the server returned. The
                // placeholder's NorriRia has its pattern list set to null above, so it ends up
                // with six empty patterns.
                fillEmptyPatterns(listEntity);
                getRefEntity.setNorriRia(listEntity.getDevNorriRiaList().get(0));
                if (this.secondListener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            NorriRiaRequest.this.secondListener.onResult(ResultCode.SUCCESS, getRefEntity);
                        }
                    });
                }
            } catch (JsonSyntaxException | JsonIOException exception) {
                AppLogger.logDebug(LOG_TAG, exception.toString());
                if (this.secondListener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Parse failures set lastErrorCode to 5600 on the main thread just before
                            // FAILURE_SERVER_INTERNAL is reported.
                            AppConstants.lastErrorCode = 5600;
                            NorriRiaRequest.this.secondListener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, getRefEntity);
                        }
                    });
                }
            }

            return;
        }
        // Only failed GETs copy the error code onto the ref entity; a failed POST leaves its
        // entity unchanged.
        getRefEntity.setErrorCode(result.errorCode);
        if (this.secondListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    NorriRiaRequest.this.secondListener.onResult(result.status, getRefEntity);
                }
            });
        }

    }

    /**
     * Mirrors handleGetResponse for the entities tagged in buildPostRequests. On success the
     * parsed CommonResultEntity is stored on the ref entity before secondListener sees it.
     */
    private void handlePostResponse(okhttp3.Request request, RequestResult result) {
        DevNorriRiaPostRefEntity postRefEntity = (DevNorriRiaPostRefEntity) request.tag();
        if (result.status == ResultCode.SUCCESS) {
            try {
                postRefEntity.setResult(new Gson().fromJson(result.body, CommonResultEntity.class));
                if (this.secondListener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            NorriRiaRequest.this.secondListener.onResult(ResultCode.SUCCESS, postRefEntity);
                        }
                    });
                }
            } catch (JsonSyntaxException | JsonIOException exception) {
                AppLogger.logDebug(LOG_TAG, exception.toString());
                if (this.secondListener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AppConstants.lastErrorCode = 5600;
                            NorriRiaRequest.this.secondListener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, postRefEntity);
                        }
                    });
                }
            }

            return;
        }
        // Non-success statuses are passed through unchanged, together with the original ref
        // entity.
        if (this.secondListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    NorriRiaRequest.this.secondListener.onResult(result.status, postRefEntity);
                }
            });
        }

    }

    public int getTimerIndex() {
        return this.timerIndex;
    }

    /**
     * Queues one GET for each non-null device whose type is neither "2" nor "101". The index
     * counts only queued devices, so for types ["1", "2", "3"] the first and third devices get
     * indexes 0 and 1.
     */
    public void buildGetRequests(List deviceList) {
        Iterator iterator = deviceList.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            DeviceIdEntity device = (DeviceIdEntity) iterator.next();
            if (device != null) {
                if ("2".equals(device.getDeviceType())) {
                    continue;
                }
                if ("101".equals(device.getDeviceType())) {
                    continue;
                }
                DevNorriRiaGetRefEntity getRefEntity = new DevNorriRiaGetRefEntity();
                int j = i + 1;
                getRefEntity.setIndex(i);
                getRefEntity.setDevice(device);
                String encodedGuid = null;
                try {
                    // The GUID has every '/' replaced by 'f' before being URL-encoded as UTF-8, so
                    // it forms a single path segment. If the charset is rejected, the replaced
                    // GUID is used without encoding.
                    encodedGuid = URLEncoder.encode(device.getDeviceGuid().replace("/", "f"), "utf-8");
                } catch (UnsupportedEncodingException exception) {
                    AppLogger.logInfo(LOG_TAG, exception.getMessage());
                    encodedGuid = device.getDeviceGuid().replace("/", "f");
                }
                // Tagging with getRefEntity is what lets handleGetResponse and onRequestSucceeded
                // find the device and index again when the response arrives.
                okhttp3.Request request = new okhttp3.Request.Builder().url("https://aircon-cloud.example/norriRia/" + encodedGuid).get().tag(getRefEntity).build();

                this.requestQueue.addLast(request);
                i = j;
            }
        }

    }

    /**
     * Each DevNorriRia in timerList gets its own request with its own ref entity, all built
     * from one shared builder.
     */
    public void buildPostRequests(List timerList) {
        Gson gson = new Gson();
        // One builder is reused for every timer. Each loop pass resets its method, body and tag
        // before build, so every built Request has its own JSON body and ref entity.
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url("https://aircon-cloud.example/norriRia");
        Iterator iterator = timerList.iterator();
        while (iterator.hasNext()) {
            DevNorriRia timer = (DevNorriRia) iterator.next();
            DevNorriRiaPostRefEntity postRefEntity = new DevNorriRiaPostRefEntity();
            postRefEntity.setNorriRia(timer);
            String json = gson.toJson(timer);
            // The full request JSON is written to the log at warn level for each timer.
            AppLogger.logWarn(LOG_TAG, "[POST][JSON]");
            AppLogger.logWarn(LOG_TAG, json);
            okhttp3.Request request = requestBuilder.post(okhttp3.RequestBody.create(AppConstants.jsonMediaType, json)).tag(postRefEntity).build();

            this.requestQueue.addLast(request);
        }
    }

    public void setTimerIndex(int timerIndex) {
        this.timerIndex = timerIndex;
    }

    /**
     * Runs after every queued request has finished and tells secondListener on the main thread.
     */
    @Override
    protected void onAllCompleted() {
        if (this.secondListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    NorriRiaRequest.this.secondListener.onFinish();
                }
            });
        }
    }

    /**
     * Routes by HTTP method: GET goes to handleGetResponse, and any other method is treated as a
     * POST.
     */
    @Override
    protected void onItemCompleted(okhttp3.Request request, RequestResult result) {
        if ("GET".equals(request.method().toUpperCase(Locale.getDefault()))) {
            handleGetResponse(request, result);
            return;
        }
        handlePostResponse(request, result);
    }

    /**
     * Returns null once the queue is empty, since LinkedList.poll does not throw on an empty list.
     */
    @Override
    protected okhttp3.Request buildRequest() {
        return (okhttp3.Request) this.requestQueue.poll();
    }

    /**
     * Reports to listener, not secondListener, with a null entity, because no parsed ref entity
     * exists for a failed call. The call is made directly rather than posted to mainHandler.
     */
    @Override
    protected void onRequestFailed(okhttp3.Call call, ResultCode resultCode) {
        ResponseCallback callback = this.listener;
        if (callback != null) {
            callback.onResult(resultCode, null);
        }
    }

    /**
     * A second result path that calls listener directly instead of posting to secondListener. GET
     * and POST are again told apart by the request method, and the ref entity comes from the
     * request tag.
     */
    @Override
    protected void onRequestSucceeded(okhttp3.Call call, String response) {
        okhttp3.Request request = call.request();
        String method = request.method().toUpperCase(Locale.getDefault());
        Gson gson = new Gson();
        if ("GET".equals(method)) {
            DevNorriRiaListEntity listEntity;
            try {
                listEntity = gson.fromJson(response, DevNorriRiaListEntity.class);
            } catch (JsonSyntaxException | JsonIOException exception) {
                AppLogger.logDebug(LOG_TAG, exception.toString());
                AppConstants.lastErrorCode = 5600;
                this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
                return;
            }
            DevNorriRiaGetRefEntity getRefEntity = (DevNorriRiaGetRefEntity) request.tag();
            // Only the first DevNorriRia of the response is kept. As in handleGetResponse, an empty
            // list gets a disabled placeholder with six empty patterns; returned timers get none.
            if (listEntity.getDevNorriRiaList().size() == 0) {
                DevNorriRia devNorriRia = new DevNorriRia();
                devNorriRia.setDeviceGuid(getRefEntity.getDevice().getDeviceGuid());
                devNorriRia.setAvlFlg(Boolean.valueOf(false));
                // Collections.singletonList is immutable, so it is copied into an ArrayList to
                // give the placeholder a list that can still be changed later.
                devNorriRia.setNorriRiaList(new ArrayList(Collections.singletonList(new NorriRia())));
                listEntity.setDevNorriRiaList(new ArrayList(Collections.singletonList(devNorriRia)));
                fillEmptyPatterns(listEntity);
            }
            getRefEntity.setNorriRia(listEntity.getDevNorriRiaList().get(0));
            ResponseCallback getCallback = this.listener;
            if (getCallback != null) {
                getCallback.onResult(ResultCode.SUCCESS, getRefEntity);
            }
            return;
        }
        CommonResultEntity resultEntity;
        try {
            resultEntity = gson.fromJson(response, CommonResultEntity.class);
        } catch (JsonSyntaxException | JsonIOException exception) {
            AppLogger.logDebug(LOG_TAG, exception.toString());
            AppConstants.lastErrorCode = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            return;
        }
        // This path keeps no error code on the entity; a parse failure above reports only through
        // AppConstants.lastErrorCode and a null entity.
        DevNorriRiaPostRefEntity postRefEntity = (DevNorriRiaPostRefEntity) request.tag();
        postRefEntity.setResult(resultEntity);
        ResponseCallback postCallback = this.listener;
        if (postCallback != null) {
            postCallback.onResult(ResultCode.SUCCESS, postRefEntity);
        }

    }
}
