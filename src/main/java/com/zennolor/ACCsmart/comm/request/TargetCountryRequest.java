/*
 * Fetches the country list for a country id and language and hands the parsed TargetCountryEntity
 * to the listener. requestCountryList queues a GET, and buildRequest returns queued requests
 * newest first. The base class reports back through onRequestSucceeded or onRequestFailed. The
 * isBackgroundAPI flag is only passed through to the base constructor.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.entity.TargetCountryEntity;

import java.util.LinkedList;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class TargetCountryRequest extends BaseApiRequest {
    private LinkedList<okhttp3.Request> pendingCalls = new LinkedList<>();

    public TargetCountryRequest(Context context, boolean isBackgroundAPI) {
        super(context, isBackgroundAPI);
    }

    @Override
    protected void onRequestFailed(okhttp3.Call requestInfo, ResultCode result) {
        // handle error
        if (listener != null) {
            listener.onResult(result, null);
        }
    }

    @Override
    protected void onRequestSucceeded(okhttp3.Call requestInfo, String responseData) {
        TargetCountryEntity entity = null;
        Gson gson = new Gson();
        try {
            entity = gson.fromJson(responseData, TargetCountryEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            // lastErrorCode is a static on AppConstants, so this write is seen by every other request
            // class.
            AppConstants.lastErrorCode = 5600;
            // entity is still null here, so the listener gets FAILURE_SERVER_INTERNAL with no
            // data.
            listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, entity);
            return;
        }

        if (listener != null) {
            listener.onResult(ResultCode.SUCCESS, entity);
        }
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return pendingCalls.poll();
    }

    public void requestCountryList(Integer countryId, String language) {
        StringBuilder builder = new StringBuilder();
        builder.append("https://").append("service.example").append("/").append("countryList").append("/").append(countryId)
                .append("/").append(language);
        // The language string becomes the request tag.
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(builder.toString()).get().tag(language);
        pendingCalls.push(requestBuilder.build());
    }
}
