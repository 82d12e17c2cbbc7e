/*
 * Names one device by guid and name, in the shape of the sample below; it is the element type of
 * the failed list in DeviceSharingRegisterEntity.
 */
package com.zennolor.ACCsmart.comm.request.entity;

public class FailedListEntity {

    /**
     * deviceGuid : string
     * deviceName : string
     */

    private String deviceGuid;
    private String deviceName;

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
