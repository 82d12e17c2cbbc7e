/*
 * Pairs a MAC address string with a list of Taw2SsidInfoEntity entries. getSsidList hands back the
 * stored ArrayList itself, so callers that add or remove items change this object's list, and the
 * list is null until setSsidList runs.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import java.util.ArrayList;

public class Taw2APListInfoEntity {

    private String macAddress;
    private ArrayList<Taw2SsidInfoEntity> ssidList;

    public String getMacAddress() {
        return macAddress;
    }

    public ArrayList<Taw2SsidInfoEntity> getSsidList() {
        return ssidList;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setSsidList(ArrayList<Taw2SsidInfoEntity> ssidList) {
        this.ssidList = ssidList;
    }

}
