/*
 * Queues GET requests for agreement documents and turns their JSON replies into an
 * AgreementDocumentsV2Entity for the listener. requestAgreementDocuments fills a parameter map and
 * buildQueryString turns it into a query suffix. The finished OkHttp request is then pushed onto
 * pendingRequests, and buildRequest, the BaseApiRequest override, removes and returns it. The
 * outcome reaches the listener through onRequestSucceeded or onRequestFailed. buildQueryString is
 * static and is also used by AgreementStatusRequest.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.entity.AgreementDocumentsV2Entity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class AgreementDocumentsRequest extends BaseApiRequest {
    private final static String logTag = "AgreementDocumentsRequest";

    /**
     * Requests built but not yet handed out. push adds at the head and poll takes from the head,
     * so the list acts as a stack: if two requests are queued before buildRequest runs, the later
     * one comes out first.
     */
    private LinkedList pendingRequests = null;

    public AgreementDocumentsRequest(Context context) {
        super(context);
        this.pendingRequests = new LinkedList();
    }

    // Builds "?key=value&..." from the URL-encoded entries whose value is not null.
    public static String buildQueryString(Map params) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = params.entrySet().iterator();

        while(iterator.hasNext()) {
            // Keys and values are cast to String, so the map must hold only Strings. Entries come
            // in HashMap iteration order, not insertion order.
            Map.Entry entry = (Map.Entry)iterator.next();

            try {
                // A null value drops the whole pair, key included.
                if(entry.getValue() != null) {
                    String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
                    String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
                    if(value != null) {
                        // The separator goes only between pairs; the first pair gets none.
                        if(builder.length() != 0) {
                            builder.append("&");
                        }

                        builder.append(key);
                        builder.append("=");
                        builder.append(value);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // An encoding failure skips only this pair, and the loop goes on with the rest.
                AppLogger.logWarn(logTag, e + "");
            }
        }

        String query = builder.toString();
        // An empty map, or one whose values are all null, yields "" with no "?", so callers can
        // append the result without checking. Example: {type=3} gives "?type=3".
        if(!query.isEmpty()) {
            query = "?" + query;
        }

        AppLogger.logDebug(logTag, "buildQueryString " + query);
        return query;
    }

    @Override
    protected void onRequestFailed(okhttp3.Call call, ResultCode resultCode) {
        if(this.listener != null) {
            this.listener.onResult(resultCode, null);
        }

    } // end method onRequestFailed()

    @Override
    protected void onRequestSucceeded(okhttp3.Call call, String response) {
        // Only GET replies are parsed. For any other method the listener gets SUCCESS with null
        // data. The method name is upper-cased with the default locale before it is compared.
        if("GET".equals(call.request().method().toUpperCase(Locale.getDefault()))) {
            Gson gson = new Gson();

            AgreementDocumentsV2Entity result;
            try {
                result = gson.fromJson(response, AgreementDocumentsV2Entity.class);
            } catch (JsonIOException | JsonSyntaxException e) {
                AppLogger.logDebug(logTag, e.toString());
                // A body Gson cannot parse is reported as FAILURE_SERVER_INTERNAL with null data,
                // after the numeric code is stored in the shared AppConstants.lastErrorCode.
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
        // Returns null once nothing is queued.
        return (okhttp3.Request)this.pendingRequests.poll();
    } // end method buildRequest()

    public void requestAgreementDocuments(Integer language, Integer type, Integer includeContent) {
        // language and includeContent fall back to "0" when null, while a null type is left out
        // entirely. Example: (2, null, null) gives the pairs language=2 and includeContent=0, in
        // HashMap order.
        HashMap params = new HashMap();
        if(language != null) {
            params.put("language", language.toString());
        } else {
            params.put("language", "0");
        }

        if(type != null) {
            params.put("type", type.toString());
        }

        if(includeContent != null) {
            params.put("includeContent", includeContent.toString());
        } else {
            params.put("includeContent", "0");
        }

        AppLogger.logDebug(logTag, "map = " + params);
        String url = "https://api.aircon.example/auth/v2/agreement/documents";
        url = url + buildQueryString(params);
        AppLogger.logDebug(logTag, "makeGetAgreementDocumentsRequest url = " + url);
        okhttp3.Request.Builder builder = (new okhttp3.Request.Builder()).url(url).get();
        // The request is only queued here; nothing is sent by this method.
        this.pendingRequests.push(builder.build());
    } // end method requestAgreementDocuments()

    public void requestDefaultAgreementDocuments() {
        // Equivalent to a query of language=0 and includeContent=0, with no type.
        this.requestAgreementDocuments(null, null, null);
    }
}
