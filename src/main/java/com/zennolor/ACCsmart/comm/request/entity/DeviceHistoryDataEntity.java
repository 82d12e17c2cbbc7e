/*
 * Holds device history data: a register time kept as a String, a list of HistoryDataListEntity
 * entries and an int temperature unit, with plain getters and setters and no checks or conversion.
 * temperatureUnit stays 0 and the other fields stay null until set.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import java.util.List;

public class DeviceHistoryDataEntity {
    private String deviceRegisterTime;
    private List<HistoryDataListEntity> historyDataList;
    private int temperatureUnit;

    public String getDeviceRegisterTime() {
        return deviceRegisterTime;
    }

    public List<HistoryDataListEntity> getHistoryDataList() {
        return historyDataList;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setDeviceRegisterTime(String deviceRegisterTime) {
        this.deviceRegisterTime = deviceRegisterTime;
    }

    public void setHistoryDataList(List<HistoryDataListEntity> historyDataList) {
        this.historyDataList = historyDataList;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }
}
