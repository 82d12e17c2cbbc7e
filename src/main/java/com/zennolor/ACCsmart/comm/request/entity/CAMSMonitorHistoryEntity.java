/*
 * Holds one history entry: an hour number and the average inside temperature, humidity, PM2.5 and
 * CO2 concentration for it. Every field is a primitive, so a new entry reads as hour 0 with every
 * average at 0.0 until set.
 */
package com.zennolor.ACCsmart.comm.request.entity;

/**
 * CAMS Monitor History 情報Entity
 */
public class CAMSMonitorHistoryEntity {
    /**
     * historyDataList.hour
     */
    private int hour;

    /**
     * historyDataList.avgInsideTemperature
     */
    private float avgInsideTemperature;

    /**
     * historyDataList.avgHumidity
     */
    private float avgHumidity;

    /**
     * historyDataList.avgPM25Concentration
     */
    private float avgPM25Concentration;

    /**
     * historyDataList.avgCO2Concentration
     */
    private float avgCO2Concentration;

    public float getAvgCO2Concentration() {
        return avgCO2Concentration;
    }

    public float getAvgHumidity() {
        return avgHumidity;
    }

    public float getAvgInsideTemperature() {
        return avgInsideTemperature;
    }

    public float getAvgPM25Concentration() {
        return avgPM25Concentration;
    }

    /**
     * Returns the hour as stored; nothing here limits it to a range.
     */
    public int getHour() {
        return hour;
    }

    /**
     * These setters store values unchanged, with no unit conversion or rounding.
     */
    public void setAvgCO2Concentration(float avgCO2Concentration) {
        this.avgCO2Concentration = avgCO2Concentration;
    }

    public void setAvgHumidity(float avgHumidity) {
        this.avgHumidity = avgHumidity;
    }

    public void setAvgInsideTemperature(float avgInsideTemperature) {
        this.avgInsideTemperature = avgInsideTemperature;
    }

    public void setAvgPM25Concentration(float avgPM25Concentration) {
        this.avgPM25Concentration = avgPM25Concentration;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }
}
