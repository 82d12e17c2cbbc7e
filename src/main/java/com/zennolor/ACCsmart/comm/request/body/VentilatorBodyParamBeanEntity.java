/*
 * Gathers in one mutable bean the body fields that ventilator requests may carry: device identity
 * and modes, sensor choices, control values, passwords, zone and user data, dates and lists. Every
 * field is a reference type that starts null, so a request fills only the fields it needs and
 * leaves the rest null. TurnSendApiEntity holds one of these as its bodyParam. The getters and
 * setters are independent, except that two getters unbox their field to int and so may only be
 * called after the matching setter.
 */
package com.zennolor.ACCsmart.comm.request.body;

import java.util.List;

public class VentilatorBodyParamBeanEntity {
    /**
     * The three mode flags are separate Booleans. Nothing here stops more than one of them from
     * being true at once, or all three from being null.
     */
    private Boolean silentMode;

    private Boolean manualMode;

    private Boolean autoMode;

    private Integer timezone;

    private String gwid;

    private Integer temperatureUnit;

    private String deviceName;

    /**
     * There are four separate password fields, and each setter fills only its own field. A request
     * that needs both an old and a new value must set both.
     */
    private String password;

    /**
     * pm25RemoteSensor, pm25BodySensor and the co2 pair further down are boxed Integers, so an
     * unset value is null, and no range is checked.
     */
    private Integer pm25RemoteSensor;

    private Integer pm25BodySensor;

    private String deviceModelNumber;

    private String deviceType;

    private String deviceGuid;

    /**
     * operationMode, operate and fanSpeed also appear inside the ParametersEntity held by
     * parameters. The setters fill the flat and the nested copies separately, and nothing here
     * keeps the two equal.
     */
    private Integer operationMode;

    private Integer operate;

    private Integer fanSpeed;

    /**
     * Holds the caller's ParametersEntity reference itself, so later changes to that object show
     * through this body. No clone is taken here, even though ParametersEntity supports one.
     */
    private VentilatorDeviceStatusControlBody.ParametersEntity parameters;

    private String message;

    private String note;

    private Integer permission;

    /**
     * newDeviceGuid and oldDeviceGuid sit beside deviceGuid; nothing here relates the three, so
     * each must be set on its own.
     */
    private String newDeviceGuid;

    private String oldDeviceGuid;

    private String oldPassword;

    private String newPassword;

    private String randomValue;


    private Integer groupId;

    private String userMessage;

    private String zone1Name;


    private String zone2Name;


    /**
     * usrMangerList and norriRiaList store whatever list their setter received, null included,
     * without copying it.
     */
    private List<UserPermission> usrMangerList;


    private String userAppPassword;

    private String a2wName;

    /**
     * approvalDate, date and osTimezone are kept as free text; no date or zone format is parsed or
     * checked here.
     */
    private String approvalDate;


    private String date;


    /**
     * Boxed here but read and written as int through getDateMode and setDateMode, so the field
     * stays null until setDateMode runs.
     */
    private Integer dateMode;

    private String osTimezone;



    /**
     * Like dateMode, this is boxed but exposed as int. Once setMessageId has run it can never be
     * null again, because that setter takes an int.
     */
    private Integer messageId;


    private Integer co2RemoteSensor;



    private Integer co2BodySensor;

    private List<VentilatorNorriRia> norriRiaList;

    private String unapprovedEnduserDeviceId;

    /**
     * Boxed Boolean, so null, true and false are three distinct states.
     */
    private Boolean avlFlg;

    public String getA2wName() {
        return a2wName;
    }

    public String getApprovalDate() {
        return approvalDate;
    }

    public Boolean getAutoMode() {
        return autoMode;
    }

    public Boolean getAvlFlg() {
        return avlFlg;
    }

    public Integer getCo2BodySensor() {
        return co2BodySensor;
    }

    public Integer getCo2RemoteSensor() {
        return co2RemoteSensor;
    }

    public String getDate() {
        return date;
    }

