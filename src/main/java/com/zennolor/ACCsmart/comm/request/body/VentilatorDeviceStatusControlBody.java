/*
 * Holds the body of a ventilator control request: a device guid and a ParametersEntity with fan
 * speed, operate and operation mode values. Both classes support clone, and the copied body gets
 * its own ParametersEntity.
 */
package com.zennolor.ACCsmart.comm.request.body;

public class VentilatorDeviceStatusControlBody implements Cloneable {

    private String deviceGuid;

    private ParametersEntity parameters;

    @Override
    public VentilatorDeviceStatusControlBody clone() {
        VentilatorDeviceStatusControlBody ventilatorDeviceStatusControlBody = null;
        try {
            ventilatorDeviceStatusControlBody = (VentilatorDeviceStatusControlBody) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        // super.clone leaves parameters shared with the original, and cloning it here stops a
        // later setFanSpeed on the copy from changing the original. deviceGuid needs no copy
        // because String is immutable.
        if (ventilatorDeviceStatusControlBody != null) {
            if (parameters != null) {
                ventilatorDeviceStatusControlBody.parameters = parameters.clone();
            }
        }
        return ventilatorDeviceStatusControlBody;
    }

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public ParametersEntity getParameters() {
        return parameters;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    public void setParameters(ParametersEntity parameters) {
        this.parameters = parameters;
    }

    public static class ParametersEntity implements Cloneable{

        /**
         * Boxed Integers, so an unset value reads back as null, and no range is checked.
         */
        private Integer fanSpeed;

        private Integer operate;

        private Integer operationMode;

        @Override
        public ParametersEntity clone() {
            ParametersEntity parametersEntity = null;
            try {
                // A shallow Object.clone is enough here because every field is an immutable
                // Integer.
                parametersEntity = (ParametersEntity) super.clone();
            } catch (CloneNotSupportedException e) {
            }
            return parametersEntity;
        }

        public Integer getFanSpeed() {
            return fanSpeed;
        }

        public Integer getOperate() {
            return operate;
        }

        public Integer getOperationMode() {
            return operationMode;
        }

        public void setFanSpeed(Integer fanSpeed) {
            this.fanSpeed = fanSpeed;
        }

        public void setOperate(Integer operate) {
            this.operate = operate;
        }

        public void setOperationMode(Integer operationMode) {
            this.operationMode = operationMode;
        }
    }
}
