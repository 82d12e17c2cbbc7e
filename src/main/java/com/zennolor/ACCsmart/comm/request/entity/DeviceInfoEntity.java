/*
 * Holds one device's settings and capabilities as plain fields, each with a getter and a setter,
 * plus two nested holder types for a table of per-feature int values and a pair of Integer flags.
 * Values are only stored and returned: no setter checks ranges or consistency, so a minimum
 * temperature above its maximum is kept exactly as given. Most Boolean getters return null when a
 * value was never set, but the simulation and visualization getters turn null into false.
 * Primitive fields start at 0 or false, so an unset value cannot be told apart from a real zero.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import com.zennolor.ACCsmart.comm.request.body.ZoneInfo;

import java.util.List;

public class DeviceInfoEntity {
    /**
     * Boolean wrapper fields such as this one are null until set; a caller that unboxes the getter
     * result straight into a boolean gets a NullPointerException in that case.
     */
    private Boolean airSwingLR;
    private Boolean autoInsideCleaning;
    private Boolean autoMode;
    private Boolean autoSwingUD;
    /**
     * Each int min/max pair here and below (auto, cool, dry, heat) is two separate fields with no
     * check between them, so setAutoTempMin(30) after setAutoTempMax(16) leaves min 30 and max 16.
     */
    private int autoTempMax;
    private int autoTempMin;
    private Boolean clothesDrying;
    private Boolean coolMode;
    private int coolTempMax;
    private int coolTempMin;
    private int currency;
    private String deviceGuid;
    private String deviceName;
    /**
     * Declared as Integer rather than int, so unlike the int fields around it this one can be null
     * and has no 0 default.
     */
    private Integer deviceNanoe;
    private Boolean dryMode;
    private int dryTempMax;
    private int dryTempMin;
    private Boolean ecoNavi;
    private String endTime;
    /**
     * Reached only through getecoFunction and setecoFunction, whose lower-case letter after
     * get/set must be matched exactly by callers.
     */
    private int ecoFunction;
    private int fanDirectionMode;
    private Boolean fanMode;
    private int fanSpeedMode;
    private Boolean fireplace;
    private String firmwareVersion;
    private int groupId;
    private Boolean heatMode;
    private int heatTempMax;
    private int heatTempMin;
    /**
     * Shared by two accessor pairs, getIAutoX/setIAutoX and getiAutoX/setiAutoX, so a value
     * written through either setter is returned by both getters.
     */
    private Boolean iAutoX;
    private ModeAvlListBean modeAvlList;
    private Boolean nanoe;
    private NanoEListBean nanoeList;
    private Boolean nanoeStandAlone;
    /**
     * The only primitive boolean field: it starts false, is read through isNightFlg, and cannot
     * hold an unset state the way the Boolean fields can.
     */
    private boolean nightFlg;
    /**
     * Prices are doubles, so arithmetic on them can pick up binary rounding error; for example 0.1
     * + 0.2 gives 0.30000000000000004, not 0.3.
     */
    private double nightPriceUnit;
    private Boolean powerConsumptionFlg;
    private Boolean powerfulMode;
    private double priceUnit;
    private Boolean quietMode;
    /**
     * Stored as a nullable Boolean, but getSimulationShowFlg reports null as false;
     * visualizationAvlFlg below follows the same rule.
     */
    private Boolean simulationShowFlg;
    private String startTime;
    private int summerHouse;
    private int summerTime;
    private int temperature;
    private int temperatureUnit;
    private int timezone;
    private Boolean visualizationAvlFlg;
    /**
     * Held by reference: the setter stores the caller's list and the getter returns that same
     * list, so changes made on either side are shared, and the value is null until set.
     */
    private List<ZoneInfo> zoneNameList;

    public Boolean getAirSwingLR() {
        return airSwingLR;
    }

    public Boolean getAutoInsideCleaning() {
        return autoInsideCleaning;
    }

    public Boolean getAutoMode() {
        return autoMode;
    }

    public Boolean getAutoSwingUD() {
        return autoSwingUD;
    }

    public int getAutoTempMax() {
        return autoTempMax;
    }

    public int getAutoTempMin() {
        return autoTempMin;
    }

    public Boolean getClothesDrying() {
        return clothesDrying;
    }

    public Boolean getCoolMode() {
        return coolMode;
    }

    public int getCoolTempMax() {
        return coolTempMax;
    }

    public int getCoolTempMin() {
        return coolTempMin;
    }

    public int getCurrency() {
        return currency;
    }

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Integer getDeviceNanoe() {
        return deviceNanoe;
    }

    public Boolean getDryMode() {
        return dryMode;
    }

    public int getDryTempMax() {
        return dryTempMax;
    }

    public int getDryTempMin() {
        return dryTempMin;
    }

    public Boolean getEcoNavi() {
        return ecoNavi;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getecoFunction() {
        return ecoFunction;
    }

    public int getFanDirectionMode() {
        return fanDirectionMode;
    }

    public Boolean getFanMode() {
        return fanMode;
    }

    public int getFanSpeedMode() {
        return fanSpeedMode;
    }

    public Boolean getFireplace() {
        return fireplace;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getGroupId() {
        return groupId;
    }

    public Boolean getHeatMode() {
        return heatMode;
    }

    public int getHeatTempMax() {
        return heatTempMax;
    }

    public int getHeatTempMin() {
        return heatTempMin;
    }

    public Boolean getIAutoX() {
        return iAutoX;
    }

    public ModeAvlListBean getModeAvlList() {
        return modeAvlList;
    }

    public Boolean getNanoe() {
        return nanoe;
    }

    public NanoEListBean getNanoeList() {
        return nanoeList;
    }

    public Boolean getNanoeStandAlone() {
        return nanoeStandAlone;
    }

    public double getNightPriceUnit() {
        return nightPriceUnit;
    }

    public Boolean getPowerConsumptionFlg() {
        return powerConsumptionFlg;
    }

    public Boolean getPowerfulMode() {
        return powerfulMode;
    }

    public double getPriceUnit() {
        return priceUnit;
    }

    public Boolean getQuietMode() {
        return quietMode;
    }

    public Boolean getSimulationShowFlg() {
        // Returns true only for Boolean.TRUE: null gives false and FALSE gives false, so a
        // never-set flag reads as off and the result is never null even though the declared type
        // is Boolean.
        return simulationShowFlg != null && simulationShowFlg;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getSummerHouse() {
        return summerHouse;
    }

    public int getSummerTime() {
        return summerTime;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public int getTimezone() {
        return timezone;
    }

    public Boolean getVisualizationAvlFlg() {
        // Same null-to-false rule as getSimulationShowFlg: null or FALSE gives false, TRUE gives
        // true.
        return visualizationAvlFlg != null && visualizationAvlFlg;
    }

    public List<ZoneInfo> getZoneNameList() {
        return zoneNameList;
    }

    /**
     * Second getter for the iAutoX field; it returns exactly what getIAutoX returns.
     */
    public Boolean getiAutoX() {
        return iAutoX;
    }

    /**
     * Cannot return null; an entity whose flag was never set reports false.
     */
    public boolean isNightFlg() {
        return nightFlg;
    }

    public void setAirSwingLR(Boolean airSwingLR) {
        this.airSwingLR = airSwingLR;
    }

    public void setAutoInsideCleaning(Boolean autoInsideCleaning) {
        this.autoInsideCleaning = autoInsideCleaning;
    }

    public void setAutoMode(Boolean autoMode) {
        this.autoMode = autoMode;
    }

    public void setAutoSwingUD(Boolean autoSwingUD) {
        this.autoSwingUD = autoSwingUD;
    }

    public void setAutoTempMax(int autoTempMax) {
        this.autoTempMax = autoTempMax;
    }

    public void setAutoTempMin(int autoTempMin) {
        this.autoTempMin = autoTempMin;
    }

    public void setClothesDrying(Boolean clothesDrying) {
        this.clothesDrying = clothesDrying;
    }

    public void setCoolMode(Boolean coolMode) {
        this.coolMode = coolMode;
    }

    public void setCoolTempMax(int coolTempMax) {
        this.coolTempMax = coolTempMax;
    }

    public void setCoolTempMin(int coolTempMin) {
        this.coolTempMin = coolTempMin;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceNanoe(Integer deviceNanoe) {
        this.deviceNanoe = deviceNanoe;
    }

    public void setDryMode(Boolean dryMode) {
        this.dryMode = dryMode;
    }

    public void setDryTempMax(int dryTempMax) {
        this.dryTempMax = dryTempMax;
    }

    public void setDryTempMin(int dryTempMin) {
        this.dryTempMin = dryTempMin;
    }

    public void setEcoNavi(Boolean ecoNavi) {
        this.ecoNavi = ecoNavi;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Plain store with no range check; any int, including negatives, is kept.
     */
    public void setecoFunction(int ecoFunction) {
        this.ecoFunction = ecoFunction;
    }

    public void setFanDirectionMode(int fanDirectionMode) {
        this.fanDirectionMode = fanDirectionMode;
    }

    public void setFanMode(Boolean fanMode) {
        this.fanMode = fanMode;
    }

    public void setFanSpeedMode(int fanSpeedMode) {
        this.fanSpeedMode = fanSpeedMode;
    }

    public void setFireplace(Boolean fireplace) {
        this.fireplace = fireplace;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setGroupId(int groupId) {
       this.groupId = groupId;
    }

    public void setHeatMode(Boolean heatMode) {
        this.heatMode = heatMode;
    }

    public void setHeatTempMax(int heatTempMax) {
        this.heatTempMax = heatTempMax;
    }

    public void setHeatTempMin(int heatTempMin) {
        this.heatTempMin = heatTempMin;
    }

    public void setIAutoX(Boolean iAutoX) {
        this.iAutoX = iAutoX;
    }

    public void setModeAvlList(ModeAvlListBean modeAvlList) {
        this.modeAvlList = modeAvlList;
    }

    public void setNanoe(Boolean nanoe) {
        this.nanoe = nanoe;
    }

    public void setNanoeList(NanoEListBean nanoeList) {
        this.nanoeList = nanoeList;
    }

    public void setNanoeStandAlone(Boolean nanoeStandAlone) {
        this.nanoeStandAlone = nanoeStandAlone;
    }

    public void setNightFlg(boolean nightFlg) {
        this.nightFlg = nightFlg;
    }

    public void setNightPriceUnit(double nightPriceUnit) {
        this.nightPriceUnit = nightPriceUnit;
    }

    public void setPowerConsumptionFlg(Boolean powerConsumptionFlg) {
        this.powerConsumptionFlg = powerConsumptionFlg;
    }

    public void setPowerfulMode(Boolean powerfulMode) {
        this.powerfulMode = powerfulMode;
    }

    public void setPriceUnit(double priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setQuietMode(Boolean quietMode) {
        this.quietMode = quietMode;
    }

    public void setSimulationShowFlg(Boolean simulationShowFlg) {
        this.simulationShowFlg = simulationShowFlg;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSummerHouse(int summerHouse) {
        this.summerHouse = summerHouse;
    }

    public void setSummerTime(int summerTime) {
        this.summerTime = summerTime;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public void setVisualizationAvlFlg(Boolean visualizationAvlFlg) {
        this.visualizationAvlFlg = visualizationAvlFlg;
    }

    public void setZoneNameList(List<ZoneInfo> zoneNameList) {
        this.zoneNameList = zoneNameList;
    }

    /**
     * Writes the same field as setIAutoX, so the later of the two calls wins.
     */
    public void setiAutoX(Boolean iAutoX) {
        this.iAutoX = iAutoX;
    }

    /**
     * Holds one int per feature, with many names matching Boolean fields of the outer class;
     * nothing in this class converts between the int and Boolean forms or limits the ints to any
     * range.
     */
    public static class ModeAvlListBean {

        private int airSwingLR;
        private int autoInsideCleaning;
        private int autoMode;
        private int clothesDrying;
        private int coolMode;
        private int dryMode;
        private int ecoNavi;
        /**
         * The only field with an initializer: a ModeAvlListBean whose fanMode is never set reports
         * 1, while every other field of this class reports 0.
         */
        private int fanMode = 1;
        private int fireplace;
        private int heatMode;
        private int iAutoX;
        private int nanoe;
        private int nanoeStandAlone;
        private int powerfulMode;
        private int quietMode;
        private int summerHouse;
        private int temperatureUnit;

        public int getAirSwingLR() {
            return airSwingLR;
        }

        public int getAutoInsideCleaning() {
            return autoInsideCleaning;
        }

        public int getAutoMode() {
            return autoMode;
        }

        public int getClothesDrying() {
            return clothesDrying;
        }

        public int getCoolMode() {
            return coolMode;
        }

        public int getDryMode() {
            return dryMode;
        }

        public int getEcoNavi() {
            return ecoNavi;
        }

        public int getFanMode() {
            return fanMode;
        }

        public int getFireplace() {
            return fireplace;
        }

        public int getHeatMode() {
            return heatMode;
        }

        public int getIAutoX() {
            return iAutoX;
        }

        public int getNanoe() {
            return nanoe;
        }

        public int getNanoeStandAlone() {
            return nanoeStandAlone;
        }

        public int getPowerfulMode() {
            return powerfulMode;
        }

        public int getQuietMode() {
            return quietMode;
        }

        public int getSummerHouse() {
            return summerHouse;
        }

        public int getTemperatureUnit() {
            return temperatureUnit;
        }

        public void setAirSwingLR(int airSwingLR) {
            this.airSwingLR = airSwingLR;
        }

        public void setAutoInsideCleaning(int autoInsideCleaning) {
            this.autoInsideCleaning = autoInsideCleaning;
        }

        public void setAutoMode(int autoMode) {
            this.autoMode = autoMode;
        }

        public void setClothesDrying(int clothesDrying) {
            this.clothesDrying = clothesDrying;
        }

        public void setCoolMode(int coolMode) {
            this.coolMode = coolMode;
        }

        public void setDryMode(int dryMode) {
            this.dryMode = dryMode;
        }

        public void setEcoNavi(int ecoNavi) {
            this.ecoNavi = ecoNavi;
        }

        /**
         * Overwrites the initial 1; passing 0 makes fanMode read like the other unset fields.
         */
        public void setFanMode(int fanMode) {
            this.fanMode = fanMode;
        }

        public void setFireplace(int fireplace) {
            this.fireplace = fireplace;
        }

        public void setHeatMode(int heatMode) {
            this.heatMode = heatMode;
        }

        public void setIAutoX(int iAutoX) {
            this.iAutoX = iAutoX;
        }

        public void setNanoe(int nanoe) {
            this.nanoe = nanoe;
        }

        public void setNanoeStandAlone(int nanoeStandAlone) {
            this.nanoeStandAlone = nanoeStandAlone;
        }

        public void setPowerfulMode(int powerfulMode) {
            this.powerfulMode = powerfulMode;
        }

        public void setQuietMode(int quietMode) {
            this.quietMode = quietMode;
        }

        public void setSummerHouse(int summerHouse) {
            this.summerHouse = summerHouse;
        }

        public void setTemperatureUnit(int temperatureUnit) {
            this.temperatureUnit = temperatureUnit;
        }
    }

    /**
     * Keeps its two values as nullable Integers, while the outer class has Boolean fields of the
     * same names; no code here maps one form to the other.
     */
    public static class NanoEListBean {
        /**
         * Package-private, so code in this package can read and write both fields directly without
         * the accessors.
         */
        Integer simulationShowFlg;
        Integer visualizationAvlFlg;

        /**
         * Returns null when the value was never set; unlike the outer getter of the same name,
         * there is no null-to-default step.
         */
        public Integer getSimulationShowFlg() {
            return simulationShowFlg;
        }

        public Integer getVisualizationAvlFlg() {
            return visualizationAvlFlg;
        }

        public void setSimulationShowFlg(Integer simulationShowFlg) {
            this.simulationShowFlg = simulationShowFlg;
        }

        public void setVisualizationAvlFlg(Integer visualizationAvlFlg) {
            this.visualizationAvlFlg = visualizationAvlFlg;
        }
    }
}
