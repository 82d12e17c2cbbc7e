package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.AppSettings;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

/**
 * Posts the language setting directly to the language URL, not wrapped in a TurnSendApiEntity.
 */
public class LanguageRequest extends BaseApiRequest {
    private final static String logTag = "i";

    private LinkedList pendingRequests = null;

    public LanguageRequest(Context context) {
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
        CommonResultEntity result;
        // An empty response parses to null and is still reported as SUCCESS.
        try {
            Gson gson = new Gson();
            result = gson.fromJson(response, CommonResultEntity.class);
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

    } // end method onRequestSucceeded()

    @Override
    protected L7.B_2 buildRequest() {
        return (L7.B_2)this.pendingRequests.poll();
    } // end method buildRequest()

    /**
     * The body holds only what AppSettings serializes after setLanguage. The value is not
     * range-checked here.
     */
    public void updateLanguage(int language) {
        AppSettings settings = new AppSettings();
        settings.setLanguage(language);
        Gson gson = new Gson();
        String json = gson.toJson(settings);
        AppLogger.logWarn(logTag, "[POST][JSON]");
        AppLogger.logWarn(logTag, json);
        L7.C_2 body = L7.C_2.c(AppConstants.jsonMediaType, json);
        L7.B_2.a_2 builder = (new L7.B_2.a_2()).w("https://api.aircon.example/language").l(body);
        this.pendingRequests.push(builder.b());
    } // end method updateLanguage()

}
