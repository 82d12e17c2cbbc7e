/*
 * Wraps a list of DevNorriRia records. The getter hands back the stored list itself, which is null
 * until setDevNorriRiaList runs.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import com.zennolor.ACCsmart.comm.request.body.DevNorriRia;

import java.util.List;

public class DevNorriRiaListEntity {
    private List<DevNorriRia> devNorriRiaList;

    public List<DevNorriRia> getDevNorriRiaList() {
        return devNorriRiaList;
    }

    public void setDevNorriRiaList(List<DevNorriRia> devNorriRiaList) {
        this.devNorriRiaList = devNorriRiaList;
    }
}
