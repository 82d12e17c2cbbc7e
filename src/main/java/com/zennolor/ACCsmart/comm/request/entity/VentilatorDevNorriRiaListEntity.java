/*
 * Wraps a list of VentilatorWeekly items under the devNorriRiaList field. The getter returns the
 * stored List itself, not a copy, and the list is null until the setter runs.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import com.zennolor.ACCsmart.comm.request.body.VentilatorWeekly;

import java.util.List;

public class VentilatorDevNorriRiaListEntity {
    private List<VentilatorWeekly> devNorriRiaList;

    public List<VentilatorWeekly> getDevNorriRiaList() {
        return devNorriRiaList;
    }

    public void setDevNorriRiaList(List<VentilatorWeekly> devNorriRiaList) {
        this.devNorriRiaList = devNorriRiaList;
    }
}
