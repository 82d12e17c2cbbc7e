/*
 * Queues HTTP requests against the cloud device-info endpoint and turns their JSON replies into
 * result entities for the listener. Each public builder method (add, patch, update or get)
 * serializes its arguments with Gson, builds an okhttp Request and pushes it onto requestQueue.
 * buildRequest then polls that queue to hand the next request to the base class. Push inserts at
 * the head and poll removes from the head, so the most recently queued request is handed out
 * first. Replies come back through onRequestSucceeded, which picks the entity type from the HTTP
 * method, or through onRequestFailed, which forwards the failure code with no entity.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.DeviceInfo;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceInfoEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.Locale;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class DeviceInfoRequest extends BaseApiRequest {
   private static final String TAG = "DeviceInfoRequest";
   /**
    * Holds built okhttp Requests until buildRequest takes them. It works as a stack: queuing A and
    * then B yields B first, and poll returns null once it is empty.
    */
   private LinkedList requestQueue = null;

   public DeviceInfoRequest(Context context) {
      super(context);
      this.requestQueue = new LinkedList();
   }

   @Override
   protected void onRequestSucceeded(okhttp3.Call call, String response) {
      // GET replies come only from getDeviceInfo and are parsed as a DeviceInfoEntity. Every other
      // method, meaning the POST and PUT builders below, is parsed as a CommonResultEntity.
      // Uppercasing makes the comparison independent of the letter case of the method.
      if("GET".equals(call.request().method().toUpperCase(Locale.getDefault()))) {
         DeviceInfoEntity entity;
         try {
            entity = new Gson().fromJson(response, DeviceInfoEntity.class);
         } catch (JsonIOException | JsonSyntaxException e) {
            AppLogger.logDebug(TAG, e.toString());
            // The shared error code is set before the failure is reported, so a listener reading
            // AppConstants.lastErrorCode sees this parse failure.
            AppConstants.lastErrorCode = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            return;
         }

         // When no listener is registered, the parsed entity is simply dropped.
         if(this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, entity);
            return;
         }
      } else {
         CommonResultEntity result;
         try {
            result = new Gson().fromJson(response, CommonResultEntity.class);
         } catch (JsonIOException | JsonSyntaxException e) {
            AppLogger.logDebug(TAG, e.toString());
            AppConstants.lastErrorCode = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            return;
         }

         if(this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, result);
            return;
         }
      }

   }

   @Override
   protected void onRequestFailed(okhttp3.Call call, ResultCode resultCode) {
      if(this.listener != null) {
         this.listener.onResult(resultCode, null);
      }

   }

   /**
    * Only deviceGuid, groupId and deviceType are always set. A null in any other argument leaves
    * that DeviceInfo field untouched instead of setting it. The body is POSTed to the same URL
    * that addDevice uses.
    */
   public void patchDeviceInfo(String deviceGuid, Integer groupId, String password, String password2, String deviceType, String deviceName, String zone1Name, String zone2Name) {
      DeviceInfo info = new DeviceInfo();
      info.setDeviceGuid(deviceGuid);
      info.setGroupId(groupId);
      if(password != null) {
         info.setPassword(password);
      }

      if(password2 != null) {
         info.setPassword2(password2);
      }

      info.setDeviceType(deviceType);
      if(deviceName != null) {
         info.setDeviceName(deviceName);
      }

      if(zone1Name != null) {
         info.setZone1Name(zone1Name);
      }

      if(zone2Name != null) {
         info.setZone2Name(zone2Name);
      }

      String json = new Gson().toJson(info);
      // Only a marker is logged here; unlike in updateDeviceInfo, the JSON body is not written
      // out.
      AppLogger.logWarn(TAG, "[POST][JSON]");
      okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
      okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("https://cloud.example/device/deviceInfo").post(body);
      // push places this request at the head, ahead of anything queued earlier.
      this.requestQueue.push(builder.build());
   }

   @Override
   protected okhttp3.Request buildRequest() {
      return (okhttp3.Request)this.requestQueue.poll();
   }

   /**
    * Every field is set unconditionally, so null arguments go to the setters as they are, unlike
    * in patchDeviceInfo.
    */
   public void addDevice(String deviceGuid, String deviceName, Integer groupId, String password, String deviceType) {
      DeviceInfo info = new DeviceInfo();
      info.setDeviceGuid(deviceGuid);
      info.setDeviceName(deviceName);
      info.setGroupId(groupId);
      info.setPassword(password);
      info.setDeviceType(deviceType);
      String json = new Gson().toJson(info);
      AppLogger.logWarn(TAG, "[POST][JSON]");
      okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
      okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("https://cloud.example/device/deviceInfo").post(body);
      this.requestQueue.push(builder.build());
   }

   public void addDeviceWithModelNumber(String deviceGuid, String deviceName, Integer groupId, String password, String deviceType, String modelNumber) {
      DeviceInfo info = new DeviceInfo();
      info.setDeviceGuid(deviceGuid);
      info.setDeviceName(deviceName);
      info.setGroupId(groupId);
      info.setPassword(password);
      info.setDeviceType(deviceType);
      // device types 8, 9 and 10 send the model number as adaptor model number
      if(!deviceType.equals("8") && !deviceType.equals("9") && !deviceType.equals("10")) {
         info.setDeviceModelNumber(modelNumber);
      } else {
         info.setAdaptorModelNumber(modelNumber);
      }

      String json = new Gson().toJson(info);
      AppLogger.logWarn(TAG, "[POST][JSON]");
      okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
      // The request carries deviceType as its okhttp tag, readable later through Request.tag().
      okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("https://cloud.example/device/deviceInfo").tag(deviceType).post(body);
      this.requestQueue.push(builder.build());
   }

   /**
    * Unlike addDeviceWithModelNumber, this always puts the model number in the device model field,
    * whatever deviceType is. It also adds the timezone id, the summer-time id and the tank volume.
    */
   public void addDeviceWithDetails(String deviceGuid, String deviceName, Integer groupId, String password, String deviceType, String modelNumber, Integer timezoneId, Integer summerTimeId, Integer tankVolume) {
      DeviceInfo info = new DeviceInfo();
      info.setDeviceGuid(deviceGuid);
      info.setDeviceName(deviceName);
      info.setGroupId(groupId);
      info.setPassword(password);
      info.setDeviceType(deviceType);
      info.setTimezoneId(timezoneId);
      info.setSummerTimeId(summerTimeId);
      info.setTankVolume(tankVolume);
      info.setDeviceModelNumber(modelNumber);
      String json = new Gson().toJson(info);
      AppLogger.logWarn(TAG, "[POST][JSON]");
      okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
      okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("https://cloud.example/device/deviceInfo").tag(deviceType).post(body);
      this.requestQueue.push(builder.build());
   }

   /**
    * Sends the caller's DeviceInfo as it is, using PUT, and tags the request with the given tag.
    * The full JSON body is also logged at warn level.
    */
   public void updateDeviceInfo(DeviceInfo info, String tag) {
      String json = new Gson().toJson(info);
      AppLogger.logWarn(TAG, "[PUT][JSON]");
      AppLogger.logWarn(TAG, json);
      okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
      okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("https://cloud.example/device/deviceInfo").tag(tag).put(body);
      this.requestQueue.push(builder.build());
   }

   /**
    * Builds a GET for one device; onRequestSucceeded parses its reply as a DeviceInfoEntity.
    */
   public void getDeviceInfo(String deviceGuid) {
      // slashes are replaced so the id stays a single path segment
      String encodedGuid = deviceGuid.replace("/", "f");

      // Encodes the value as UTF-8 URL form: for example, "a/b c" becomes "afb c" and then
      // "afb+c". If the charset is rejected, the unencoded, slash-replaced value set just above is
      // used instead.
      try {
         encodedGuid = URLEncoder.encode(deviceGuid.replace("/", "f"), "utf-8");
      } catch (UnsupportedEncodingException e) {
         AppLogger.logInfo(TAG, e.getMessage());
      }

      String url = "https://cloud.example/device/deviceInfo/" + encodedGuid;
      okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).get();
      this.requestQueue.push(builder.build());
   }
}
