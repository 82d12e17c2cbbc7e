/*
 * Holds averaged temperature, humidity, PM2.5 and CO2 readings and a data count for one history
 * entry, using plain getters and setters.
 */
package com.zennolor.ACCsmart.comm.request.entity;

public class HistoryDataListEntity {

    /**
     * All four averages are float and stay 0.0f until set. The class computes no average itself
     * and stores whatever the caller supplies.
     */
    private float avgTemperature;
    private float avgHumidity;
    private float avgPM25Concentration;
    private float avgCO2Concentration;
    /**
     * A count stored beside the averages. No code here ties it to them or checks its range.
     */
    private int dataNumber;

    public float getAvgCO2Concentration() {
        return avgCO2Concentration;
    }

    public float getAvgHumidity() {
        return avgHumidity;
    }

    public float getAvgPM25Concentration() {
        return avgPM25Concentration;
    }

    public float getAvgTemperature() {
        return avgTemperature;
    }

    public int getDataNumber() {
        return dataNumber;
    }

    public void setAvgCO2Concentration(float avgCO2Concentration) {
        this.avgCO2Concentration = avgCO2Concentration;
    }

    public void setAvgHumidity(int avgHumidity) {
        this.avgHumidity = avgHumidity;
    }

    public void setAvgPM25Concentration(float avgPM25Concentration) {
        this.avgPM25Concentration = avgPM25Concentration;
    }

    public void setAvgTemperature(float avgTemperature) {
        this.avgTemperature = avgTemperature;
    }

    public void setDataNumber(int dataNumber) {
        this.dataNumber = dataNumber;
    }

}
