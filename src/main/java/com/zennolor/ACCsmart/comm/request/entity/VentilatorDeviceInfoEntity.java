/*
 * Describes one ventilator device through identity fields, a set of mode and sensor values, and a
 * nested ModeAvlListBean. The outer class mixes primitives and wrappers. The four mode fields are
 * Boolean and the two body-sensor readings are Integer, so they can be null, while the
 * remote-sensor readings, groupId, timezone and temperatureUnit are ints that default to 0. The
 * nested bean holds only ints, and several of its fields share names with outer fields but have a
 * different type, so the two sets are not interchangeable without conversion.
 */
package com.zennolor.ACCsmart.comm.request.entity;

public class VentilatorDeviceInfoEntity {

    private int groupId;
    private String deviceGuid;
    /**
     * Null until setModeAvlList is called, so reading any of its values first needs a null check.
     */
    private ModeAvlListBean modeAvlList;
    private String deviceName;
    private int timezone;
    /**
     * The four mode fields are Boolean wrappers. Passing one to an if or to a boolean parameter
     * unboxes it, which throws NullPointerException when it is null, and null is its state before
     * any setter call.
     */
    private Boolean autoMode;
    private Boolean circulationMode;
    private Boolean manualMode;
    /**
     * Remote sensor values are int while the body-sensor ones beside them are Integer, so only the
     * body readings can report absence; a remote reading of 0 looks the same as no reading.
     */
    private int pm25RemoteSensor;
    private Integer pm25BodySensor;
    private int co2RemoteSensor;
    private Integer co2BodySensor;
    /**
     * Stored as a bare int; this class attaches no meaning to its values.
     */
    private int temperatureUnit;
    private Boolean silentMode;

    public Boolean getAutoMode() {
        return autoMode;
    }

    public Boolean getCirculationMode() {
        return circulationMode;
    }

    public Integer getCo2BodySensor() {
        return co2BodySensor;
    }

    public int getCo2RemoteSensor() {
        return co2RemoteSensor;
    }

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getGroupId() {
        return groupId;
    }

    public Boolean getManualMode() {
        return manualMode;
    }

    public ModeAvlListBean getModeAvlList() {
        return modeAvlList;
    }

    public Integer getPm25BodySensor() {
        return pm25BodySensor;
    }

    public int getPm25RemoteSensor() {
        return pm25RemoteSensor;
    }

    public Boolean getSilentMode() {
        return silentMode;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public int getTimezone() {
        return timezone;
    }

    public void setAutoMode(Boolean autoMode) {
        this.autoMode = autoMode;
    }

    public void setCirculationMode(Boolean circulationMode) {
        this.circulationMode = circulationMode;
    }

    public void setCo2BodySensor(Integer co2BodySensor) {
        this.co2BodySensor = co2BodySensor;
    }

    public void setCo2RemoteSensor(int co2RemoteSensor) {
        this.co2RemoteSensor = co2RemoteSensor;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setManualMode(Boolean manualMode) {
        this.manualMode = manualMode;
    }

    public void setModeAvlList(ModeAvlListBean modeAvlList) {
        this.modeAvlList = modeAvlList;
    }

    public void setPm25BodySensor(Integer pm25BodySensor) {
        this.pm25BodySensor = pm25BodySensor;
    }

    public void setPm25RemoteSensor(int pm25RemoteSensor) {
        this.pm25RemoteSensor = pm25RemoteSensor;
    }

    public void setSilentMode(Boolean silentMode) {
        this.silentMode = silentMode;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    /**
     * A static nested class, so it can be created without an outer instance and holds no link back
     * to the device it describes.
     */
    public static class ModeAvlListBean {

        /**
         * Every field here is an int, unlike the Boolean mode fields of the outer class. For
         * example, this silentMode is 0 until set, whereas the outer silentMode is null.
         */
        private int silentMode;
        private int autoMode;
        private int manualMode;
        private int circulationMode;
        /**
         * The four Show values match the outer remote and body sensor fields by name only, and
         * nothing keeps the two in step.
         */
        private int pm25RemoteSensorShow;
        private int pm25BodySensorShow;
        private int co2RemoteSensorShow;
        private int co2BodySensorShow;
        private int temperatureUnit;

        public int getAutoMode() {
            return autoMode;
        }

        public int getCirculationMode() {
            return circulationMode;
        }

        public int getCo2BodySensorShow() {
            return co2BodySensorShow;
        }

        public int getCo2RemoteSensorShow() {
            return co2RemoteSensorShow;
        }

        public int getManualMode() {
            return manualMode;
        }

        public int getPm25BodySensorShow() {
            return pm25BodySensorShow;
        }

        public int getPm25RemoteSensorShow() {
            return pm25RemoteSensorShow;
        }

        public int getSilentMode() {
            return silentMode;
        }

        public int getTemperatureUnit() {
            return temperatureUnit;
        }

        public void setAutoMode(int autoMode) {
            this.autoMode = autoMode;
        }

        public void setCirculationMode(int circulationMode) {
            this.circulationMode = circulationMode;
        }

        public void setCo2BodySensorShow(int co2BodySensorShow) {
            this.co2BodySensorShow = co2BodySensorShow;
        }

        public void setCo2RemoteSensorShow(int co2RemoteSensorShow) {
            this.co2RemoteSensorShow = co2RemoteSensorShow;
        }

        public void setManualMode(int manualMode) {
            this.manualMode = manualMode;
        }

        public void setPm25BodySensorShow(int pm25BodySensorShow) {
            this.pm25BodySensorShow = pm25BodySensorShow;
        }

        public void setPm25RemoteSensorShow(int pm25RemoteSensorShow) {
            this.pm25RemoteSensorShow = pm25RemoteSensorShow;
        }

        public void setSilentMode(int silentMode) {
            this.silentMode = silentMode;
        }

        public void setTemperatureUnit(int temperatureUnit) {
            this.temperatureUnit = temperatureUnit;
        }
    }
}
