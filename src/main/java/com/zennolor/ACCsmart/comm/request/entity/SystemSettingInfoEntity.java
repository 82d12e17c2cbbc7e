/*
 * Holds a flat set of settings values that callers fill through setters and read back through
 * getters. Nothing is computed, checked or cross-linked between fields. The int settings come in
 * pairs, a plain field and a Z2 field, and the zone flags and names come in zone1 and zone2 pairs,
 * so changing one member of a pair does nothing to its twin. Primitive fields mean an unset value
 * reads as 0 or false, and that looks the same as one set explicitly.
 */
package com.zennolor.ACCsmart.comm.request.entity;

public class SystemSettingInfoEntity {

    /**
     * Apart from the two zone names, this is the only String field here, and it stays null until
     * setA2wName is called.
     */
    private String a2wName;
    /**
     * The comfort, eco, cool-mode and zone-sensor values are plain ints with no range check
     * anywhere in this class, so whatever a setter receives, its getter returns unchanged.
     */
    private int comfortCool;
    private int comfortCoolZ2;
    private int comfortHeat;
    private int comfortHeatZ2;
    private int coolMode;
    private int coolModeZ2;
    /**
     * Boolean flags default to false, and their getters use the is prefix instead of get.
     */
    private boolean dhwFlg;
    private int ecoCool;
    private int ecoCoolZ2;
    private int ecoHeat;
    private int ecoHeatZ2;
    /**
     * This flag sits next to the two ids below but is not tied to them, so setting it changes
     * neither id.
     */
    private boolean newTimezoneTaw2Flg;
    /**
     * Both ids are ints, so an instance that never had them set reports 0 rather than an absent
     * value.
     */
    private int summerTimeId;
    private int timezoneId;
    private boolean zone1ExtFlg;
    private boolean zone1Flg;
    /**
     * Zone names may be null, since no default text is supplied.
     */
    private String zone1Name;
    private boolean zone1PoolFlg;
    private boolean zone2ExtFlg;
    private boolean zone2Flg;
    private String zone2Name;
    private boolean zone2PoolFlg;
    private int zoneSensor;
    private int zoneSensorZ2;

    public String getA2wName() {
        return a2wName;
    }

    public int getComfortCool() {
        return comfortCool;
    }

    public int getComfortCoolZ2() {
        return comfortCoolZ2;
    }

    public int getComfortHeat() {
        return comfortHeat;
    }

    public int getComfortHeatZ2() {
        return comfortHeatZ2;
    }

    public int getCoolMode() {
        return coolMode;
    }

    public int getCoolModeZ2() {
        return coolModeZ2;
    }

    public int getEcoCool() {
        return ecoCool;
    }

    public int getEcoCoolZ2() {
        return ecoCoolZ2;
    }

    public int getEcoHeat() {
        return ecoHeat;
    }

    public int getEcoHeatZ2() {
        return ecoHeatZ2;
    }

    public int getSummerTimeId() {
        return summerTimeId;
    }

    public int getTimezoneId() {
        return timezoneId;
    }

    public String getZone1Name() {
        return zone1Name;
    }

    public String getZone2Name() {
        return zone2Name;
    }

    public int getZoneSensor() {
        return zoneSensor;
    }

    public int getZoneSensorZ2() {
        return zoneSensorZ2;
    }

    public boolean isDhwFlg() {
        return dhwFlg;
    }

    public boolean isNewTimezoneTaw2Flg() {
        return newTimezoneTaw2Flg;
    }

    public boolean isZone1ExtFlg() {
        return zone1ExtFlg;
    }

    public boolean isZone1Flg() {
        return zone1Flg;
    }

    public boolean isZone1PoolFlg() {
        return zone1PoolFlg;
    }

    public boolean isZone2ExtFlg() {
        return zone2ExtFlg;
    }

    public boolean isZone2Flg() {
        return zone2Flg;
    }

    public boolean isZone2PoolFlg() {
        return zone2PoolFlg;
    }

    /**
     * Setters assign directly with no validation, so an instance can hold any mix of values, such
     * as zone2Flg false while zone2Name is still set.
     */
    public void setA2wName(String a2wName) {
        this.a2wName = a2wName;
    }

    public void setComfortCool(int comfortCool) {
        this.comfortCool = comfortCool;
    }

    public void setComfortCoolZ2(int comfortCoolZ2) {
        this.comfortCoolZ2 = comfortCoolZ2;
    }

    public void setComfortHeat(int comfortHeat) {
        this.comfortHeat = comfortHeat;
    }

    public void setComfortHeatZ2(int comfortHeatZ2) {
        this.comfortHeatZ2 = comfortHeatZ2;
    }

    public void setCoolMode(int coolMode) {
        this.coolMode = coolMode;
    }

    public void setCoolModeZ2(int coolModeZ2) {
        this.coolModeZ2 = coolModeZ2;
    }

    public void setDhwFlg(boolean dhwFlg) {
        this.dhwFlg = dhwFlg;
    }

    public void setEcoCool(int ecoCool) {
        this.ecoCool = ecoCool;
    }

    public void setEcoCoolZ2(int ecoCoolZ2) {
        this.ecoCoolZ2 = ecoCoolZ2;
    }

    public void setEcoHeat(int ecoHeat) {
        this.ecoHeat = ecoHeat;
    }

    public void setEcoHeatZ2(int ecoHeatZ2) {
        this.ecoHeatZ2 = ecoHeatZ2;
    }

    public void setNewTimezoneTaw2Flg(boolean newTimezoneTaw2Flg) {
        this.newTimezoneTaw2Flg = newTimezoneTaw2Flg;
    }

    public void setSummerTimeId(int summerTimeId) {
        this.summerTimeId = summerTimeId;
    }

    public void setTimezoneId(int timezoneId) {
        this.timezoneId = timezoneId;
    }

    public void setZone1ExtFlg(boolean zone1ExtFlg) {
        this.zone1ExtFlg = zone1ExtFlg;
    }

    public void setZone1Flg(boolean zone1Flg) {
        this.zone1Flg = zone1Flg;
    }

    public void setZone1Name(String zone1Name) {
        this.zone1Name = zone1Name;
    }

    public void setZone1PoolFlg(boolean zone1PoolFlg) {
        this.zone1PoolFlg = zone1PoolFlg;
    }

    public void setZone2ExtFlg(boolean zone2ExtFlg) {
        this.zone2ExtFlg = zone2ExtFlg;
    }

    public void setZone2Flg(boolean zone2Flg) {
        this.zone2Flg = zone2Flg;
    }

    public void setZone2Name(String zone2Name) {
        this.zone2Name = zone2Name;
    }

    public void setZone2PoolFlg(boolean zone2PoolFlg) {
        this.zone2PoolFlg = zone2PoolFlg;
    }

    public void setZoneSensor(int zoneSensor) {
        this.zoneSensor = zoneSensor;
    }

    public void setZoneSensorZ2(int zoneSensorZ2) {
        this.zoneSensorZ2 = zoneSensorZ2;
    }
}
