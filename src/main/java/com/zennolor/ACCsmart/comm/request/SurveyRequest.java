package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.SurveyUpdateBody;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.LinkedList;

import L7.B_2;
import L7.C_2;
import L7.e_2;
import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class SurveyRequest extends BaseApiRequest {
  private static final String TAG = "Y";
  private final LinkedList<B_2> requests = new LinkedList<>();

  public SurveyRequest(Context context) {
    super(context);
  }

  @Override
  protected void onRequestFailed(e_2 requestInfo, ResultCode errorCode) {
    if (listener != null) {
      listener.onResult(errorCode, null);
    }
  }

  @Override
  protected void onRequestSucceeded(e_2 requestInfo, String body) {

    Gson gson = new Gson();
    CommonResultEntity commonResultEntity;

    // An empty body gives null, which is reported as SUCCESS with a null entity. Parse errors
    // report FAILURE_SERVER_INTERNAL.
    try {
      commonResultEntity = gson.fromJson(body, CommonResultEntity.class);
    } catch (JsonSyntaxException | JsonIOException e) {
      AppLogger.logDebug(TAG, e.toString());
      AppConstants.retryCount = 5600;
      listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
      return;
    }

    if (listener != null) {
      listener.onResult(ResultCode.SUCCESS, commonResultEntity);
    }
  }

  @Override
  protected B_2 buildRequest() {
    // Stack order applies: the last queued survey update is built first.
    return requests.poll();
  }

  public void putSurvey(Integer messageId, String pairingId, int surveyType, int evaluation, boolean isOpen) {

    SurveyUpdateBody bodyParam = new SurveyUpdateBody();
    // By default Gson leaves out null fields, so a null messageId is not sent at all.
    bodyParam.setMessageId(messageId);
    bodyParam.setPairingId(pairingId);
    bodyParam.setSurveyType(surveyType);
    // evaluation is sent as assessment, and isOpen as showFlg.
    bodyParam.setAssessment(evaluation);
    bodyParam.setShowFlg(isOpen);

    Gson gson = new Gson();
    String json = gson.toJson(bodyParam);

    AppLogger.logWarn(TAG, "[PUT][JSON]");
    AppLogger.logWarn(TAG, json);

    C_2 body = C_2.c(AppConstants.jsonMediaType, json);

    B_2.a_2 requestBuilder =
            new B_2.a_2()
                    .w("https://cloud.example/v1/message/survey")
                    .m(body);

    B_2 request = requestBuilder.b();
    requests.push(request);
  }
}
