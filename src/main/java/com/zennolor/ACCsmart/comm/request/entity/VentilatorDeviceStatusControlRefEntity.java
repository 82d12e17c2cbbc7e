/*
 * Pairs a VentilatorDeviceStatusControl with a CommonResultEntity, in the same result-plus-payload
 * shape as VentilatorDevNorriRiaPostRefEntity. Both references start null and are stored and
 * returned as given, so changes to the returned control object show through this holder.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import com.zennolor.ACCsmart.comm.request.body.VentilatorDeviceStatusControl;

public class VentilatorDeviceStatusControlRefEntity {
    private VentilatorDeviceStatusControl control;
    private CommonResultEntity result;

    public VentilatorDeviceStatusControl getControl() {
        return control;
    }

    public CommonResultEntity getResult() {
        return result;
    }

    public void setControl(VentilatorDeviceStatusControl control) {
        this.control = control;
    }

    public void setResult(CommonResultEntity result) {
        this.result = result;
    }
}
