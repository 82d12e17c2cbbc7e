/*
 * Holds usage statistics for a device: a registration time, a total energy figure, a temperature
 * unit code and a list of history entries.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import java.util.List;

public class StatisticsEntity {

    /**
     * Kept as raw text; nothing here parses it into a date.
     */
    private String deviceRegisterTime;

    private double energyConsumption;

    /**
     * Null until set.
     */
    private List<StatisticsHistoryEntity> historyDataList;

    /**
     * An integer code; this class does not define which value means which unit.
     */
    private int temperatureUnit;

    public String getDeviceRegisterTime() {
        return deviceRegisterTime;
    }

    public double getEnergyConsumption() {
        return energyConsumption;
    }

    public List<StatisticsHistoryEntity> getHistoryDataList() {
        return historyDataList;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setDeviceRegisterTime(String deviceRegisterTime) {
        this.deviceRegisterTime = deviceRegisterTime;
    }

    public void setEnergyConsumption(double energyConsumption) {
        this.energyConsumption = energyConsumption;
    }

    public void setHistoryDataList(List<StatisticsHistoryEntity> historyDataList) {
        this.historyDataList = historyDataList;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }
}
