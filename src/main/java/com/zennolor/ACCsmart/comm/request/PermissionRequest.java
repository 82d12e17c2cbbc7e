/*
 * Sends permission create and update calls straight to the auth permission endpoint:
 * postPermission POSTs a PermissionReq built from its arguments, and updatePermission keeps the
 * given Permission and PUTs it serialized whole. Requests wait in a queue until buildRequest takes
 * them; listener learns only success or the error code, with a null result.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.zennolor.ACCsmart.comm.request.body.Permission;
import com.zennolor.ACCsmart.comm.request.body.PermissionReq;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class PermissionRequest extends BaseApiRequest {

    private static final String TAG = "PermissionRequest";
    /**
     * Created in the constructor; push and poll act on the same end, so queued requests come out
     * last in first out.
     */
    private LinkedList<Request> requests = null;
    private Permission permission;

    @Override
    protected void onRequestFailed(Call requestInfo, ResultCode errorCode) {
        if (listener != null) {
            listener.onResult(errorCode, null);
        }
    }

    @Override
    protected void onRequestSucceeded(Call requestInfo, String body) {

        if (listener != null) {
            listener.onResult(ResultCode.SUCCESS, null);
        }
    }

    @Override
    protected Request buildRequest() {
        return requests.poll();
    }

    public PermissionRequest(Context context) {
        super(context);
        requests = new LinkedList<>();
    }

    /**
     * Arguments fill fields by position, not by name: name becomes the device GUID, email the
     * device name, pairingId the message and ipAddress the note.
     */
    public void postPermission(String name,
                               String email,
                               Integer symbolColor,
                               String pairingId,
                               String ipAddress,
                               String deviceType) {
        PermissionReq bodyParam = new PermissionReq();
        bodyParam.setDeviceGuid(name);
        bodyParam.setDeviceName(email);
        bodyParam.setGroupId(symbolColor);
        bodyParam.setMessage(pairingId);
        bodyParam.setNote(ipAddress);
        bodyParam.setDeviceType(deviceType);

        Gson gson = new Gson();
        String json = gson.toJson(bodyParam);

        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, json);

        RequestBody body = RequestBody.create(AppConstants.jsonMediaType, json);

        Request.Builder requestBuilder =
                new Request.Builder()
                        .url("https://cloud.example/auth/permission")
                        .post(body);

        Request request = requestBuilder.build();
        requests.push(request);
    }

    public Permission getPermission() {
        return permission;
    }

    /**
     * Unlike PermissionDeviceSendRequest, the whole Permission is the body and the HTTP method
     * itself is PUT.
     */
    public void updatePermission(Permission permission) {

        this.permission = permission;

        Gson gson = new Gson();
        String json = gson.toJson(permission);

        AppLogger.logWarn(TAG, "[PUT][JSON]");
        AppLogger.logWarn(TAG, json);

        RequestBody body = RequestBody.create(AppConstants.jsonMediaType, json);

        Request.Builder requestBuilder =
                new Request.Builder()
                        .url("https://cloud.example/auth/permission")
                        .put(body);

        Request request = requestBuilder.build();
        requests.push(request);
    }
}
