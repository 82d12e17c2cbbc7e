/*
 * Builds weekly-timer requests, keeps them in one LinkedList and turns each server reply into a
 * result entity for the caller. enqueueNorriRiaGet and enqueueNorriRiaPosts fill the queue,
 * buildRequest hands items out one at a time from its head, and the completion hooks route each
 * reply back by HTTP method. Results leave by two routes: onRequestSucceeded and onRequestFailed
 * call listener directly, while onItemCompleted reports to secondListener, posting POST outcomes
 * and the final onFinish through mainHandler. Each POST's DevNorriRiaPostRefEntity tag carries the
 * sent timer and receives the parsed result, so a callback can match each answer to its timer.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.DevNorriRia;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaListEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaPostRefEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

/**
 * Queues weekly-timer GETs by id and POSTs of DevNorriRia bodies. Dispatch reads the queued
 * item rather than shared state, so GETs and POSTs may share one queue.
 */
public class DevNorriRiaRequest extends BaseApiRequest {

    /**
     * Holds built requests until buildRequest polls them; GETs are pushed onto the head and POSTs
     * appended to the tail.
     */
    private LinkedList pendingRequests = null;
    private static final String logTag = "DevNorriRiaRequest";

    public DevNorriRiaRequest(Context context) {
        super(context);
        this.pendingRequests = new LinkedList();
    }

