/*
 * Pairs a CommonResultEntity with a PairStatusControl from the request body package in one mutable
 * object; both fields start null and pass through plain getters and setters unchanged.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import com.zennolor.ACCsmart.comm.request.body.PairStatusControl;

public class PairStatusControlRefEntity {

    private CommonResultEntity result;
    private PairStatusControl control;

    public PairStatusControl getControl() {
        return control;
    }

    public CommonResultEntity getResult() {
        return result;
    }

    public void setControl(PairStatusControl control) {
        this.control = control;
    }

    public void setResult(CommonResultEntity result) {
        this.result = result;
    }
}
