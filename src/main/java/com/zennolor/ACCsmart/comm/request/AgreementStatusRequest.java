/*
 * Queues requests that read or update agreement status at one endpoint, using GET to fetch and PUT
 * to send, and parses GET replies into an AgreementStatusV2Entity for the listener. Each public
 * method builds one OkHttp request and pushes it onto pendingRequests. buildRequest then removes
 * the most recently pushed request. Query strings come from
 * AgreementDocumentsRequest.buildQueryString.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.entity.AgreementStatusV2Entity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class AgreementStatusRequest extends BaseApiRequest {
    private final static String logTag = "AgreementStatusRequest";

    /**
     * Stack of built requests: push and poll both work at the head, so the last request queued is
     * the first handed out.
     */
    private LinkedList pendingRequests = null;

    public AgreementStatusRequest(Context context) {
        super(context);
        this.pendingRequests = new LinkedList();
    }

    @Override
    protected void onRequestFailed(okhttp3.Call call, ResultCode resultCode) {
        if(this.listener != null) {
            this.listener.onResult(resultCode, null);
        }

    } // end method onRequestFailed()

    @Override
    protected void onRequestSucceeded(okhttp3.Call call, String response) {
        // A PUT reply is not parsed, and the listener gets SUCCESS with null data. Callers of
        // putAgreementStatus therefore learn only that the call completed.
        if("GET".equals(call.request().method().toUpperCase(Locale.getDefault()))) {
            Gson gson = new Gson();

            AgreementStatusV2Entity result;
            try {
                result = gson.fromJson(response, AgreementStatusV2Entity.class);
            } catch (JsonIOException | JsonSyntaxException e) {
                AppLogger.logDebug(logTag, e.toString());
                // For an unparseable GET body, the numeric code is stored in
                // AppConstants.lastErrorCode and FAILURE_SERVER_INTERNAL is reported with null
                // data.
                AppConstants.lastErrorCode = 5600;
                this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
                return;
            }

            if(this.listener != null) {
                this.listener.onResult(ResultCode.SUCCESS, result);
            }
        } else if(this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, null);
        }

    } // end method onRequestSucceeded()

    @Override
    protected okhttp3.Request buildRequest() {
        // Returns null when nothing is queued.
        return (okhttp3.Request)this.pendingRequests.poll();
    } // end method buildRequest()

    public void putAgreementStatus(AgreementStatusV2Entity status) {
        AppLogger.logDebug(logTag, "makePutAgreementStatusRequest");
        Gson gson = new Gson();
        // Gson serializes the whole entity, and the result is sent as the PUT body with
        // AppConstants.jsonMediaType.
        String json = gson.toJson(status);
        AppLogger.logWarn(logTag, "[PUT][JSON]");
        AppLogger.logWarn(logTag, json);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
        okhttp3.Request.Builder builder = (new okhttp3.Request.Builder()).url("https://api.aircon.example/auth/v2/agreement/status").put(body);
        this.pendingRequests.push(builder.build());
    }

    public void getAgreementStatus() {
        AppLogger.logDebug(logTag, "makeGetAgreementStatusRequest");
        // A null type leaves the map empty, so the URL is the bare status path with no query
        // string.
        this.getAgreementStatusByType(null);
    }

    public void getAgreementStatusByType(Integer type) {
        AppLogger.logDebug(logTag, "makeGetAgreementStatusRequest");
        HashMap params = new HashMap();
        // Example: type 3 appends "?type=3" to the path.
        if(type != null) {
            params.put("type", type.toString());
        }

        String url = "https://api.aircon.example/auth/v2/agreement/status";
        url = url + AgreementDocumentsRequest.buildQueryString(params);
        AppLogger.logDebug(logTag, "url = " + url);
        okhttp3.Request.Builder builder = (new okhttp3.Request.Builder()).url(url).get();
        this.pendingRequests.push(builder.build());
    }// end method getAgreementStatusByType()

}
