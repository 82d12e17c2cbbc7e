/*
 * Holds one set of system settings as a plain mutable bean. Every field starts null and changes
 * only through its own setter, and every getter returns exactly what was stored. No method reads
 * or checks another field, so calls can come in any order and no combination of values is
 * rejected. The settings come in matching pairs: each Integer setting has a Z2-suffixed twin, and
 * the flags and names have zone1 and zone2 forms, so one object holds both sides at once.
 */
package com.zennolor.ACCsmart.comm.request.body;

public class SystemSettingInfo {
    /**
     * a2wName, gwid and the two zone names are the only String fields. They are stored as given,
     * so null, empty or repeated values pass through untouched.
     */
    private String a2wName;

    /**
     * The five Integer pairs from comfortCool down to ecoHeatZ2 are boxed, so an unset value is
     * null rather than 0 and must be checked before unboxing. No range is enforced, so any int,
     * negative included, is accepted.
     */
    private Integer comfortCool;

    private Integer comfortCoolZ2;

    private Integer comfortHeat;

    private Integer comfortHeatZ2;

    private Integer coolMode;

    private Integer coolModeZ2;

    private Integer ecoCool;

    private Integer ecoCoolZ2;

    private Integer ecoHeat;

    private Integer ecoHeatZ2;

    private String gwid;

    private Integer timezoneId;

    /**
     * The six zone flags are boxed Booleans, so each one is true, false or null. A caller that
     * tests one directly in an if must handle null first, since unboxing null throws
     * NullPointerException.
     */
    private Boolean zone1ExtFlg;

    private Boolean zone1Flg;

    private String zone1Name;

    private Boolean zone1PoolFlg;

    private Boolean zone2ExtFlg;

    private Boolean zone2Flg;

    private String zone2Name;

    private Boolean zone2PoolFlg;

    /**
     * zoneSensor and zoneSensorZ2 form the sixth Integer pair and follow the same null and range
     * rules as the settings above.
     */
    private Integer zoneSensor;

    private Integer zoneSensorZ2;

    public String getA2wName() {
        return a2wName;
    }

    public Integer getComfortCool() {
        return comfortCool;
    }

    public Integer getComfortCoolZ2() {
        return comfortCoolZ2;
    }

    public Integer getComfortHeat() {
        return comfortHeat;
    }

    public Integer getComfortHeatZ2() {
        return comfortHeatZ2;
    }

    public Integer getCoolMode() {
        return coolMode;
    }

    public Integer getCoolModeZ2() {
        return coolModeZ2;
    }

    public Integer getEcoCool() {
        return ecoCool;
    }

    public Integer getEcoCoolZ2() {
        return ecoCoolZ2;
    }

    public Integer getEcoHeat() {
        return ecoHeat;
    }

    public Integer getEcoHeatZ2() {
        return ecoHeatZ2;
    }

    public String getGwid() {
        return gwid;
    }

    public Integer getTimezoneId() {
        return timezoneId;
    }

    public Boolean getZone1ExtFlg() {
        return zone1ExtFlg;
    }

    public Boolean getZone1Flg() {
        return zone1Flg;
    }

    public String getZone1Name() {
        return zone1Name;
    }

    public Boolean getZone1PoolFlg() {
        return zone1PoolFlg;
    }

    public Boolean getZone2ExtFlg() {
        return zone2ExtFlg;
    }

    public Boolean getZone2Flg() {
        return zone2Flg;
    }

    public String getZone2Name() {
        return zone2Name;
    }

    public Boolean getZone2PoolFlg() {
        return zone2PoolFlg;
    }

    public Integer getZoneSensor() {
        return zoneSensor;
    }

    public Integer getZoneSensorZ2() {
        return zoneSensorZ2;
    }

    /**
     * Setters accept null, which returns a setting to its unset state; none of them validates,
     * trims or copies its argument.
     */
    public void setA2wName(String a2wName) {
        this.a2wName = a2wName;
    }

    public void setComfortCool(Integer comfortCool) {
        this.comfortCool = comfortCool;
    }

    public void setComfortCoolZ2(Integer comfortCoolZ2) {
        this.comfortCoolZ2 = comfortCoolZ2;
    }

    public void setComfortHeat(Integer comfortHeat) {
        this.comfortHeat = comfortHeat;
    }

    public void setComfortHeatZ2(Integer comfortHeatZ2) {
        this.comfortHeatZ2 = comfortHeatZ2;
    }

    public void setCoolMode(Integer coolMode) {
        this.coolMode = coolMode;
    }

    public void setCoolModeZ2(Integer coolModeZ2) {
        this.coolModeZ2 = coolModeZ2;
    }

    public void setEcoCool(Integer ecoCool) {
        this.ecoCool = ecoCool;
    }

    public void setEcoCoolZ2(Integer ecoCoolZ2) {
        this.ecoCoolZ2 = ecoCoolZ2;
    }

    public void setEcoHeat(Integer ecoHeat) {
        this.ecoHeat = ecoHeat;
    }

    public void setEcoHeatZ2(Integer ecoHeatZ2) {
        this.ecoHeatZ2 = ecoHeatZ2;
    }

    public void setGwid(String gwid) {
        this.gwid = gwid;
    }

    public void setTimezoneId(Integer timezoneId) {
        this.timezoneId = timezoneId;
    }

    public void setZone1ExtFlg(Boolean zone1ExtFlg) {
        this.zone1ExtFlg = zone1ExtFlg;
    }

    public void setZone1Flg(Boolean zone1Flg) {
        this.zone1Flg = zone1Flg;
    }

    public void setZone1Name(String zone1Name) {
        this.zone1Name = zone1Name;
    }

    public void setZone1PoolFlg(Boolean zone1PoolFlg) {
        this.zone1PoolFlg = zone1PoolFlg;
    }

    public void setZone2ExtFlg(Boolean zone2ExtFlg) {
        this.zone2ExtFlg = zone2ExtFlg;
    }

    public void setZone2Flg(Boolean zone2Flg) {
        this.zone2Flg = zone2Flg;
    }

    public void setZone2Name(String zone2Name) {
        this.zone2Name = zone2Name;
    }

    public void setZone2PoolFlg(Boolean zone2PoolFlg) {
        this.zone2PoolFlg = zone2PoolFlg;
    }

    public void setZoneSensor(Integer zoneSensor) {
        this.zoneSensor = zoneSensor;
    }

    public void setZoneSensorZ2(Integer zoneSensorZ2) {
        this.zoneSensorZ2 = zoneSensorZ2;
    }
}
