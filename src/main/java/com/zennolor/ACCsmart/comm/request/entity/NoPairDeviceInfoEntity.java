/*
 * Mutable holder that bundles, for one device, an init flag, an int index, a DeviceIdEntity, a
 * DeviceStatusEntity, a VentilatorDeviceStatusEntity, a boxed temperature unit and a ResultCode
 * from app.network. It has no behaviour of its own. Each field is read and written only through
 * its plain getter and setter, and object fields stay null until set.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import app.network.ResultCode;

public class NoPairDeviceInfoEntity {

    /**
     * initFlag and index are primitives, so they default to false and 0, whereas tempUnit is boxed
     * and can return null when no unit was set.
     */
    private boolean initFlag;
    private int index;
    private DeviceIdEntity deviceIdEntity;
    private DeviceStatusEntity deviceStatusEntity;
    private VentilatorDeviceStatusEntity ventilatorDeviceStatusEntity;
    private Integer tempUnit;
    /**
     * Stored by reference exactly as passed; it stays null until setResultStatues is called.
     */
    private ResultCode resultStatues;

    public DeviceIdEntity getDeviceIdEntity() {
        return deviceIdEntity;
    }

    public DeviceStatusEntity getDeviceStatusEntity() {
        return deviceStatusEntity;
    }

    public int getIndex() {
        return index;
    }

    public ResultCode getResultStatues() {
        return resultStatues;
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

    public void setDeviceIdEntity(DeviceIdEntity deviceIdEntity) {
        this.deviceIdEntity = deviceIdEntity;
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

    public void setResultStatues(ResultCode resultStatues) {
        this.resultStatues = resultStatues;
    }

    public void setTempUnit(Integer tempUnit) {
        this.tempUnit = tempUnit;
    }

    public void setVentilatorDeviceStatusEntity(VentilatorDeviceStatusEntity ventilatorDeviceStatusEntity) {
        this.ventilatorDeviceStatusEntity = ventilatorDeviceStatusEntity;
    }
}
