/*
 * Holds a network name, a CERT string and an RSSI integer.
 */
package com.zennolor.ACCsmart.comm.request.entity;

public class SSIDEntity {

    private String SSID;

    private String CERT;

    /**
     * A primitive int, so it reads as 0 when never set rather than as null.
     */
    private int RSSI;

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
