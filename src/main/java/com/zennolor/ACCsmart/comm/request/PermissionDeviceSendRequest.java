/*
 * Wraps calls to the auth permission API in a TurnSendApiEntity envelope with service id iaq and
 * queues them as POSTs to a device send endpoint. postPermission asks for a new permission with
 * POST named in the envelope; updatePermission keeps the given Permission and sends its device
 * GUID and user manager list with PUT named in the envelope. Both travel as an outer HTTP POST,
 * and listener learns only success or the error code, with a null result.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.zennolor.ACCsmart.comm.request.body.Permission;
import com.zennolor.ACCsmart.comm.request.body.TurnSendApiEntity;
import com.zennolor.ACCsmart.comm.request.body.VentilatorBodyParamBeanEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class PermissionDeviceSendRequest extends BaseApiRequest {

    private static final String TAG = "PermissionDeviceSendRequest";
    /**
     * push and poll both act on the head, so the latest queued request is returned first.
     */
    private LinkedList<Request> requests = new LinkedList<>();
    /**
     * Set only by updatePermission and read by getPermission; null until an update has been
     * queued.
     */
    private Permission permission;

    public PermissionDeviceSendRequest(Context context) {
        super(context);
    }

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

    /**
     * Arguments are mapped by position, not by name: name goes to the device GUID, email to the
     * device name, symbolColor to the group id, pairingId to the message and ipAddress to the
     * note.
     */
    public void postPermission(String name,
                               String email,
                               Integer symbolColor,
                               String pairingId,
                               String ipAddress,
                               String deviceType) {

        TurnSendApiEntity bodyParam = new TurnSendApiEntity();
        bodyParam.setServiceId("iaq");
        bodyParam.setApiName("/auth/permission");
        bodyParam.setRequestMethod("POST");
        bodyParam.setHeaderParam(getHeaderParams());
        VentilatorBodyParamBeanEntity bodyParamEntity = new VentilatorBodyParamBeanEntity();
        bodyParamEntity.setDeviceGuid(name);
        bodyParamEntity.setDeviceName(email);
        bodyParamEntity.setGroupId(symbolColor);
        bodyParamEntity.setMessage(pairingId);
        bodyParamEntity.setNote(ipAddress);
        bodyParamEntity.setDeviceType(deviceType);
        bodyParam.setBodyParam(bodyParamEntity);

        Gson gson = new Gson();
        String json = gson.toJson(bodyParam);

        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, json);

        RequestBody body = RequestBody.create(AppConstants.jsonMediaType, json);

        Request.Builder requestBuilder =
                new Request.Builder()
                        .url("https://cloud.example/device/send")
                        .post(body);

        Request request = requestBuilder.build();
        requests.push(request);
    }

    public Permission getPermission() {
        return permission;
    }

    /**
     * permission must be non-null, since its getters are called right away; it is stored before
     * the request is built.
     */
    public void updatePermission(Permission permission) {

        this.permission = permission;

        TurnSendApiEntity bodyParam = new TurnSendApiEntity();
        bodyParam.setServiceId("iaq");
        bodyParam.setApiName("/auth/permission");
        bodyParam.setRequestMethod("PUT");
        bodyParam.setHeaderParam(getHeaderParams());
        VentilatorBodyParamBeanEntity bodyParamEntity = new VentilatorBodyParamBeanEntity();
        bodyParamEntity.setDeviceGuid(permission.getDeviceGuid());
        bodyParamEntity.setUsrMangerList(permission.getUsrMangerList());
        bodyParam.setBodyParam(bodyParamEntity);

        Gson gson = new Gson();
        String json = gson.toJson(bodyParam);

        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, json);

        RequestBody body = RequestBody.create(AppConstants.jsonMediaType, json);

        // The HTTP method stays POST; the PUT exists only as the envelope's requestMethod field.
        Request.Builder requestBuilder =
                new Request.Builder()
                        .url("https://cloud.example/device/send")
                        .post(body);

        Request request = requestBuilder.build();
        requests.push(request);
    }
}
