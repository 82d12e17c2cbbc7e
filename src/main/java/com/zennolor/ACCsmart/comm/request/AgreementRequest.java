package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.entity.AgreementEntity;
import com.zennolor.ACCsmart.comm.request.entity.AgreementStatusEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

import callback.RequestCallback;

/**
 * Agreement requests of the notice screens: the privacy notice (type 2) and the Turkey notice
 * (type 3) are read by GET /auth/agreement and agreed to by PUT on the same path, both answered
 * with an AgreementEntity; the A2W agreement status is read by GET /auth/a2wAgreement/status and
 * answered with an AgreementStatusEntity. One of the set...Params / prepareParams methods queues
 * the request, setCallback takes the result, execute sends it.
 */
public class AgreementRequest extends BaseApiRequest {
    private static final String TAG = "AgreementRequest";
    private static final String AGREEMENT_URL = "https://cloud.example/auth/agreement";
    private static final String A2W_AGREEMENT_STATUS_URL = "https://cloud.example/auth/a2wAgreement/status";
    /** Agreement type of the privacy notice */
    private static final int TYPE_PRIVACY_NOTICE = 2;
    /** Agreement type of the Turkey notice */
    private static final int TYPE_TURKEY_NOTICE = 3;

    private LinkedList<okhttp3.Request> pendingRequests = new LinkedList<>();

    public AgreementRequest(Context context) {
        super(context);
    }

    /**
     * The result goes to callback.onResult: an AgreementEntity for the notice requests, an
     * AgreementStatusEntity for the A2W status, null on failure.
     */
    public <T> void setCallback(RequestCallback<T> callback) {
        setSecondListener(callback);
    }

    /** Queues the A2W agreement status request. */
    public void prepareParams() {
        pendingRequests.push(new okhttp3.Request.Builder().url(A2W_AGREEMENT_STATUS_URL).get().build());
    }

    public void setPrivacyNoticeParams(int languageCode) {
        queueNotice(TYPE_PRIVACY_NOTICE, languageCode);
    }

    public void setTurkeyNoticeParams(int languageCode) {
        queueNotice(TYPE_TURKEY_NOTICE, languageCode);
    }

    public void setPrivacyAgreeParams() {
        queueAgree(TYPE_PRIVACY_NOTICE);
    }

    public void setTurkeyAgreeParams() {
        queueAgree(TYPE_TURKEY_NOTICE);
    }

    private void queueNotice(int type, int languageCode) {
        String url = AGREEMENT_URL + "?type=" + type + "&language=" + languageCode;
        pendingRequests.push(new okhttp3.Request.Builder().url(url).get().build());
    }

    private void queueAgree(int type) {
        String json = "{\"type\":" + type + "}";
        AppLogger.logWarn(TAG, "[PUT][JSON]");
        AppLogger.logWarn(TAG, json);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
        pendingRequests.push(new okhttp3.Request.Builder().url(AGREEMENT_URL).put(body).build());
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return pendingRequests.poll();
    }

    @Override
    protected void onRequestFailed(okhttp3.Call requestInfo, ResultCode result) {
        if (secondListener != null) {
            secondListener.onResult(result, null);
        }
    }

    @Override
    protected void onRequestSucceeded(okhttp3.Call requestInfo, String responseData) {
        boolean a2wStatus = requestInfo.request().url().encodedPath().startsWith("/auth/a2wAgreement/status");
        Object entity;
        try {
            entity = new Gson().fromJson(responseData, a2wStatus ? AgreementStatusEntity.class : AgreementEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            AppLogger.logDebug(TAG, e.toString());
            AppConstants.lastErrorCode = 5600;
            if (secondListener != null) {
                secondListener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            }
            return;
        }
        if (secondListener != null) {
            secondListener.onResult(ResultCode.SUCCESS, entity);
        }
    }
}
