/*
 * Holds three values for one SSID entry, CERT, RSSI and SSID, with accessors named after the
 * upper-case fields. RSSI is a primitive int, so an entry that never had it set reads 0, while the
 * two strings read null.
 */
package com.zennolor.ACCsmart.comm.request.entity;

public class Taw2SsidInfoEntity {

    private String CERT;
    private int RSSI;
    private String SSID;

    public String getCERT() {
        return CERT;
    }

    public int getRSSI() {
        return RSSI;
    }

    public String getSSID() {
        return SSID;
    }

    public void setCERT(String CERT) {
        this.CERT = CERT;
    }

    public void setRSSI(int RSSI) {
        this.RSSI = RSSI;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

}
