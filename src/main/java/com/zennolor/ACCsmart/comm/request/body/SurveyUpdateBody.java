/*
 * Carries a survey answer update: the answer value, the survey message ID, a pairing ID, a display
 * flag and the survey type. Every field is a boxed type or a String, so each can be null until
 * set.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 *
 * 更新アンケート回答
 *
 */
public class SurveyUpdateBody {

    /**
     * 回答・選択結果
     */
    private Integer assessment;

    /**
     * アンケートのメッセージID
     */
    private Integer messageId;

    /**
     * 連携ID
     */
    private String pairingId;

    /**
     * 表示フラグ
     */
    private Boolean showFlg;

    /**
     * アンケート種別
     */
    private Integer surveyType;

    /**
     * 回答・選択結果 を取得します。
     */
    public Integer getAssessment() {
        return assessment;
    }

    /**
     * アンケートのメッセージID を取得します。
     */
    public Integer getMessageId() {
        return messageId;
    }

    /**
     * 連携ID を取得します。
     */
    public String getPairingId() {
        return pairingId;
    }

    /**
     * 表示フラグ を取得します。
     */
    public Boolean getShowFlg() {
        // A Boolean has three states: true, false, or null when never set. Testing it in an if
        // without a null check throws NullPointerException.
        return showFlg;
    }

    /**
     * アンケート種別 を取得します。
     */
    public Integer getSurveyType() {
        return surveyType;
    }

    /**
     * 回答・選択結果 を設定します。
     */
    public void setAssessment(Integer assessment) {
        this.assessment = assessment;
    }

    /**
     * アンケートのメッセージID を設定します。
     */
    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    /**
     * 連携ID を設定します。
     */
    public void setPairingId(String pairingId) {
        this.pairingId = pairingId;
    }

    /**
     * 表示フラグ を設定します。
     */
    public void setShowFlg(Boolean showFlg) {
        this.showFlg = showFlg;
    }

    /**
     * アンケート種別 を設定します。
     */
    public void setSurveyType(Integer surveyType) {
        this.surveyType = surveyType;
    }
}
