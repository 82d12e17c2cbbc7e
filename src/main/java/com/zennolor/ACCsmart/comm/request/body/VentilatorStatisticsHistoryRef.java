/*
 * Plain holder that pairs a DeviceHistoryDataEntity with a date string, an isCompare flag and a
 * ResultCode status. It has only getters and setters and is not Parcelable.
 */
package com.zennolor.ACCsmart.comm.request.body;

import com.zennolor.ACCsmart.comm.request.entity.DeviceHistoryDataEntity;

import app.network.ResultCode;

public class VentilatorStatisticsHistoryRef {

    private DeviceHistoryDataEntity dataEntity;
    private String date;
    private boolean isCompare;
    private ResultCode status;

    public DeviceHistoryDataEntity getDataEntity() {
        return dataEntity;
    }

    public String getDate() {
        return date;
    }

    public ResultCode getStatus() {
        return status;
    }

    /**
     * The getter uses the "is" prefix and the setter drops it, so bean introspection sees a single
     * boolean property named "compare".
     */
    public boolean isCompare() {
        return isCompare;
    }

    public void setCompare(boolean compare) {
        isCompare = compare;
    }

    public void setDataEntity(DeviceHistoryDataEntity dataEntity) {
        this.dataEntity = dataEntity;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStatus(ResultCode status) {
        this.status = status;
    }
}
