/*
 * Fetches the device list with a single GET, optionally narrowed by a path segment, and parses the
 * reply into a DeviceListEntity for the listener. fetchDeviceList queues the request and
 * buildRequest polls it for sending. The result arrives through onRequestSucceeded, or through
 * onRequestFailed with a null entity.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.entity.DeviceListEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class DeviceListRequest2 extends BaseApiRequest {
   private static final String TAG = "DeviceListRequest2";
   private LinkedList requestQueue = null;

   public DeviceListRequest2(Context context) {
      super(context);
      this.requestQueue = new LinkedList();
   }

   @Override
   protected void onRequestFailed(okhttp3.Call call, ResultCode resultCode) {
      if(this.listener != null) {
         this.listener.onResult(resultCode, null);
      }

   }

   @Override
   protected void onRequestSucceeded(okhttp3.Call call, String response) {
      DeviceListEntity deviceList;
      try {
         // Any JSON that Gson cannot map to DeviceListEntity is reported as
         // FAILURE_SERVER_INTERNAL, and lastErrorCode is set to 5600 first.
         deviceList = new Gson().fromJson(response, DeviceListEntity.class);
      } catch (JsonIOException | JsonSyntaxException e) {
         AppLogger.logDebug(TAG, e.toString());
         AppConstants.lastErrorCode = 5600;
         this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
         return;
      }

      if(this.listener != null) {
         this.listener.onResult(ResultCode.SUCCESS, deviceList);
      }

   }

   @Override
   protected okhttp3.Request buildRequest() {
      return (okhttp3.Request)this.requestQueue.poll();
   }

   public void fetchDeviceList(String pathSegment) {
      String url;
      // TextUtils.isEmpty treats null and "" alike, so both use the bare list URL, while "abc"
      // gives ".../deviceList/abc".
      if(!TextUtils.isEmpty(pathSegment)) {
         url = "https://cloud.example/device/deviceList/" + pathSegment;
      } else {
         url = "https://cloud.example/device/deviceList";
      }

      // The segment is also stored as the request's tag.
      okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).get().tag(pathSegment);
      this.requestQueue.push(builder.build());
   }
}
