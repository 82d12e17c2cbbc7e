/*
 * Builds device-status calls and queues them for the base request machinery, which takes them one
 * at a time through buildRequest. Each call is described as JSON data (service id, path with
 * query, method and headers) and sent as a POST body to a single relay URL. Every queued request
 * carries a TagEntity that links the envelope to a MainFragmentInfoEntity holding the device and
 * its list index. Batch results come back through onItemCompleted and reach secondListener on
 * mainHandler, with the parsed status attached to that entity. Single results come through
 * onRequestSucceeded and reach listener as a bare VentilatorDeviceStatusEntity.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.TurnSendApiEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.MainFragmentInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.TagEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class DeviceStatusRequest extends BaseApiRequest {
    private static final String TAG = "DeviceStatusRequest";

    /**
     * Requests waiting to be sent. Every enqueue method pushes onto the head and buildRequest
     * polls from the head, so requests leave in last-in, first-out order.
     */
    private LinkedList pendingRequests = new LinkedList();

    public DeviceStatusRequest(Context context) {
        super(context);
    }

    @Override
    protected void onRequestFailed(Call requestInfo, ResultCode resultCode) {
        if (this.listener != null) {
            this.listener.onResult(resultCode, null);
        }
    }

    @Override
    protected void onAllCompleted() {
        if (secondListener != null) {
            mainHandler.post(this::notifyFinished);
        }
    }

    @Override
    protected void onItemCompleted(Request request, RequestResult requestResult) {
        VentilatorDeviceStatusEntity deviceStatusEntity;
        // Each request handled here must carry a TagEntity tag, which every enqueue method sets.
        // The tag is how a response is matched back to its device.
        TagEntity tag = (TagEntity) request.tag();
        MainFragmentInfoEntity mainFragmentInfoEntity = tag.getMainFragmentInfoEntity();
        if (requestResult.status == ResultCode.SUCCESS) {
            // Parse response message to Object
            Gson gson = new Gson();
            try {
                // If Gson cannot parse the body, this item ends with FAILURE_SERVER_INTERNAL and
                // the entity without a status. No success is posted for it afterwards.
                deviceStatusEntity = gson.fromJson(requestResult.body, VentilatorDeviceStatusEntity.class);
            } catch (JsonSyntaxException | JsonIOException e) {
                if (secondListener != null) {
                    mainHandler.post(() -> notifyInternalError(mainFragmentInfoEntity));
                }
                return;
            }

            // Wrap response data with device identifies
            if (mainFragmentInfoEntity != null) {
                // The parsed status is stored on the same entity the enqueue method built, so the
                // receiver gets the device, its index and its status together.
                mainFragmentInfoEntity.setVentilatorDeviceStatusEntity(deviceStatusEntity);
            }

            if (secondListener != null) {
                mainHandler.post(() -> notifySuccess(mainFragmentInfoEntity));
            }
        } else {
            if (secondListener != null) {
                // A non-success status is passed on unchanged, together with the entity, so the
                // receiver knows which device failed.
                mainHandler.post(() -> notifyFailure(requestResult, mainFragmentInfoEntity));
            }
        }
    }

    private void notifyFinished() {
        secondListener.onFinish();
    }

    /**
     * These helpers run later on mainHandler. They are posted only after secondListener was
     * checked as non-null.
     */
    private void notifyInternalError(MainFragmentInfoEntity mainFragmentInfoEntity) {
        secondListener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, mainFragmentInfoEntity);
    }

    private void notifySuccess(MainFragmentInfoEntity mainFragmentInfoEntity) {
        secondListener.onResult(ResultCode.SUCCESS, mainFragmentInfoEntity);
    }

    private void notifyFailure(RequestResult requestResult, MainFragmentInfoEntity mainFragmentInfoEntity) {
        secondListener.onResult(requestResult.status, mainFragmentInfoEntity);
    }

    @Override
    protected void onRequestSucceeded(Call requestInfo, String responseBody) {
        VentilatorDeviceStatusEntity deviceStatusEntity;
        Gson gson = new Gson();

        try {
            deviceStatusEntity = gson.fromJson(responseBody, VentilatorDeviceStatusEntity.class);
        } catch (JsonSyntaxException | JsonIOException e) {
            // On a parse failure, 5600 is recorded in the shared AppConstants.lastErrorCode before
            // FAILURE_SERVER_INTERNAL is reported with no data.
            AppConstants.lastErrorCode = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            return;
        }

        if (this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, deviceStatusEntity);
        }

    }

    @Override
    protected Request buildRequest() {
        // poll on an empty LinkedList returns null, so once the queue is drained this method
        // yields null.
        return (Request) this.pendingRequests.poll();
    }

    /**
     * Queues one methodType=1, imageType=1 request for each entry whose device type is "101". Null
     * entries, type "2" entries and any other type are skipped. It returns the size of the whole
     * queue, which also counts requests queued earlier and not yet taken.
     */
    public int enqueueDeviceStatusMethod1List(List deviceIdEntityList) {
        int index = 0;
        //get device status for method1
        String deviceGuid;
        for (Object object : deviceIdEntityList) {
            DeviceIdEntity deviceIdsEntity = (DeviceIdEntity) object;
            if (deviceIdsEntity == null) continue;
            //check device type
            if ("2".equals(deviceIdsEntity.getDeviceType())) {
                // 除外
            } else if ("101".equals(deviceIdsEntity.getDeviceType())) {
                MainFragmentInfoEntity mainFragmentInfoEntity = new MainFragmentInfoEntity();
                // index counts only queued devices. For entries of types 101, 2, 101, the two
                // queued ones get 0 and 1.
                mainFragmentInfoEntity.setIndex(index++);
                mainFragmentInfoEntity.setDeviceIdEntity(deviceIdsEntity);
                //get device status
                TagEntity tag = new TagEntity();
                try {
                    // The GUID is URL-encoded so that characters such as + or / survive as query
                    // text. UTF-8 is a charset every Java platform must support, so the fallback,
                    // which escapes only +, is not expected to run.
                    deviceGuid = URLEncoder.encode(deviceIdsEntity.getDeviceGuid(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    AppLogger.logInfo(TAG, e.getMessage());
                    deviceGuid = deviceIdsEntity.getDeviceGuid().replace("+", "%2B");
                }

                TurnSendApiEntity turnSendApiEntity = new TurnSendApiEntity();
                turnSendApiEntity.setServiceId("iaq");
                // This path is the real device call. Gson serializes it inside the envelope, and
                // the envelope becomes the body POSTed to the relay URL below.
                turnSendApiEntity.setApiName("/deviceStatus?deviceGuid=" + deviceGuid + "&methodType=1&imageType=1");
                turnSendApiEntity.setRequestMethod("GET");
                turnSendApiEntity.setHeaderParam(this.getHeaderParams());

                Gson gson = new Gson();
                String json = gson.toJson(turnSendApiEntity);
                AppLogger.logWarn(TAG, "[POST][JSON]");
                AppLogger.logWarn(TAG, json);
                // Pairing the envelope with the entity in one tag lets onItemCompleted recover
                // which device a response belongs to.
                tag.setTurnSendApiEntity(turnSendApiEntity);
                tag.setMainFragmentInfoEntity(mainFragmentInfoEntity);

                RequestBody requestBody = RequestBody.create(AppConstants.jsonMediaType, json);
                Request.Builder requestBuilder = new Request.Builder()
                        .url("https://cloud.example/device/send")
                        .tag(tag)
                        .post(requestBody);
                Request request = requestBuilder.build();
                this.pendingRequests.push(request);
            }
        }
        return this.pendingRequests.size();
    }

    /**
     * Queues one methodType=1 request for one device with the caller's imageType. Unlike the list
     * form, it sets no index and does not check the device type.
     */
    public void enqueueDeviceStatusMethod1(DeviceIdEntity deviceIdEntity, int imageType) {
        String deviceGuid = deviceIdEntity.getDeviceGuid();
        // 機器情報の制御用実体を作成
        TagEntity tag = new TagEntity();

        //check device guid status
        String encodeGuid = null;
        // An empty or null GUID leaves encodeGuid null, and string concatenation then writes the
        // text null into the path.
        if (!TextUtils.isEmpty(deviceGuid)) {
            try {
                encodeGuid = URLEncoder.encode(deviceGuid, "utf-8");
            } catch (UnsupportedEncodingException e) {
                AppLogger.logInfo(TAG, e.getMessage());
                encodeGuid = deviceGuid.replace("+", "%2B");
            }
        }

        MainFragmentInfoEntity mainFragmentInfoEntity = new MainFragmentInfoEntity();

        mainFragmentInfoEntity.setDeviceIdEntity(deviceIdEntity);
        TurnSendApiEntity turnSendApiEntity = new TurnSendApiEntity();

        turnSendApiEntity.setServiceId("iaq");
        // For GUID a+b and imageType 2, the path becomes
        // /deviceStatus?deviceGuid=a%2Bb&methodType=1&imageType=2.
        turnSendApiEntity.setApiName("/deviceStatus?deviceGuid=" + encodeGuid + "&methodType=1&imageType=" + imageType);
        turnSendApiEntity.setRequestMethod("GET");
        turnSendApiEntity.setHeaderParam(this.getHeaderParams());
        Gson gson = new Gson();
        String json = gson.toJson(turnSendApiEntity);

        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, json);
        // 制御用実体に機器情報をセット
        tag.setTurnSendApiEntity(turnSendApiEntity);
        tag.setMainFragmentInfoEntity(mainFragmentInfoEntity);

        RequestBody requestBody = RequestBody.create(AppConstants.jsonMediaType, json);
        Request.Builder requestBuilder = new Request.Builder()
                .url("https://cloud.example/device/send")
                .tag(tag)
                .post(requestBody);

        Request request = requestBuilder.build();
        this.pendingRequests.push(request);
    }

    /**
     * Matches the methodType=1 list form, except that the path carries methodType=0. Filtering,
     * indexing and the returned total queue size are the same.
     */
    public int enqueueDeviceStatusMethod0List(List deviceIdEntityList) {
        int index = 0;
        //get device status for method0
        String deviceGuid;
        for (Object object : deviceIdEntityList) {
            DeviceIdEntity deviceIdsEntity = (DeviceIdEntity) object;
            if (deviceIdsEntity == null) continue;
            //check device type
            if ("2".equals(deviceIdsEntity.getDeviceType())) {
                // 除外
            } else if ("101".equals(deviceIdsEntity.getDeviceType())) {
                MainFragmentInfoEntity mainFragmentInfoEntity = new MainFragmentInfoEntity();
                mainFragmentInfoEntity.setIndex(index++);
                mainFragmentInfoEntity.setDeviceIdEntity(deviceIdsEntity);
                //get device status
                TagEntity tag = new TagEntity();
                try {
                    deviceGuid = URLEncoder.encode(deviceIdsEntity.getDeviceGuid(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    AppLogger.logInfo(TAG, e.getMessage());
                    deviceGuid = deviceIdsEntity.getDeviceGuid().replace("+", "%2B");
                }

                TurnSendApiEntity turnSendApiEntity = new TurnSendApiEntity();
                turnSendApiEntity.setServiceId("iaq");
                turnSendApiEntity.setApiName("/deviceStatus?deviceGuid=" + deviceGuid + "&methodType=0&imageType=1");
                turnSendApiEntity.setRequestMethod("GET");
                turnSendApiEntity.setHeaderParam(this.getHeaderParams());

                Gson gson = new Gson();
                String json = gson.toJson(turnSendApiEntity);
                AppLogger.logWarn(TAG, "[POST][JSON]");
                AppLogger.logWarn(TAG, json);
                tag.setTurnSendApiEntity(turnSendApiEntity);
                tag.setMainFragmentInfoEntity(mainFragmentInfoEntity);

                RequestBody requestBody = RequestBody.create(AppConstants.jsonMediaType, json);
                Request.Builder requestBuilder = new Request.Builder()
                        .url("https://cloud.example/device/send")
                        .tag(tag)
                        .post(requestBody);
                Request request = requestBuilder.build();
                this.pendingRequests.push(request);
            }
        }
        return this.pendingRequests.size();
    }

    /**
     * Single-device methodType=0 form that uses the caller's imageType. It encodes the GUID the
     * same way, so an empty GUID also becomes the text null in the path.
     */
    public void enqueueDeviceStatusMethod0(DeviceIdEntity deviceIdEntity, int imageType) {
        // 機器情報を取り出す
        String deviceGuid = deviceIdEntity.getDeviceGuid();
        MainFragmentInfoEntity mainFragmentInfoEntity = new MainFragmentInfoEntity();
        TagEntity tag = new TagEntity();

        mainFragmentInfoEntity.setDeviceIdEntity(deviceIdEntity);
        //get device status
        //check device guid status
        String encodeGuid = null;
        if (!TextUtils.isEmpty(deviceGuid)) {
            try {
                encodeGuid = URLEncoder.encode(deviceGuid, "utf-8");
            } catch (UnsupportedEncodingException e) {
                AppLogger.logInfo(TAG, e.getMessage());
                encodeGuid = deviceGuid.replace("+", "%2B");
            }
        }

        TurnSendApiEntity turnSendApiEntity = new TurnSendApiEntity();
        turnSendApiEntity.setServiceId("iaq");
        turnSendApiEntity.setApiName("/deviceStatus?deviceGuid=" + encodeGuid + "&methodType=0&imageType=" + imageType);
        turnSendApiEntity.setRequestMethod("GET");
        turnSendApiEntity.setHeaderParam(this.getHeaderParams());
        Gson gson = new Gson();
        String json = gson.toJson(turnSendApiEntity);

        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, json);
        // 制御用実体に機器情報をセット
        tag.setTurnSendApiEntity(turnSendApiEntity);
        tag.setMainFragmentInfoEntity(mainFragmentInfoEntity);

        RequestBody requestBody = RequestBody.create(AppConstants.jsonMediaType, json);
        Request.Builder requestBuilder = new Request.Builder()
                .url("https://cloud.example/device/send")
                .tag(tag)
                .post(requestBody);

        Request request = requestBuilder.build();
        this.pendingRequests.push(request);
    }

}
