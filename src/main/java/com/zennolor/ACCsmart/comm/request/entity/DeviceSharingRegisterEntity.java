/*
 * Holds the outcome of a device sharing registration: a total device count, a registered count and
 * the devices that failed, in the shape given by the sample below.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import java.util.List;

public class DeviceSharingRegisterEntity {

    /**
     * deviceCount : 0
     * failedList : [{"deviceGuid":"string","deviceName":"string"}]
     * registeredDeviceCount : 0
     */

    private int deviceCount;
    /**
     * Elements are FailedListEntity objects; the list is stored and returned as the same reference
     * and is null until set.
     */
    private List<FailedListEntity> failedList;
    /**
     * Set apart from deviceCount; nothing here checks that it stays at or below that total.
     */
    private int registeredDeviceCount;

    public int getDeviceCount() {
        return deviceCount;
    }

    public List<FailedListEntity> getFailedList() {
        return failedList;
    }

    public int getRegisteredDeviceCount() {
        return registeredDeviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setFailedList(List<FailedListEntity> failedList) {
        this.failedList = failedList;
    }

    public void setRegisteredDeviceCount(int registeredDeviceCount) {
        this.registeredDeviceCount = registeredDeviceCount;
    }
}
