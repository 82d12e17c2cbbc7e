/*
 * Holds a status report for one device: its guid and name, a GroupVentilatorParametersEntity of
 * parameters, a permission code, a ResultCode status, the temperature unit and a timestamp, each
 * stored and returned unchanged.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import app.network.ResultCode;

public class DeviceStatusIAQEntity {

    private String deviceGuid;
    private String deviceName;
    private GroupVentilatorParametersEntity parameters;
    private int permission;
    /**
     * Typed as the network layer's ResultCode; like the other object fields it is null until set,
     * while the int fields read 0.
     */
    private ResultCode status;
    private int temperatureUnit;
    /**
     * Kept as a String exactly as given; nothing here parses or checks its format.
     */
    private String timestamp;

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public GroupVentilatorParametersEntity getParameters() {
        return parameters;
    }

    public int getPermission() {
        return permission;
    }

    public ResultCode getStatus() {
        return status;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setParameters(GroupVentilatorParametersEntity parameters) {
        this.parameters = parameters;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public void setStatus(ResultCode status) {
        this.status = status;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
