/*
 * Holds a result made of boxed values plus a NanoList and a SimulationSettingsEntity, and turns
 * its nullable Boolean flags into definite answers in the getters. getSimulationSettingFlg and
 * getSimulationShowFlg treat null as false. getVisualizationAvlFlg also checks the NanoList, which
 * can override the stored flag.
 */
package com.zennolor.ACCsmart.comm.request.entity;

public class NanoEControlResultEntity {
    private Integer result;
    private Integer deviceNanoe;
    private NanoList nanoeList;
    private Boolean visualizationAvlFlg;
    private Boolean simulationShowFlg;
    private SimulationSettingsEntity simulationSettings;
    private Boolean simulationSettingFlg;

    public Integer getDeviceNanoe() {
        return deviceNanoe;
    }

    public NanoList getNanoeList() {
        return nanoeList;
    }

    public Integer getResult() {
        return result;
    }

    public Boolean getSimulationSettingFlg() {
        return simulationSettingFlg != null && simulationSettingFlg;
    }

    public SimulationSettingsEntity getSimulationSettings() {
        return simulationSettings;
    }

    public Boolean getSimulationShowFlg() {
        return simulationShowFlg != null && simulationShowFlg;
    }

    public Boolean getVisualizationAvlFlg() {
        // If nanoeList's visualizationShow is 1 the result is false whatever the stored flag says;
        // otherwise a null flag counts as false. Example: visualizationShow 0 with flag true gives
        // true, while visualizationShow 1 with flag true gives false. The comparison unboxes
        // visualizationShow, so nanoeList and its value must be set before this is called.
        return nanoeList.getVisualizationShow() == 1?false:(visualizationAvlFlg != null && visualizationAvlFlg);
    }

    public void setDeviceNanoe(Integer deviceNanoe) {
        this.deviceNanoe = deviceNanoe;
    }

    public void setNanoeList(NanoList nanoeList) {
        this.nanoeList = nanoeList;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public void setSimulationSettingFlg(Boolean simulationSettingFlg) {
        this.simulationSettingFlg = simulationSettingFlg;
    }

    public void setSimulationSettings(SimulationSettingsEntity simulationSettings) {
        this.simulationSettings = simulationSettings;
    }

    public void setSimulationShowFlg(Boolean simulationShowFlg) {
        this.simulationShowFlg = simulationShowFlg;
    }

    public void setVisualizationAvlFlg(Boolean visualizationAvlFlg) {
        this.visualizationAvlFlg = visualizationAvlFlg;
    }
}
