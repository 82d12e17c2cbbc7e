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

/**
 * Reads agreement status by GET and writes it by PUT against the same URL.
 */
public class AgreementStatusRequest extends BaseApiRequest {
    private final static String logTag = "h";

    private LinkedList pendingRequests = null;

    public AgreementStatusRequest(Context context) {
        super(context);
        this.pendingRequests = new LinkedList();
    }

    @Override
    protected void onRequestFailed(L7.e_2 call, ResultCode resultCode) {
        if(this.listener != null) {
            this.listener.onResult(resultCode, null);
        }

    } // end method onRequestFailed()

    @Override
    protected void onRequestSucceeded(L7.e_2 call, String response) {
        // Only GET responses are parsed into a status entity. PUT results come back as SUCCESS
        // with null data.
        if("GET".equals(call.request().g().toUpperCase(Locale.getDefault()))) {
            Gson gson = new Gson();

            AgreementStatusV2Entity result;
            try {
                // An empty response parses to null and is still reported as SUCCESS.
                result = gson.fromJson(response, AgreementStatusV2Entity.class);
            } catch (JsonIOException | JsonSyntaxException e) {
                AppLogger.logDebug(logTag, e.toString());
                // Malformed JSON sets the shared retry count and reports a server internal failure
                // with null data.
                AppConstants.retryCount = 5600;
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
    protected L7.B_2 buildRequest() {
        return (L7.B_2)this.pendingRequests.poll();
    } // end method buildRequest()

    /**
     * The entity is serialized as given, with no wrapper, and sent straight to the status URL.
     */
    public void putAgreementStatus(AgreementStatusV2Entity status) {
        AppLogger.logDebug(logTag, "makePutAgreementStatusRequest");
        Gson gson = new Gson();
        String json = gson.toJson(status);
        AppLogger.logWarn(logTag, "[PUT][JSON]");
        AppLogger.logWarn(logTag, json);
        L7.C_2 body = L7.C_2.c(AppConstants.jsonMediaType, json);
        L7.B_2.a_2 builder = (new L7.B_2.a_2()).w("https://api.aircon.example/auth/v2/agreement/status").m(body);
        this.pendingRequests.push(builder.b());
    }

    public void getAgreementStatus() {
        AppLogger.logDebug(logTag, "makeGetAgreementStatusRequest");
        this.getAgreementStatusByType(null);
    }

    /**
     * A null type leaves the map empty, so the URL gets no query string at all. For example, type
     * 2 gives ".../status?type=2".
     */
    public void getAgreementStatusByType(Integer type) {
        AppLogger.logDebug(logTag, "makeGetAgreementStatusRequest");
        HashMap params = new HashMap();
        if(type != null) {
            params.put("type", type.toString());
        }

        String url = "https://api.aircon.example/auth/v2/agreement/status";
        url = url + AgreementDocumentsRequest.buildQueryString(params);
        AppLogger.logDebug(logTag, "url = " + url);
        L7.B_2.a_2 builder = (new L7.B_2.a_2()).w(url).f();
        this.pendingRequests.push(builder.b());
    }// end method getAgreementStatusByType()

}
