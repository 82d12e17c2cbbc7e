/*
 * Holds one history entry: average inside, outside and set temperatures, a consumption figure and
 * an integer data number, each with a getter and setter.
 */
package com.zennolor.ACCsmart.comm.request.entity;

public class StatisticsHistoryEntity {

    /**
     * All values are primitives, so an entry that was never set reads as 0.0 or 0. A real zero
     * reading cannot be told apart from a missing one.
     */
    private float averageInsideTemp;

    private float averageOutsideTemp;

    private float averageSettingTemp;

    private float consumption;

    /**
     * Setters store any value; no range check is made.
     */
    private int dataNumber;

    public float getAverageInsideTemp() {
        return averageInsideTemp;
    }

    public float getAverageOutsideTemp() {
        return averageOutsideTemp;
    }

    public float getAverageSettingTemp() {
        return averageSettingTemp;
    }

    public float getConsumption() {
        return consumption;
    }

    public int getDataNumber() {
        return dataNumber;
    }

    public void setAverageInsideTemp(float averageInsideTemp) {
        this.averageInsideTemp = averageInsideTemp;
    }

    public void setAverageOutsideTemp(float averageOutsideTemp) {
        this.averageOutsideTemp = averageOutsideTemp;
    }

    public void setAverageSettingTemp(float averageSettingTemp) {
        this.averageSettingTemp = averageSettingTemp;
    }

    public void setConsumption(float consumption) {
        this.consumption = consumption;
    }

    public void setDataNumber(int dataNumber) {
        this.dataNumber = dataNumber;
    }
}
