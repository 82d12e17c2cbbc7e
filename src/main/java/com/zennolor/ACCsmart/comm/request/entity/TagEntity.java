/*
 * Bundles a device type string with up to four other entities so they can travel together as one
 * object. Every field is independent, and any of them may be null because none is set at
 * construction. Getters return the stored references themselves, so changes made through a
 * returned entity are seen by every holder of this tag.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import com.zennolor.ACCsmart.comm.request.body.TurnSendApiEntity;

public class TagEntity {
    /**
     * A plain string with no fixed set of values enforced here; nothing links it to which of the
     * other fields is filled.
     */
    private String deviceType;
    private MainFragmentInfoEntity mainFragmentInfoEntity;
    private TurnSendApiEntity turnSendApiEntity;
    /**
     * Both ventilator references are kept side by side, and setting one does not clear the other.
     */
    private VentilatorDevNorriRiaPostRefEntity ventilatorDevNorriRiaPostRefEntity;
    private VentilatorDeviceStatusControlRefEntity ventilatorDeviceStatusControlRefEntity;

    public String getDeviceType() {
        return deviceType;
    }

    public MainFragmentInfoEntity getMainFragmentInfoEntity() {
        return mainFragmentInfoEntity;
    }

    public TurnSendApiEntity getTurnSendApiEntity() {
        return turnSendApiEntity;
    }

    public VentilatorDevNorriRiaPostRefEntity getVentilatorDevNorriRiaPostRefEntity() {
        return ventilatorDevNorriRiaPostRefEntity;
    }

    public VentilatorDeviceStatusControlRefEntity getVentilatorDeviceStatusControlRefEntity() {
        return ventilatorDeviceStatusControlRefEntity;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMainFragmentInfoEntity(MainFragmentInfoEntity mainFragmentInfoEntity) {
        this.mainFragmentInfoEntity = mainFragmentInfoEntity;
    }

    public void setTurnSendApiEntity(TurnSendApiEntity turnSendApiEntity) {
        this.turnSendApiEntity = turnSendApiEntity;
    }

    public void setVentilatorDevNorriRiaPostRefEntity(VentilatorDevNorriRiaPostRefEntity ventilatorDevNorriRiaPostRefEntity) {
        this.ventilatorDevNorriRiaPostRefEntity = ventilatorDevNorriRiaPostRefEntity;
    }

    public void setVentilatorDeviceStatusControlRefEntity(VentilatorDeviceStatusControlRefEntity ventilatorDeviceStatusControlRefEntity) {
        this.ventilatorDeviceStatusControlRefEntity = ventilatorDeviceStatusControlRefEntity;
    }
}
