/*
 * Registers a device by QR code. registerQrCode copies the device GUID, group id, permission, note
 * and random value into a VentilatorBodyParamBeanEntity, serializes it with Gson and queues a
 * POST. buildRequest hands the request out, onRequestSucceeded parses the reply as
 * CommonResultEntity and passes it to listener, and onRequestFailed passes the result code through
 * with null.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.TurnSendApiEntity;
import com.zennolor.ACCsmart.comm.request.body.VentilatorBodyParamBeanEntity;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class QrCodeRegisterRequest extends BaseApiRequest {
    private static final String TAG = "QrCodeRegisterRequest";

    TurnSendApiEntity turnSendApiEntity = new TurnSendApiEntity();
    /**
     * Holds the built requests; push and poll both work at the head, so the newest request is
     * handed out first.
     */
    private LinkedList requestQueue = null;

    public QrCodeRegisterRequest(Context context) {
        super(context);
        requestQueue = new LinkedList();
    }

    /**
     * 失敗通知処理
     */
    @Override
    protected void onRequestFailed(okhttp3.Call info, ResultCode type) {
        if (listener != null) {
            listener.onResult(type, null);
        }
    }

    /**
     * サーバー応答正常受信処理
     *
     * @param jsonResponse JSON形式のレスポンス
     */
    @Override
    protected void onRequestSucceeded(okhttp3.Call info, String jsonResponse) {
        // The whole reply body is parsed as CommonResultEntity, whatever the request was.
        final CommonResultEntity entity;
        final Gson gson = new Gson();
        try {
            entity = gson.fromJson(jsonResponse, CommonResultEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            AppLogger.logDebug(TAG, e.toString());
            // A reply that cannot be parsed sets lastErrorCode to 5600 and is reported as
            // FAILURE_SERVER_INTERNAL with a null entity.
            AppConstants.lastErrorCode = 5600;
            listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            return;
        }
        if (listener != null) {
            listener.onResult(ResultCode.SUCCESS, entity);
        }
    }

    @Override
    protected okhttp3.Request buildRequest() {
        // Returns null once every queued request has been taken.
        return (okhttp3.Request) requestQueue.poll();
    }

    /**
     * Builds and queues one registration request; nothing is sent until the base class asks
     * buildRequest for it.
     */
    public void registerQrCode(String deviceGuid, int groupId, int permission, String note, String randomValue) {

        VentilatorBodyParamBeanEntity ventilatorBodyParamBeanEntity = new VentilatorBodyParamBeanEntity();
        ventilatorBodyParamBeanEntity.setDeviceGuid(deviceGuid);
        ventilatorBodyParamBeanEntity.setGroupId(groupId);
        ventilatorBodyParamBeanEntity.setPermission(permission);
        ventilatorBodyParamBeanEntity.setNote(note);
        ventilatorBodyParamBeanEntity.setRandomValue(randomValue);

        final Gson gson = new Gson();
        final String json = gson.toJson(ventilatorBodyParamBeanEntity);

        AppLogger.logWarn(TAG, "[PUT][JSON]");
        AppLogger.logWarn(TAG, json);

        // The JSON body is sent with AppConstants.jsonMediaType as its content type, and the
        // request carries no tag, so the reply handlers work without per-request context.
        final okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
        final okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("https://cloud.example/auth/qrcode/register")
                .post(body);
        requestQueue.push(builder.build());
    }

}
