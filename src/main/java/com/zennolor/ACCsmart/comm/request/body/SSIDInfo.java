package com.zennolor.ACCsmart.comm.request.body;

/**
 *
 * SSID情報。
 *
 */
public class SSIDInfo {

    /**
     * 証明書
     */
    private String CERT;

    /** 受信電波強度 */
    private int RSSI;

    /** SSID */
    private String SSID;

    /**
     * 証明書 を取得します。
     */
    public String getCERT() {
        return CERT;
    }

    /**
     * 受信電波強度 を取得します。
     */
    public int getRSSI() {
        // RSSI is a primitive int, so an unset value reads as 0, never null. CERT and SSID stay
        // null until they are set.
        return RSSI;
    }

    /**
     * SSID を取得します。
     */
    public String getSSID() {
        return SSID;
    }

    /**
     * 証明書 を設定します。
     */
    public void setCERT(String cert) {
        CERT = cert;
    }

    /**
     * 受信電波強度 を設定します。
     */
    public void setRSSI(int rssi) {
        RSSI = rssi;
    }

    /**
     * SSID を設定します。
     */
    public void setSSID(String ssid) {
        SSID = ssid;
    }
}
