/*
 * Pairs a VentilatorDeviceStatusEntity with a VentilatorDeviceStatusControlBody, together with a
 * device type and two boolean flags that outside code sets. clone copies the device type and both
 * flags, and gives the copy the results of the entity's and the body's own clone methods instead
 * of shared references.
 */
package com.zennolor.ACCsmart.comm.request.body;

import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusEntity;

public class VentilatorDeviceStatusControl implements Cloneable {
    private String deviceType;

    private VentilatorDeviceStatusControlBody ventilatorDeviceStatusControlBody;

    private VentilatorDeviceStatusEntity ventilatorDeviceStatusEntity;

    private boolean hasChanged;

    /**
     * Starts true, so a newly built object reports no control error until setNoCtrlErr(false) is
     * called; hasChanged starts false.
     */
    private boolean noCtrlErr = true;

    @Override
    public VentilatorDeviceStatusControl clone() {
        // Stays null only if super.clone throws, which does not happen while the class implements
        // Cloneable.
        VentilatorDeviceStatusControl ventilatorDeviceStatusControl = null;
        try {
            ventilatorDeviceStatusControl = (VentilatorDeviceStatusControl) super.clone();
        } catch (CloneNotSupportedException e) {

        }
        // super.clone made a field-by-field copy that still shares the entity and body with this
        // object, and replacing them with their clones separates the copy. Because the body's
        // clone also copies its parameters, setting a fan speed on the copy leaves the original
        // unchanged. A null entity or body stays null in the copy.
        if (ventilatorDeviceStatusControl != null) {
            if (ventilatorDeviceStatusEntity != null) {
                ventilatorDeviceStatusControl.ventilatorDeviceStatusEntity = ventilatorDeviceStatusEntity.clone();
            }
            if (ventilatorDeviceStatusControlBody != null) {
                ventilatorDeviceStatusControl.ventilatorDeviceStatusControlBody = ventilatorDeviceStatusControlBody.clone();
            }
        }
        return ventilatorDeviceStatusControl;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public VentilatorDeviceStatusControlBody getVentilatorDeviceStatusControlBody() {
        return ventilatorDeviceStatusControlBody;
    }

    public VentilatorDeviceStatusEntity getVentilatorDeviceStatusEntity() {
        return ventilatorDeviceStatusEntity;
    }

    public boolean isHasChanged() {
        return hasChanged;
    }

    public boolean isNoCtrlErr() {
        return noCtrlErr;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setHasChanged(boolean hasChanged) {
        this.hasChanged = hasChanged;
    }

    public void setNoCtrlErr(boolean noCtrlErr) {
        this.noCtrlErr = noCtrlErr;
    }

    public void setVentilatorDeviceStatusControlBody(VentilatorDeviceStatusControlBody ventilatorDeviceStatusControlBody) {
        this.ventilatorDeviceStatusControlBody = ventilatorDeviceStatusControlBody;
    }

    public void setVentilatorDeviceStatusEntity(VentilatorDeviceStatusEntity ventilatorDeviceStatusEntity) {
        this.ventilatorDeviceStatusEntity = ventilatorDeviceStatusEntity;
    }
}