    /**
     * Unboxes dateMode, so it throws NullPointerException while the field is still null. With
     * dateMode set to 3 it returns 3.
     */
    public int getDateMode() {
        return dateMode;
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

    public Integer getFanSpeed() {
        return fanSpeed;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public String getGwid() {
        return gwid;
    }

    public Boolean getManualMode() {
        return manualMode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Uses the same unboxing as getDateMode, so it throws NullPointerException until setMessageId
     * has been called.
     */
    public int getMessageId() {
        return messageId;
    }

    public String getNewDeviceGuid() {
        return newDeviceGuid;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getNote() {
        return note;
    }

    public String getOldDeviceGuid() {
        return oldDeviceGuid;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public Integer getOperate() {
        return operate;
    }

    public Integer getOperationMode() {
        return operationMode;
    }

    public String getOsTimezone() {
        return osTimezone;
    }

    public VentilatorDeviceStatusControlBody.ParametersEntity getParameters() {
        return parameters;
    }

    public String getPassword() {
        return password;
    }

    public Integer getPermission() {
        return permission;
    }

    public Integer getPm25BodySensor() {
        return pm25BodySensor;
    }

    public Integer getPm25RemoteSensor() {
        return pm25RemoteSensor;
    }

    public String getRandomValue() {
        return randomValue;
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

    public String getUnapprovedEnduserDeviceId() {
        return unapprovedEnduserDeviceId;
    }

    public String getUserAppPassword() {
        return userAppPassword;
    }

    public String getUserMessage() {
        return userMessage;
    }

    /**
     * Returns the stored list itself, so a caller who adds to it changes this body's list
     * directly.
     */
    public List<UserPermission> getUsrMangerList() {
        return usrMangerList;
    }

    public List<VentilatorNorriRia> getNorriRiaList() {
        return norriRiaList;
    }

    public String getZone1Name() {
        return zone1Name;
    }

    public String getZone2Name() {
        return zone2Name;
    }

    public void setA2wName(String a2wName) {
        this.a2wName = a2wName;
    }

    public void setApprovalDate(String approvalDate) {
        this.approvalDate = approvalDate;
    }

    public void setAutoMode(Boolean autoMode) {
        this.autoMode = autoMode;
    }

    public void setAvlFlg(Boolean avlFlg) {
        this.avlFlg = avlFlg;
    }

    public void setCo2BodySensor(Integer co2BodySensor) {
        this.co2BodySensor = co2BodySensor;
    }

    public void setCo2RemoteSensor(Integer co2RemoteSensor) {
        this.co2RemoteSensor = co2RemoteSensor;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Takes an int, so autoboxing always stores a non-null Integer; for example, setDateMode(0)
     * makes getDateMode return 0.
     */
    public void setDateMode(int dateMode) {
        this.dateMode = dateMode;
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

    public void setFanSpeed(Integer fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setGwid(String gwid) {
        this.gwid = gwid;
    }

    public void setManualMode(Boolean manualMode) {
        this.manualMode = manualMode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setNewDeviceGuid(String newDeviceGuid) {
        this.newDeviceGuid = newDeviceGuid;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOldDeviceGuid(String oldDeviceGuid) {
        this.oldDeviceGuid = oldDeviceGuid;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setOperate(Integer operate) {
        this.operate = operate;
    }

    public void setOperationMode(Integer operationMode) {
        this.operationMode = operationMode;
    }

    public void setOsTimezone(String osTimezone) {
        this.osTimezone = osTimezone;
    }

    public void setParameters(VentilatorDeviceStatusControlBody.ParametersEntity parameters) {
        this.parameters = parameters;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPermission(Integer permission) {
        this.permission = permission;
    }

    public void setPm25BodySensor(Integer pm25BodySensor) {
        this.pm25BodySensor = pm25BodySensor;
    }

    public void setPm25RemoteSensor(Integer pm25RemoteSensor) {
        this.pm25RemoteSensor = pm25RemoteSensor;
    }

    public void setRandomValue(String randomValue) {
        this.randomValue = randomValue;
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

    public void setUnapprovedEnduserDeviceId(String unapprovedEnduserDeviceId) {
        this.unapprovedEnduserDeviceId = unapprovedEnduserDeviceId;
    }

    public void setUserAppPassword(String userAppPassword) {
        this.userAppPassword = userAppPassword;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public void setUsrMangerList(List<UserPermission> usrMangerList) {
        this.usrMangerList = usrMangerList;
    }

    public void setNorriRiaList(List<VentilatorNorriRia> norriRiaList) {
        this.norriRiaList = norriRiaList;
    }

    public void setZone1Name(String zone1Name) {
        this.zone1Name = zone1Name;
    }

    public void setZone2Name(String zone2Name) {
        this.zone2Name = zone2Name;
    }
}
