/*
 * Builds a device setup call wrapped in a TurnSendApiEntity envelope, which names the target API
 * path, method and header parameters and carries the setup fields as its body. The envelope is
 * queued as a POST to a common transfer endpoint. A successful response is parsed into a
 * CommonResultEntity and passed to listener; failures pass the error code with a null result.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.TurnSendApiEntity;
import com.zennolor.ACCsmart.comm.request.body.VentilatorBodyParamBeanEntity;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.TagEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.MediaType;
import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class DeviceSetupRequest extends BaseApiRequest {
  private static final String TAG = "DeviceSetupRequest";
  /**
   * push and poll both act on the head, so requests leave in reverse order of queuing.
   */
  private LinkedList<Request> requests = null;

  public DeviceSetupRequest(Context context) {
    super(context);
    requests = new LinkedList<>();
  }

  @Override
  protected void onRequestFailed(Call requestInfo, ResultCode errorCode) {
    if (listener != null) {
      listener.onResult(errorCode, null);
    }
  }

  @Override
  protected void onRequestSucceeded(Call requestInfo, String body) {

    Gson gson = new Gson();
    CommonResultEntity commonResultEntity;

    try {
      commonResultEntity = gson.fromJson(body, CommonResultEntity.class);
    } catch (JsonSyntaxException | JsonIOException e) {
      AppLogger.logDebug(TAG, e.toString());
      AppConstants.lastErrorCode = 5600;
      listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
      return;
    }

    if (listener != null) {
      listener.onResult(ResultCode.SUCCESS, commonResultEntity);
    }
  }

  @Override
  protected Request buildRequest() {
    return requests.poll();
  }

  /**
   * zone1Name must be non-null when isSingleZoneModel is false, since isEmpty is called on it.
   */
  public void postDeviceSetup(String gwid, boolean isSingleZoneModel, String zoneName, String outdoorName, String zone1Name) {
    String json;
    RequestBody body;
    Request.Builder requestBuilder;
    VentilatorBodyParamBeanEntity bodyParam = new VentilatorBodyParamBeanEntity();

    bodyParam.setGwid(gwid);
    bodyParam.setA2wName(zoneName);

    // Single-zone models send only the gateway id and the a2w name; otherwise outdoorName fills
    // the zone 1 field and zone1Name, when not empty, the zone 2 field. Example: isSingleZoneModel
    // false with zone1Name "" sets only the zone 1 name.
    if (!isSingleZoneModel) {
      bodyParam.setZone1Name(outdoorName);
      if (!zone1Name.isEmpty()) { //if Zone2 Enable
        bodyParam.setZone2Name(zone1Name);
      }
    }
    TagEntity tagEntity = new TagEntity();
    // Replaces the field's instance on each call, so turnSendApi holds the envelope of the latest
    // setup.
    turnSendApi = new TurnSendApiEntity();
    turnSendApi.setApiName("/remote/v1/api/setup/device");
    turnSendApi.setRequestMethod("POST");
    turnSendApi.setHeaderParam(getHeaderParams());
    turnSendApi.setBodyParam(bodyParam);

    Gson gson = new Gson();
    json = gson.toJson(turnSendApi);

    AppLogger.logWarn(TAG, "[POST][JSON]");
    AppLogger.logWarn(TAG, json);

    tagEntity.setTurnSendApiEntity(turnSendApi);

    MediaType mediaType = MediaType.get("application/json");
    // The body is the JSON's bytes in the platform default charset, typed plain application/json,
    // not AppConstants.jsonMediaType as in the other requests.
    body = RequestBody.create(json.getBytes(), mediaType);

    requestBuilder =
            new Request.Builder()
                    .url("https://cloud.example/remote/v1/app/common/transfer")
                    .post(body);

    Request request = requestBuilder.build();
    requests.push(request);
  }

  /**
   * Holds the last envelope built by postDeviceSetup; this initial instance is replaced on the
   * first call.
   */
  TurnSendApiEntity turnSendApi = new TurnSendApiEntity();
}
