/*
 * Holds the parameters for a statistics history request: a data mode, a date string, the air
 * conditioner's GUID and a time-zone string.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 *
 * 統計履歴
 *
 */
public class StatisticsHistory {

    /**
     * データ種別
     */
    private int dataMode;

    /**
     * 日付
     */
    private String date;

    /**
     * エアコンGUID
     */
    private String deviceGuid;

    /**
     * タイムゾーン
     */
    private String osTimezone;

    /**
     * データ種別 を取得します。
     */
    public int getDataMode() {
        // A primitive int, so an unset value reads as 0 rather than null, unlike the String
        // fields.
        return dataMode;
    }

    /**
     * 日付 を取得します。
     */
    public String getDate() {
        // Kept as a String; this class does not parse or check its format.
        return date;
    }

    /**
     * エアコンGUID を取得します。
     */
    public String getDeviceGuid() {
        return deviceGuid;
    }

    /**
     * タイムゾーン を取得します。
     */
    public String getOsTimezone() {
        return osTimezone;
    }

    /**
     * データ種別 を設定します。
     */
    public void setDataMode(int dataMode) {
        this.dataMode = dataMode;
    }

    /**
     * 日付 を設定します。
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * エアコンGUID を設定します。
     */
    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    /**
     * タイムゾーン を設定します。
     */
    public void setOsTimezone(String osTimezone) {
        this.osTimezone = osTimezone;
    }
}