    /**
     * Reports the GET outcome synchronously rather than through mainHandler. A SUCCESS body is
     * parsed into DevNorriRiaListEntity; a parse error records 5600 in AppConstants.lastErrorCode
     * and reports FAILURE_SERVER_INTERNAL with no data, and the early return keeps the success
     * callback from also firing.
     */
    private void handleGetResponse(okhttp3.Request request, RequestResult result) {
        ResultCode status = result.status;
        ResultCode success = ResultCode.SUCCESS;
        if (status == success) {
            DevNorriRiaListEntity listEntity;
            try {
                listEntity = (new Gson()).fromJson(result.body, DevNorriRiaListEntity.class);
            } catch (JsonSyntaxException | JsonIOException e) {
                AppLogger.logDebug(logTag, e.toString());
                if (this.listener != null) {
                    AppConstants.lastErrorCode = 5600;
                    this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, (Object) null);
                }

                return;
            }

            if (this.listener != null) {
                this.listener.onResult(success, listEntity);
            }
        } else if (this.listener != null) {
            this.secondListener.onResult(status, (Object) null);
        }

    }

    /**
     * Every POST item must carry a non-null DevNorriRiaPostRefEntity, which receives the parsed
     * result.
     */
    private void handlePostResponse(okhttp3.Request request, RequestResult result) {
        // The tag was set by enqueueNorriRiaPosts, and this same object goes back to the callback
        // in every branch, so the caller can see which timer the answer belongs to.
        DevNorriRiaPostRefEntity postRefEntity = (DevNorriRiaPostRefEntity) request.tag();

        CommonResultEntity resultEntity;
        if (result.status == ResultCode.SUCCESS) {
            try {
                resultEntity = (new Gson()).fromJson(result.body, CommonResultEntity.class);
            } catch (JsonSyntaxException | JsonIOException e) {
                AppLogger.logDebug(logTag, e.toString());
                if (this.secondListener != null) {
                    // The callback runs later on mainHandler, after this method has returned, so
                    // it captures postRefEntity instead of reading the request again.
                    mainHandler.post(new Runnable() {
                        public void run() {
                            AppConstants.lastErrorCode = 5600;
                            DevNorriRiaRequest.this.secondListener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, postRefEntity);
                        }
                    });
                }

                return;
            }

            // The parsed result is stored on the ref before posting, so the callback finds it
            // already filled.
            postRefEntity.setResult(resultEntity);
            if (this.secondListener != null) {
                mainHandler.post(new Runnable() {
                    public void run() {
                        DevNorriRiaRequest.this.secondListener.onResult(ResultCode.SUCCESS, postRefEntity);
                    }
                });
            }
        } else if (this.secondListener != null) {
            mainHandler.post(new Runnable() {
                public void run() {
                    DevNorriRiaRequest.this.secondListener.onResult(result.status, postRefEntity);
                }
            });
        }

    }

    public void enqueueNorriRiaGet(int timerId) {
        // push places the GET at the head of the queue, so it is polled before anything queued
        // earlier; for example, posts A and B queued and then GET 7 are sent as GET 7, A, B.
        okhttp3.Request request = (new okhttp3.Request.Builder()).url("https://cloud.aircon.example/norriRia/-1/" + timerId).get().build();
        this.pendingRequests.push(request);
    }

    public void enqueueNorriRiaPosts(List timers) {
        Gson gson = new Gson();
        // One builder serves every item: each pass replaces its body and tag before build(), so
        // each Request gets its own JSON and its own ref entity.
        okhttp3.Request.Builder builder = (new okhttp3.Request.Builder()).url("https://cloud.aircon.example/norriRia");
        Iterator iterator = timers.iterator();

        while (iterator.hasNext()) {
            DevNorriRia timer = (DevNorriRia) iterator.next();
            // Wraps the timer so handlePostResponse can hand back both the timer and its result.
            DevNorriRiaPostRefEntity postRefEntity = new DevNorriRiaPostRefEntity();
            postRefEntity.setNorriRia(timer);
            String json = gson.toJson(timer);
            AppLogger.logWarn(logTag, "[POST][JSON]");
            AppLogger.logWarn(logTag, json);
            okhttp3.Request request = builder.post(okhttp3.RequestBody.create(AppConstants.jsonMediaType, json)).tag(postRefEntity).build();
            // addLast keeps the posts in the order of the input list.
            this.pendingRequests.addLast(request);
        }

    }

    @Override
    protected void onRequestFailed(okhttp3.Call call, ResultCode code) {
        if (this.listener != null) {
            this.listener.onResult(code, (Object) null);
        }

    }

    @Override
    protected void onAllCompleted() {
        if (this.secondListener != null) {
            mainHandler.post(new Runnable() {
                public void run() {
                    DevNorriRiaRequest.this.secondListener.onFinish();
                }
            });
        }

    }

    @Override
    protected void onItemCompleted(okhttp3.Request request, RequestResult result) {
        // GET items carry no tag while POST items carry a DevNorriRiaPostRefEntity, so the HTTP
        // method decides which parser and cast apply.
        if (!"GET".equals(request.method().toUpperCase(Locale.getDefault()))) {
            this.handlePostResponse(request, result);
        } else {
            this.handleGetResponse(request, result);
        }

    }

    @Override
    protected void onRequestSucceeded(okhttp3.Call call, String response) {
        okhttp3.Request request = call.request();
        String method = request.method().toUpperCase(Locale.getDefault());
        Gson gson = new Gson();
        if ("GET".equals(method)) {
            DevNorriRiaListEntity listEntity;
            try {
                listEntity = gson.fromJson(response, DevNorriRiaListEntity.class);
            } catch (JsonSyntaxException | JsonIOException e) {
                AppLogger.logDebug(logTag, e.toString());
                AppConstants.lastErrorCode = 5600;
                this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, (Object) null);
                return;
            }
            if (this.listener != null) {
                this.listener.onResult(ResultCode.SUCCESS, listEntity);
            }
        } else {
            CommonResultEntity resultEntity;
            // Breaking out of this block after the failure report skips setResult and the success
            // callback, just as a return would.
            parsePost:
            {
                try {
                    resultEntity = gson.fromJson(response, CommonResultEntity.class);
                } catch (JsonSyntaxException | JsonIOException e) {
                    AppLogger.logDebug(logTag, e.toString());
                    AppConstants.lastErrorCode = 5600;
                    this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, (Object) null);
                    break parsePost;
                }

                // Only POST items are tagged with a DevNorriRiaPostRefEntity, which is why this
                // cast sits in the non-GET branch.
                DevNorriRiaPostRefEntity postRefEntity = (DevNorriRiaPostRefEntity) request.tag();
                postRefEntity.setResult(resultEntity);
                if (this.listener != null) {
                    this.listener.onResult(ResultCode.SUCCESS, postRefEntity);
                }
            }
        }


    }

    @Override
    protected okhttp3.Request buildRequest() {
        // poll returns the head of the queue, or null once the queue is empty.
        return (okhttp3.Request) this.pendingRequests.poll();
    }
}
