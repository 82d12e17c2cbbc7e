/*
 * Describes one ventilator device as a plain mutable bean: its identity, name, password, type and
 * model, three mode flags, timezone, country code, temperature unit, group and sensor choices.
 * Every field except countryCode has a field of the same name and type in
 * VentilatorBodyParamBeanEntity, but no method here copies values between the two. Every field is
 * a reference type that starts null, and each getter returns exactly what its setter stored.
 */
package com.zennolor.ACCsmart.comm.request.body;

public class VentilatorDeviceInfo {
    /**
     * The three mode flags are independent Booleans, and nothing keeps exactly one of them true.
     */
    private Boolean silentMode;

    private Boolean manualMode;

    private Boolean autoMode;

    /**
     * A boxed Integer with no range check, unlike the String osTimezone kept in
     * VentilatorBodyParamBeanEntity.
     */
    private Integer timezone;

    /**
     * Stored as given, with no check on case, length or format.
     */
    private String countryCode;

    private Integer temperatureUnit;

    private String deviceName;

    private String password;

    private Integer pm25RemoteSensor;

    private Integer pm25BodySensor;

    private String deviceModelNumber;

    private String deviceType;

    private String deviceGuid;

    /**
     * These sensor fields are never unboxed in this class, so an unset one reads back as null
     * without error.
     */
    private Integer co2RemoteSensor;

    private Integer co2BodySensor;

    /**
     * Follows the same rule: a boxed Integer that stays null until setGroupId is called.
     */
    private Integer groupId;

    public Boolean getAutoMode() {
        return autoMode;
    }

    public Integer getCo2BodySensor() {
        return co2BodySensor;
    }

    public Integer getCo2RemoteSensor() {
        return co2RemoteSensor;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public String getDeviceModelNumber() {
        return deviceModelNumber;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public Boolean getManualMode() {
        return manualMode;
    }

    public String getPassword() {
        return password;
    }

    public Integer getPm25BodySensor() {
        return pm25BodySensor;
    }

    public Integer getPm25RemoteSensor() {
        return pm25RemoteSensor;
    }

    public Boolean getSilentMode() {
        return silentMode;
    }

    public Integer getTemperatureUnit() {
        return temperatureUnit;
    }

    public Integer getTimezone() {
        return timezone;
    }

    public void setAutoMode(Boolean autoMode) {
        this.autoMode = autoMode;
    }

    public void setCo2BodySensor(Integer co2BodySensor) {
        this.co2BodySensor = co2BodySensor;
    }

    public void setCo2RemoteSensor(Integer co2RemoteSensor) {
        this.co2RemoteSensor = co2RemoteSensor;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    public void setDeviceModelNumber(String deviceModelNumber) {
        this.deviceModelNumber = deviceModelNumber;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setManualMode(Boolean manualMode) {
        this.manualMode = manualMode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPm25BodySensor(Integer pm25BodySensor) {
        this.pm25BodySensor = pm25BodySensor;
    }

    public void setPm25RemoteSensor(Integer pm25RemoteSensor) {
        this.pm25RemoteSensor = pm25RemoteSensor;
    }

    public void setSilentMode(Boolean silentMode) {
        this.silentMode = silentMode;
    }

    public void setTemperatureUnit(Integer temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public void setTimezone(Integer timezone) {
        this.timezone = timezone;
    }
}
