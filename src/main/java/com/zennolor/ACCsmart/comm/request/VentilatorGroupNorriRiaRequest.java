/*
 * Reads and writes ventilator weekly timers by wrapping each API call in a TurnSendApiEntity
 * envelope that is POSTed to the cloud send endpoint. requestNorriRia queues a read whose envelope
 * method is "GET", and sendWeeklyTimers queues one write per VentilatorWeekly with method "POST".
 * All these calls share the single sendApiEntity. onItemCompleted and onRequestSucceeded choose
 * how to parse a reply from that object's current method, so the method set by the latest builder
 * call decides the parsing. Reads are reported to listener, while per-item write results and the
 * final completion go to secondListener through mainHandler.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.TurnSendApiEntity;
import com.zennolor.ACCsmart.comm.request.body.VentilatorBodyParamBeanEntity;
import com.zennolor.ACCsmart.comm.request.body.VentilatorWeekly;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.TagEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDevNorriRiaListEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDevNorriRiaPostRefEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class VentilatorGroupNorriRiaRequest extends BaseApiRequest {
   private static final String TAG = "VentilatorGroupNorriRiaRequest";
   /**
    * A single envelope that every builder call reuses and changes. Its fields are serialized into
    * each request body when that request is built, so later changes affect reply routing but not
    * bodies already built.
    */
   TurnSendApiEntity sendApiEntity = new TurnSendApiEntity();
   /**
    * requestNorriRia pushes at the head and sendWeeklyTimers appends at the tail, while
    * buildRequest polls the head. A queued GET is therefore sent before the POSTs, and the POSTs
    * keep list order.
    */
   private LinkedList requestQueue = new LinkedList();

   public VentilatorGroupNorriRiaRequest(Context context) {
      super(context);
   }

   /**
    * These helpers use secondListener without a null check; each caller tests it for null before
    * posting the call to mainHandler.
    */
   private void notifyFinish() {
      this.secondListener.onFinish();
   }

   private void notifyResult(RequestResult result, VentilatorDevNorriRiaPostRefEntity entity) {
      this.secondListener.onResult(result.status, entity);
   }

   private void notifySuccess(VentilatorDevNorriRiaPostRefEntity entity) {
      this.secondListener.onResult(ResultCode.SUCCESS, entity);
   }

   private void notifyFailure(VentilatorDevNorriRiaPostRefEntity entity) {
      this.secondListener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, entity);
   }

   @Override
   protected void onAllCompleted() {
      if(this.secondListener != null) {
         // Posting through mainHandler makes the finish callback run on that handler's thread.
         mainHandler.post(() -> {
            notifyFinish();
         });
      }

   }

   @Override
   protected okhttp3.Request buildRequest() {
      return (okhttp3.Request)this.requestQueue.poll();
   }

   @Override
   protected void onRequestFailed(okhttp3.Call call, ResultCode resultCode) {
      if(this.listener != null) {
         this.listener.onResult(resultCode, null);
      }

   }

   @Override
   protected void onItemCompleted(okhttp3.Request request, RequestResult result) {
      // Routing uses the shared envelope, not the request itself. For example, if sendWeeklyTimers
      // ran after requestNorriRia, the envelope reads "POST", so each item completed afterwards
      // goes to handlePostResult.
      if("GET".equals(this.sendApiEntity.getRequestMethod().toUpperCase(Locale.getDefault()))) {
         this.handleGetResult(request, result);
      } else {
         this.handlePostResult(request, result);
      }
   }

   @Override
   protected void onRequestSucceeded(okhttp3.Call call, String response) {
      okhttp3.Request request = call.request();
      // This makes the same envelope-method check as onItemCompleted; the outer HTTP method is
      // POST in both cases.
      String method = this.sendApiEntity.getRequestMethod().toUpperCase(Locale.getDefault());
      Gson gson = new Gson();
      if("GET".equals(method)) {
         VentilatorDevNorriRiaListEntity timerList;
         try {
            timerList = gson.fromJson(response, VentilatorDevNorriRiaListEntity.class);
         } catch (JsonIOException | JsonSyntaxException e) {
            AppLogger.logDebug(TAG, e.toString());
            AppConstants.lastErrorCode = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            return;
         }

         if(this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, timerList);
            return;
         }
      } else {
         CommonResultEntity result;
         try {
            result = gson.fromJson(response, CommonResultEntity.class);
         } catch (JsonIOException | JsonSyntaxException e) {
            AppLogger.logDebug(TAG, e.toString());
            AppConstants.lastErrorCode = 5600;
            this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            return;
         }

         // The TagEntity set in sendWeeklyTimers links the reply back to its VentilatorWeekly. The
         // parsed result is attached to that holder before the holder is passed to listener.
         VentilatorDevNorriRiaPostRefEntity postRef = ((TagEntity)request.tag()).getVentilatorDevNorriRiaPostRefEntity();
         if(postRef != null) {
            postRef.setResult(result);
         }

         if(this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, postRef);
         }
      }

   }

   public void requestNorriRia(int groupId) {
      this.sendApiEntity.setServiceId("iaq");
      // groupId is appended as a query string; for example, 12 gives "/norriRia?groupId=12".
      this.sendApiEntity.setApiName("/norriRia?groupId=" + groupId);
      this.sendApiEntity.setRequestMethod("GET");
      this.sendApiEntity.setHeaderParam(this.getHeaderParams());
      String json = new Gson().toJson(this.sendApiEntity);
      AppLogger.logWarn(TAG, "[POST][JSON]");
      AppLogger.logWarn(TAG, json);
      okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
      // The outer HTTP call is a POST to the send endpoint even for this read; "GET" appears only
      // inside the envelope.
      okhttp3.Request request = new okhttp3.Request.Builder().url("https://cloud.example/device/send").post(body).build();
      this.requestQueue.push(request);
   }

   /**
    * Builds one request per list element, in iteration order; an empty list queues nothing.
    */
   public void sendWeeklyTimers(List weeklyTimers) {
      Gson gson = new Gson();
      new okhttp3.Request.Builder().url("https://cloud.example/norriRia");
      Iterator iterator = weeklyTimers.iterator();

      String json;
      while(iterator.hasNext()) {
         VentilatorWeekly weekly = (VentilatorWeekly)iterator.next();
         VentilatorDevNorriRiaPostRefEntity postRef = new VentilatorDevNorriRiaPostRefEntity();
         postRef.setNorriRia(weekly);
         TagEntity tagEntity = new TagEntity();
         this.sendApiEntity.setServiceId("iaq");
         this.sendApiEntity.setApiName("/norriRia");
         this.sendApiEntity.setRequestMethod("POST");
         this.sendApiEntity.setHeaderParam(this.getHeaderParams());
         VentilatorBodyParamBeanEntity bodyParam = new VentilatorBodyParamBeanEntity();
         bodyParam.setDeviceGuid(weekly.getDeviceGuid());
         bodyParam.setAvlFlg(weekly.getAvlFlg());
         bodyParam.setNorriRiaList(weekly.getNorriRiaList());
         this.sendApiEntity.setBodyParam(bodyParam);
         // Serializing inside the loop means each body captures this element's bodyParam before
         // the next pass overwrites the shared envelope.
         json = gson.toJson(this.sendApiEntity);
         AppLogger.logWarn(TAG, "[POST][JSON]");
         AppLogger.logWarn(TAG, json);
         tagEntity.setTurnSendApiEntity(this.sendApiEntity);
         // The tag pairs the envelope with a fresh VentilatorDevNorriRiaPostRefEntity holding this
         // weekly item. handlePostResult reads it back to tell which item a result belongs to.
         tagEntity.setVentilatorDevNorriRiaPostRefEntity(postRef);
         okhttp3.RequestBody body = okhttp3.RequestBody.create(AppConstants.jsonMediaType, json);
         okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("https://cloud.example/device/send").post(body).tag(tagEntity);
         this.requestQueue.addLast(builder.build());
      }

   }

   /**
    * Reports one write to secondListener through mainHandler. A parsed success attaches the
    * CommonResultEntity to the item's holder, unparseable JSON becomes FAILURE_SERVER_INTERNAL,
    * and any other status is forwarded unchanged. The holder is passed in every case, so the
    * receiver knows which item the result belongs to. Nothing is reported when there is no
    * secondListener.
    */
   private void handlePostResult(okhttp3.Request request, RequestResult result) {
      VentilatorDevNorriRiaPostRefEntity postRef = ((TagEntity)request.tag()).getVentilatorDevNorriRiaPostRefEntity();
      if(result.status == ResultCode.SUCCESS) {
         CommonResultEntity commonResult;
         try {
            commonResult = new Gson().fromJson(result.body, CommonResultEntity.class);
         } catch (JsonIOException | JsonSyntaxException e) {
            AppLogger.logDebug(TAG, e.toString());
            if(this.secondListener != null) {
               mainHandler.post(() -> {
                  notifyFailure(postRef);
               });
            }

            return;
         }

         if(postRef != null) {
            postRef.setResult(commonResult);
         }

         if(this.secondListener != null) {
            mainHandler.post(() -> {
               notifySuccess(postRef);
            });
            return;
         }
      } else if(this.secondListener != null) {
         mainHandler.post(() -> {
            notifyResult(result, postRef);
         });
         return;
      }

   }

   /**
    * Reports the read to listener directly, not through mainHandler. It passes SUCCESS with the
    * parsed list, FAILURE_SERVER_INTERNAL when the JSON does not map, and otherwise the received
    * status with null. Unlike onRequestSucceeded, it does not set lastErrorCode.
    */
   private void handleGetResult(okhttp3.Request request, RequestResult result) {
      if(result.status == ResultCode.SUCCESS) {
         VentilatorDevNorriRiaListEntity timerList;
         try {
            timerList = new Gson().fromJson(result.body, VentilatorDevNorriRiaListEntity.class);
         } catch (JsonIOException | JsonSyntaxException e) {
            AppLogger.logDebug(TAG, e.toString());
            if(this.listener != null) {
               this.listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
            }

            return;
         }

         if(this.listener != null) {
            this.listener.onResult(ResultCode.SUCCESS, timerList);
            return;
         }
      } else if(this.listener != null) {
         this.listener.onResult(result.status, null);
         return;
      }

   }
}
