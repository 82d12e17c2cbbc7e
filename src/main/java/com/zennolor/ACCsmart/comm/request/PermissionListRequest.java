/*
 * Fetches a device's permission list with a GET keyed by the device GUID in the URL path, and
 * hands listener the parsed PermissionListEntity marked with that GUID. Only one request is held,
 * and each call replaces it.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.entity.PermissionListEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Request;
import okhttp3.Call;
import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class PermissionListRequest extends BaseApiRequest {
  private static final String TAG = "PermissionListRequest";
  /**
   * The single pending request; buildRequest returns it without clearing, so it stays until
   * replaced.
   */
  private Request request = null;
  /**
   * GUID of the last request, copied onto the parsed entity so listener sees which device the list
   * belongs to.
   */
  private String deviceGuid = null;

  public PermissionListRequest(Context context) {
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

    Gson gson = new Gson();
    PermissionListEntity permissionListEntity;

    try {
      permissionListEntity = gson.fromJson(body, PermissionListEntity.class);
    } catch (JsonSyntaxException | JsonIOException e) {
      AppLogger.logDebug(TAG, e.toString());
      AppConstants.lastErrorCode = 5600;
      listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
      return;
    }

    permissionListEntity.setDeviceGuid(deviceGuid);
    if (listener != null) {
      listener.onResult(ResultCode.SUCCESS, permissionListEntity);
    }
  }

  @Override
  protected Request buildRequest() {
    return request;
  }

  public void requestPermissionList(String guid) {

    // A null or empty guid leaves both request and deviceGuid unchanged.
    if(TextUtils.isEmpty(guid))
      return;

    this.deviceGuid = guid;

    String encodeGuid ;
    try {
      // Slashes become f before encoding; unlike PairingStatusRequest, a + produced from a space
      // is left as is.
      encodeGuid = URLEncoder.encode(guid.replace("/","f"), "utf-8");
    } catch (UnsupportedEncodingException e) {
      AppLogger.logInfo(TAG,e.getMessage());
      encodeGuid = guid.replace("/","f");
    }
    String url = "https://cloud.example/auth/permissionList/"
            + encodeGuid;
    request = new Request.Builder()
            .url(url)
            .get()
            .build();
  }
}
