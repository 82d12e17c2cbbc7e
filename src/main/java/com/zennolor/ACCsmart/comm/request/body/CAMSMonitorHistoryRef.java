/*
 * Pairs a date string with a CAMSMonitorEntity and a ResultCode status. Each reference is kept
 * exactly as given, with no copying or validation.
 */
package com.zennolor.ACCsmart.comm.request.body;

import com.zennolor.ACCsmart.comm.request.entity.CAMSMonitorEntity;

import app.network.ResultCode;

public class CAMSMonitorHistoryRef {

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public CAMSMonitorEntity getCamsMonitorEntity() {
        return camsMonitorEntity;
    }

    public void setCamsMonitorEntity(CAMSMonitorEntity camsMonitorEntity) {
        this.camsMonitorEntity = camsMonitorEntity;
    }

    /**
     * Shared by reference: getCamsMonitorEntity returns this same object, so changes made through
     * it are visible in this holder as well.
     */
    private CAMSMonitorEntity camsMonitorEntity;

    private String date;

    public ResultCode getStatus() {
        return status;
    }

    public void setStatus(ResultCode status) {
        this.status = status;
    }

    /**
     * Any ResultCode value is accepted, including null.
     */
    private ResultCode status;

}
