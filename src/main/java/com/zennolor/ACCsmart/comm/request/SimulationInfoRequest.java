/*
 * Builds a GET for one device's simulation info and parses the reply into a HouseInfoEntity for
 * listener. requestSimulationInfo must run first, because it stores the request that buildRequest
 * hands to the base class, which later calls onRequestSucceeded or onRequestFailed.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.entity.HouseInfoEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

/**
 * Fetches the room choices of the nanoe simulation for one device (GET
 * https://cloud.example/device/simulationInfo/<guid>, a path PathFilter lets through): device
 * position types, each with its house shapes, unit positions and room widths.
 */
public class SimulationInfoRequest extends BaseApiRequest {
    private static final String TAG = "SimulationInfoRequest";
    /**
     * Stays null until requestSimulationInfo runs, and each later call replaces it.
     */
    private okhttp3.Request request = null;

    public SimulationInfoRequest(Context context) {
        super(context);
    }

    public void requestSimulationInfo(String deviceGuid) {
        String encodedGuid;
        try {
            // Encoding keeps characters such as '/' or '+' in the guid from changing the URL path.
            encodedGuid = URLEncoder.encode(deviceGuid, "utf-8");
        } catch (UnsupportedEncodingException e) {
            AppLogger.logInfo(TAG, e.getMessage());
            // The fallback escapes only '+' and leaves every other character as it is.
            encodedGuid = deviceGuid.replace("+", "%2B");
        }
        this.request = new okhttp3.Request.Builder().url("https://cloud.example/device/simulationInfo/" + encodedGuid).get().build();
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return this.request;
    }

    @Override
    protected void onRequestSucceeded(okhttp3.Call requestInfo, String result) {
        HouseInfoEntity houseInfo;
        try {
            // Gson returns null for an empty body, so SUCCESS can reach the listener with a null
            // entity.
            houseInfo = new Gson().fromJson(result, HouseInfoEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            AppLogger.logDebug(TAG, e.toString());
            // Set before the listener is called, so the listener can already read it.
            AppConstants.lastErrorCode = 5600;
            if (this.listener != null) {
                this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            }
            return;
        }
        if (this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, houseInfo);
        }
    }

    @Override
    protected void onRequestFailed(okhttp3.Call requestInfo, ResultCode code) {
        if (this.listener != null) {
            // The status from the base class is passed on unchanged, with no payload.
            this.listener.onResult(code, null);
        }
    }
}
