/*
 * Holds a list of tank volumes with timezone and summer-time ids. The ids are plain ints that
 * default to 0.
 */
package com.zennolor.ACCsmart.comm.request.entity;

public class HphwDeviceRegisterInfoEntity {

    /**
     * The array is stored and returned as the same object, not a copy. Writing to it through the
     * getter changes this entity's data.
     */
    private int[] tankVolumeList;
    private int timezoneId;
    private int summerTimeId;

    public int getSummerTimeId() {
        return summerTimeId;
    }

    public int[] getTankVolumeList() {
        return tankVolumeList;
    }

    public int getTimezoneId() {
        return timezoneId;
    }

    public void setSummerTimeId(int summerTimeId) {
        this.summerTimeId = summerTimeId;
    }

    public void setTankVolumeList(int [] tankVolumeList) {
        this.tankVolumeList = tankVolumeList;
    }

    public void setTimezoneId(int timezoneId) {
        this.timezoneId = timezoneId;
    }
}
