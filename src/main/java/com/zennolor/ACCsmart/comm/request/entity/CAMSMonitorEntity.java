/*
 * Holds a monitor view's pairing name, register time, temperature unit and set temperature, plus a
 * list of current statuses and a list of hourly history entries, all through plain accessors.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import java.util.List;

/**
 * CAMS Monitor 情報Entity
 */
public class CAMSMonitorEntity {

    /**
     * Pairing Name
     */
    private String pairingName;

    /**
     * Device Register Time
     */
    private String deviceRegisterTime;

    /**
     * Temperature Unit
     */
    private int temperatureUnit;

    /**
     * Temperature Set
     */
    private Float temperatureSet;

    /**
     * Status List
     */
    private List<CAMSMonitorStatusEntity> statusList;

    /**
     * History Data List
     */
    private List<CAMSMonitorHistoryEntity> historyDataList;

    public String getDeviceRegisterTime() {
        return deviceRegisterTime;
    }

    public List<CAMSMonitorHistoryEntity> getHistoryDataList() {
        return historyDataList;
    }

    public String getPairingName() {
        return pairingName;
    }

    public List<CAMSMonitorStatusEntity> getStatusList() {
        return statusList;
    }

    /**
     * Unboxes the Float field, so this throws NullPointerException while temperatureSet is null,
     * for example on a fresh entity.
     */
    public float getTemperatureSet() {
        return temperatureSet;
    }

    /**
     * temperatureUnit is a primitive int, so it starts at 0.
     */
    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setDeviceRegisterTime(String deviceRegisterTime) {
        this.deviceRegisterTime = deviceRegisterTime;
    }

    /**
     * Both lists start null and are kept as given, not copied.
     */
    public void setHistoryDataList(List<CAMSMonitorHistoryEntity> historyDataList) {
        this.historyDataList = historyDataList;
    }

    public void setPairingName(String pairingName) {
        this.pairingName = pairingName;
    }

    public void setStatusList(List<CAMSMonitorStatusEntity> statusList) {
        this.statusList = statusList;
    }

    /**
     * Takes a boxed Float, so null can be stored even though the getter returns a primitive float.
     */
    public void setTemperatureSet(Float temperatureSet) {
        this.temperatureSet = temperatureSet;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }
}
