/*
 * Queues POST requests for device history statistics, each tagged with a StatisticsHistoryRef
 * holding the requested date and, for comparisons, a compare flag. A response body is parsed with
 * Gson into a StatisticsEntity, stored on that same ref, and the ref is handed back so the caller
 * can match each result to its query. onRequestSucceeded reports through listener on the calling
 * thread, while onItemCompleted reports each item through secondListener posted to mainHandler,
 * and onAllCompleted posts onFinish the same way.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.StatisticsHistory;
import com.zennolor.ACCsmart.comm.request.body.StatisticsHistoryRef;
import com.zennolor.ACCsmart.comm.request.entity.StatisticsEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

/**
 * Every request carries a StatisticsHistoryRef passed to tag(). Both result paths cast request.tag()
 * to that type and use it, so each queued request must carry one.
 */
public class DeviceHistoryRequest extends BaseApiRequest {
  private static final String TAG = "DeviceHistoryRequest";
  /**
   * Pending requests; push adds at the head and poll takes from the head, so the most recently
   * queued request comes out first.
   */
  private LinkedList<Request> requests = null;

  public DeviceHistoryRequest(Context context) {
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
  protected void onAllCompleted() {
    if (secondListener != null) {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          secondListener.onFinish();
        }
      });
    }
  }

  @Override
  protected void onItemCompleted(final Request request, final RequestResult result) {
    // Read before the status check so every branch, failures included, can hand the ref back to
    // secondListener.
    final StatisticsHistoryRef ref = (StatisticsHistoryRef) request.tag();

    if (result.status == ResultCode.SUCCESS) {
      Gson gson = new Gson();
      StatisticsEntity statisticsEntity;
      try {
        // Gson returns null without throwing for an empty body, so the ref can end up holding a
        // null entity.
        statisticsEntity = gson.fromJson(result.body, StatisticsEntity.class);
      } catch (JsonSyntaxException | JsonIOException e) {
        if (secondListener != null) {
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              // lastErrorCode is set inside the posted runnable, so it changes on the main thread and
              // not at parse time.
              AppConstants.lastErrorCode = 5600;
              secondListener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, ref);
            }
          });
        }
        return;
      }

      ref.setStatisticsEntity(statisticsEntity);

      if (secondListener != null) {
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            secondListener.onResult(ResultCode.SUCCESS, ref);
          }
        });
      }
    } else {
      // A non-success status is passed through unchanged, with the ref as the post method built
      // it.
      if (secondListener != null) {
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            secondListener.onResult(result.status, ref);
          }
        });
      }
    }
  }

  @Override
  protected void onRequestSucceeded(Call requestInfo, String body) {
    // The tag is the ref set by postDeviceHistory or postDeviceHistoryCompare when this request
    // was built.
    StatisticsHistoryRef ref = (StatisticsHistoryRef) requestInfo.request().tag();

    Gson gson = new Gson();
    StatisticsEntity statisticsEntity;

    try {
      statisticsEntity = gson.fromJson(body, StatisticsEntity.class);
    } catch (JsonSyntaxException | JsonIOException e) {
      // Unlike onItemCompleted, a parse failure here reports a null result instead of the ref.
      AppConstants.lastErrorCode = 5600;
      if (listener != null) {
        listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
      }
      return;
    }

    ref.setStatisticsEntity(statisticsEntity);

    if (listener != null) {
      listener.onResult(ResultCode.SUCCESS, ref);
    }
  }

  @Override
  protected Request buildRequest() {
    // Returns and removes the head of the queue, or null once it is empty.
    return requests.poll();
  }

  /**
   * Builds and queues one POST whose JSON body is the whole StatisticsHistory; the ref starts with
   * only its date.
   */
  public void postDeviceHistory(StatisticsHistory statisticsHistory) {

    StatisticsHistoryRef ref = new StatisticsHistoryRef();
    ref.setDate(statisticsHistory.getDate());

    Gson gson = new Gson();
    String json = gson.toJson(statisticsHistory);

    AppLogger.logWarn(TAG, "[POST][JSON]");
    AppLogger.logWarn(TAG, json);

    RequestBody body = RequestBody.create(AppConstants.jsonMediaType, json);

    Request.Builder requestBuilder =
        new Request.Builder()
            .url("https://cloud.example/deviceHistoryData")
            .post(body)
            .tag(ref);

    Request request = requestBuilder.build();
    requests.push(request);
  }

  /**
   * Same as postDeviceHistory, but also stores isFragment as the ref's compare flag so comparison
   * results can be told apart.
   */
  public void postDeviceHistoryCompare(StatisticsHistory statisticsHistory, boolean isFragment) {

    StatisticsHistoryRef ref = new StatisticsHistoryRef();
    ref.setCompare(isFragment);
    ref.setDate(statisticsHistory.getDate());

    Gson gson = new Gson();
    String json = gson.toJson(statisticsHistory);

    AppLogger.logWarn(TAG, "[POST][JSON]");
    AppLogger.logWarn(TAG, json);

    RequestBody body = RequestBody.create(AppConstants.jsonMediaType, json);

    Request.Builder requestBuilder =
        new Request.Builder()
            .url("https://cloud.example/deviceHistoryData")
            .post(body)
            .tag(ref);

    Request request = requestBuilder.build();
    requests.push(request);
  }
}
