/*
 * Request body with two strings, deviceCommId and moduleNumber. Each is stored and returned as
 * given with no validation, so either may be null or empty.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 * class for request body with device model info
 *
 */
public class DeviceModelInfo {

    private String deviceCommId;

    private String moduleNumber;

    public String getDeviceCommId() {
        return deviceCommId;
    }

    public void setDeviceCommId(String deviceCommId) {
        this.deviceCommId = deviceCommId;
    }

    public String getModuleNumber() {
        return moduleNumber;
    }

    public void setModuleNumber(String moduleNumber) {
        this.moduleNumber = moduleNumber;
    }

}
