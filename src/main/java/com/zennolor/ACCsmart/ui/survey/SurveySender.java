/*
 * Sends a survey answer as a SurveyRequest and passes the request's result code to the registered
 * listener.
 */
package com.zennolor.ACCsmart.ui.survey;

import android.content.Context;

import app.network.ResultCode;

import com.zennolor.ACCsmart.comm.request.SurveyRequest;

/**
 * アンケート送信処理を行うクラス.
 */
public class SurveySender {

    private SurveyResultListener callback;

    interface SurveyResultListener {
        /**
         * アンケート送信の処理結果を通知する.
         *
         * @param result 処理結果
         */
        void onSurveyResult( ResultCode result );
    }

    private void onSendResult(ResultCode resultCode, Object data){
        // The data argument is ignored. setCallback must be called before a result arrives,
        // because the callback is used here without a check.
        callback.onSurveyResult(resultCode);
    }

    void send(Context context, Integer messageId, String pairId, int surveyType, int rate, boolean disable){
        // アンケート送信リクエスト
        SurveyRequest surveyRequest = new SurveyRequest( context );
        surveyRequest.putSurvey(messageId, pairId, surveyType, rate, disable);
        surveyRequest.setListener( this::onSendResult);
        // The survey values and the listener are set before execute, so the result reaches
        // onSendResult.
        surveyRequest.execute();
    }

    /**
     * リスナーを設定する.
     *
     * @param listener リスナー
     */
    public void setCallback( SurveyResultListener listener ) {
        callback = listener;
    }
}
