/*
 * Queues a PUT that updates a survey answer for a message, and parses the reply into a
 * CommonResultEntity for listener. JSON errors set lastErrorCode and report
 * FAILURE_SERVER_INTERNAL with a null result.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.SurveyUpdateBody;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class SurveyRequest extends BaseApiRequest {
  private static final String TAG = "SurveyRequest";
  /**
   * push and poll both use the head, so the last survey queued is the first one buildRequest
   * returns.
   */
  private final LinkedList<Request> requests = new LinkedList<>();

  public SurveyRequest(Context context) {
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
    CommonResultEntity commonResultEntity;

    try {
      // Gson returns null for an empty body without throwing, so listener then gets SUCCESS with a
      // null entity.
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
   * evaluation is sent as the assessment field and isOpen as the show flag; a null messageId is
   * left out of the JSON, since Gson skips null fields by default.
   */
  public void putSurvey(Integer messageId, String pairingId, int surveyType, int evaluation, boolean isOpen) {

    SurveyUpdateBody bodyParam = new SurveyUpdateBody();
    bodyParam.setMessageId(messageId);
    bodyParam.setPairingId(pairingId);
    bodyParam.setSurveyType(surveyType);
    bodyParam.setAssessment(evaluation);
    bodyParam.setShowFlg(isOpen);

    Gson gson = new Gson();
    String json = gson.toJson(bodyParam);

    AppLogger.logWarn(TAG, "[PUT][JSON]");
    AppLogger.logWarn(TAG, json);

    RequestBody body = RequestBody.create(AppConstants.jsonMediaType, json);

    Request.Builder requestBuilder =
            new Request.Builder()
                    .url("https://cloud.example/v1/message/survey")
                    .put(body);

    Request request = requestBuilder.build();
    requests.push(request);
  }
}
