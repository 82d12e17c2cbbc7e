/*
 * Pairs a nullable Boolean flag with a list of SimulationInfoEntity objects, exposed through
 * getters and setters.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import java.util.ArrayList;

public class HouseInfoEntity {
    /**
     * A Boolean object, so it has three states: null, true or false. Unboxing it while null throws
     * NullPointerException.
     */
    private Boolean devPositionTypeFlg;
    private ArrayList<SimulationInfoEntity> simulationInfo;

    public Boolean getDevPositionTypeFlg() {
        return devPositionTypeFlg;
    }

    public ArrayList<SimulationInfoEntity> getSimulationInfo() {
        return simulationInfo;
    }

    public void setDevPositionTypeFlg(Boolean devPositionTypeFlg) {
        this.devPositionTypeFlg = devPositionTypeFlg;
    }

    public void setSimulationInfo(ArrayList<SimulationInfoEntity> simulationInfo) {
        this.simulationInfo = simulationInfo;
    }
}
