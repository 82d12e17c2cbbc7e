/*
 * Pairs a CommonResultEntity with one VentilatorWeekly held as norriRia, so a result and its
 * weekly item can be passed around as one value. Both start null and are set independently.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import com.zennolor.ACCsmart.comm.request.body.VentilatorWeekly;

public class VentilatorDevNorriRiaPostRefEntity {
    private CommonResultEntity result;
    private VentilatorWeekly norriRia;

    public CommonResultEntity getResult() {
        return result;
    }

    public VentilatorWeekly getNorriRia() {
        return norriRia;
    }

    public void setResult(CommonResultEntity result) {
        this.result = result;
    }

    public void setNorriRia(VentilatorWeekly norriRia) {
        this.norriRia = norriRia;
    }
}
