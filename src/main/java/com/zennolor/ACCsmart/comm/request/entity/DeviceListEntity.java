package com.zennolor.ACCsmart.comm.request.entity;

import java.util.ArrayList;

/**
 * The device list response: the devices of the account, and the A2W error code when the cloud
 * refused the A2W part of the request.
 */
public class DeviceListEntity {
    private ArrayList<DeviceEntity> deviceList = new ArrayList<>();
    private String a2wErrorCode;

    public ArrayList<DeviceEntity> getDeviceList() {
        return deviceList;
    }

    public String getA2wErrorCode() {
        return a2wErrorCode;
    }

    public void setDeviceList(ArrayList<DeviceEntity> deviceList) {
        this.deviceList = deviceList;
    }

    public void setA2wErrorCode(String a2wErrorCode) {
        this.a2wErrorCode = a2wErrorCode;
    }
}
