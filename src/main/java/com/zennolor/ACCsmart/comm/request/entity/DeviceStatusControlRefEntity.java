/*
 * Bundles the control body for a device with two result objects, one for a nanoe control and one
 * common result, so they can be passed as one value; it only stores and returns them.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import com.zennolor.ACCsmart.comm.request.body.DeviceStatusControl;

public class DeviceStatusControlRefEntity {

    private DeviceStatusControl control;
    /**
     * Independent of the other two fields and null until set, so a caller can hold a common result
     * without a nanoe result.
     */
    private NanoEControlResultEntity nanoEControlResultEntity;
    private CommonResultEntity result;

    public DeviceStatusControl getControl() {
        return control;
    }

    public NanoEControlResultEntity getNanoEControlResultEntity() {
        return nanoEControlResultEntity;
    }

    public CommonResultEntity getResult() {
        return result;
    }

    public void setControl(DeviceStatusControl control) {
        this.control = control;
    }

    public void setNanoEControlResultEntity(NanoEControlResultEntity nanoEControlResultEntity) {
        this.nanoEControlResultEntity = nanoEControlResultEntity;
    }

    public void setResult(CommonResultEntity result) {
        this.result = result;
    }
}
