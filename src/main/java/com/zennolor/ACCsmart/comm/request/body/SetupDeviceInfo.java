/*
 * Holds setup data for a device: an A2W device name, a GWID and local names for two zones, as a
 * plain holder with getters and setters whose fields stay null until set.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 *
 * セットアップ機器情報
 *
 */
public class SetupDeviceInfo {

    /**
     * A2W機器名
     */
    private String a2wName;

    /** GWID */
    private String gwid;

    /**
     * ローカル名ゾーン1
     */
    private String zone1Name;

    /**
     * ローカル名ゾーン2
     */
    private String zone2Name;

    /**
     * A2W機器名 を取得します。
     */
    public String getA2wName() {
        return a2wName;
    }

    /**
     * GWID を取得します。
     */
    public String getGwid() {
        return gwid;
    }

    /**
     * ローカル名ゾーン1 を取得します。
     */
    public String getZone1Name() {
        // Only two zone names exist, each with its own field and accessors; there is no indexed
        // access by zone number.
        return zone1Name;
    }

    /**
     * ローカル名ゾーン2 を取得します。
     */
    public String getZone2Name() {
        return zone2Name;
    }

    /**
     * A2W機器名 を設定します。
     */
    public void setA2wName(String a2wName) {
        this.a2wName = a2wName;
    }

    /**
     * GWID を設定します。
     */
    public void setGwid(String gwid) {
        this.gwid = gwid;
    }

    /**
     * ローカル名ゾーン1 を設定します。
     */
    public void setZone1Name(String zone1Name) {
        this.zone1Name = zone1Name;
    }

    /**
     * ローカル名ゾーン2 を設定します。
     */
    public void setZone2Name(String zone2Name) {
        this.zone2Name = zone2Name;
    }
}
