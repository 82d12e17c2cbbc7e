/*
 * Holds a statistics result for display: the date to show, a comparison flag, a StatisticsEntity
 * with the figures and a ResultCode status. Reference fields start as null and the flag as false
 * until their setters run.
 */
package com.zennolor.ACCsmart.comm.request.body;

import com.zennolor.ACCsmart.comm.request.entity.StatisticsEntity;

import app.network.ResultCode;

/**
 *
 * 統計履歴のリクエストクラス
 *
 */
public class StatisticsHistoryRef {

    /**
     * 表示する日付
     */
    private String date;

    /**
     * 比較フラグ
     */
    private boolean isCompare;

    /**
     * 稼働時間など
     */
    private StatisticsEntity statisticsEntity;

    /**
     * ステータスコード
     */
    private ResultCode status;

    /**
     * 表示する日付 を取得します。
     */
    public String getDate() {
        return date;
    }

    /**
     * 稼働時間など を取得します。
     */
    public StatisticsEntity getStatisticsEntity() {
        return statisticsEntity;
    }

    /**
     * ステータスコード を取得します。
     */
    public ResultCode getStatus() {
        // Null until setStatus is called, so callers must check before comparing it.
        return status;
    }

    /**
     * 比較フラグ を取得します。
     */
    public boolean isCompare() {
        // The boolean accessor uses the isCompare form, with setCompare as its matching setter.
        return isCompare;
    }

    /**
     * 比較フラグ を設定します。
     */
    public void setCompare(boolean isCompare) {
        this.isCompare = isCompare;
    }

    /**
     * 表示する日付 を設定します。
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 稼働時間など を設定します。
     */
    public void setStatisticsEntity(StatisticsEntity statisticsEntity) {
        this.statisticsEntity = statisticsEntity;
    }

    /**
     * ステータスコード を設定します。
     */
    public void setStatus(ResultCode status) {
        this.status = status;
    }
}
