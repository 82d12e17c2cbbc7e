/*
 * Holder for three strings: pairingId, date and osTimezone, each kept exactly as set. No format is
 * parsed or checked, so date and osTimezone carry whatever text the caller supplies.
 */
package com.zennolor.ACCsmart.comm.request.body;

public class CAMSMonitorHistory {

    private String pairingId;

    private String date;

    private String osTimezone;

    public String getPairingId() {
        return pairingId;
    }

    public void setPairingId(String pairingId) {
        this.pairingId = pairingId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOsTimezone() {
        return osTimezone;
    }

    public void setOsTimezone(String osTimezone) {
        this.osTimezone = osTimezone;
    }
}
