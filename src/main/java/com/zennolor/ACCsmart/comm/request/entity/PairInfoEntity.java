/*
 * Mutable holder for one pairing entry. It holds a DeviceIdEntity, pair and device names, an int
 * operate value, owner and init flags, an index, status entities for a device and a ventilator, a
 * boxed temperature unit and a ResultCode. It performs no checks or conversions, and each getter
 * returns the field exactly as last set. String and object fields are null until assigned, and the
 * primitive fields default to 0 or false.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import app.network.ResultCode;

public class PairInfoEntity{

    private boolean initFlag;
    private int index;
    private DeviceIdEntity device;
    private String pairName;
    private String deviceName;
    private int operate;
    /**
     * This is a primitive boolean, so an entry that was never given an owner value reads as false
     * rather than null.
     */
    private boolean ownerFlag ;
    private DeviceStatusEntity deviceStatusEntity;
    private VentilatorDeviceStatusEntity ventilatorDeviceStatusEntity;
    /**
     * This is a boxed Integer, so unlike operate and index it can hold null to show that no unit
     * was supplied.
     */
    private Integer tempUnit;
    /**
     * Uses the same ResultCode type as NoPairDeviceInfoEntity; the setter stores the reference it
     * is given without copying it.
     */
    private ResultCode pairInfoStatues;

    public DeviceIdEntity getDevice() {
        return device;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DeviceStatusEntity getDeviceStatusEntity() {
        return deviceStatusEntity;
    }

    public int getIndex() {
        return index;
    }

    public ResultCode getPairInfoStatues() {
        return pairInfoStatues;
    }

    public int getOperate() {
        return operate;
    }

    public String getPairName() {
        return pairName;
    }

    public Integer getTempUnit() {
        return tempUnit;
    }

    public VentilatorDeviceStatusEntity getVentilatorDeviceStatusEntity() {
        return ventilatorDeviceStatusEntity;
    }

    public boolean isInitFlag() {
        return initFlag;
    }

    public boolean isOwnerFlag() {
        return ownerFlag;
    }

    public void setDevice(DeviceIdEntity device) {
        this.device = device;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceStatusEntity(DeviceStatusEntity deviceStatusEntity) {
        this.deviceStatusEntity = deviceStatusEntity;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInitFlag(boolean initFlag) {
        this.initFlag = initFlag;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public void setOwnerFlag(boolean ownerFlag) {
        this.ownerFlag = ownerFlag;
    }

    public void setPairInfoStatues(ResultCode pairInfoStatues) {
        this.pairInfoStatues = pairInfoStatues;
    }

    public void setPairName(String pairName) {
        this.pairName = pairName;
    }

    public void setTempUnit(Integer tempUnit) {
        this.tempUnit = tempUnit;
    }

    public void setVentilatorDeviceStatusEntity(VentilatorDeviceStatusEntity ventilatorDeviceStatusEntity) {
        this.ventilatorDeviceStatusEntity = ventilatorDeviceStatusEntity;
    }
}
