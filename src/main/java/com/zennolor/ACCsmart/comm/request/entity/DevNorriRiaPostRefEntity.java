/*
 * Pairs a DevNorriRia with a CommonResultEntity result in one holder. Both fields are null until
 * their setters are called, and nothing checks them.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import com.zennolor.ACCsmart.comm.request.body.DevNorriRia;

public class DevNorriRiaPostRefEntity {
    private DevNorriRia norriRia;
    private CommonResultEntity result;

    public CommonResultEntity getResult() {
        return result;
    }

    public DevNorriRia getNorriRia() {
        return norriRia;
    }

    public void setResult(CommonResultEntity result) {
        this.result = result;
    }

    public void setNorriRia(DevNorriRia norriRia) {
        this.norriRia = norriRia;
    }
}
