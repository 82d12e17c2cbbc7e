/*
 * Mutable record of one device's settings and capabilities: 54 private fields read and written
 * through plain accessors, with no validation or cross-field checks. Every field is a boxed or
 * reference type, so each starts as null, and any setter can store null back. Callers that unbox a
 * Boolean, Integer or Double result must therefore handle null. Several values come in related
 * groups, such as the per-mode minimum and maximum temperatures, the two zone name fields next to
 * zoneNameList, and timezone next to timezoneId. Each member of a group is changed on its own.
 */
package com.zennolor.ACCsmart.comm.request.body;

import java.util.List;

public class DeviceInfo {
   private String adaptorModelNumber;
   private Boolean airSwingLR;
   private Boolean autoInsideCleaning;
   private Boolean autoMode;
   /**
    * autoTempMin is set separately from autoTempMax, so nothing here stops the minimum from
    * exceeding the maximum. The same holds for the cool, dry and heat pairs below.
    */
   private Integer autoTempMax;
   private Integer autoTempMin;
   private Boolean clothesDrying;
   private Boolean coolMode;
   private Integer coolTempMax;
   private Integer coolTempMin;
   private String countryCode;
   private Integer currency;
   private String deviceGuid;
   private String deviceModelNumber;
   private String deviceName;
   private String deviceType;
   private Boolean dryMode;
   private Integer dryTempMax;
   private Integer dryTempMin;
   private Integer ecoFunction;
   private Boolean ecoNavi;
   private String endTime;
   private Integer fanDirectionMode;
   private Boolean fanMode;
   private Integer fanSpeedMode;
   private Boolean fireplace;
   private Integer groupId;
   private Boolean heatMode;
   private Integer heatTempMax;
   private Integer heatTempMin;
   /**
    * Backs two getters and two setters whose names differ only in the case of the letter after get
    * or set. All four read or write this single field.
    */
   private Boolean iAutoX;
   private Boolean nanoe;
   private Boolean nanoeStandAlone;
   private Boolean nightFlg;
   /**
    * Doubles keep fractional amounts. nightPriceUnit and priceUnit are stored independently of
    * nightFlg, so a night price can be present while the flag is false or null.
    */
   private Double nightPriceUnit;
   /**
    * password and password2 are independent strings; no method here compares them or requires
    * either one to be set.
    */
   private String password;
   private String password2;
   private Boolean powerfulMode;
   private Double priceUnit;
   private Boolean quietMode;
   /**
    * Held by reference: getSimulationSettings returns this same object, so changes made through
    * the returned value show up here.
    */
   private SimulationSettings simulationSettings;
   private Boolean simulationShowFlg;
   /**
    * startTime and endTime are free-form strings. Neither their format nor their order is checked,
    * so an end earlier than the start is stored as given.
    */
   private String startTime;
   private Integer summerHouse;
   /**
    * summerTime and summerTimeId, like timezone and timezoneId, are separate fields; setting one
    * never updates its partner.
    */
   private Integer summerTime;
   private Integer summerTimeId;
   private Integer tankVolume;
   private Integer temperatureUnit;
   private Integer timezone;
   private Integer timezoneId;
   private Boolean visualizationAvlFlg;
   /**
    * zone1Name and zone2Name sit next to zoneNameList but are not derived from it. Updating the
    * list leaves these two fields unchanged, and updating them leaves the list unchanged.
    */
   private String zone1Name;
   private String zone2Name;
   /**
    * Held by reference: the caller's list is stored and returned as is, not copied.
    */
   private List<ZoneInfo> zoneNameList;

   public String getAdaptorModelNumber() {
      return adaptorModelNumber;
   }

   public Boolean getAirSwingLR() {
      return airSwingLR;
   }

   public Boolean getAutoInsideCleaning() {
      return autoInsideCleaning;
   }

   public Boolean getAutoMode() {
      return autoMode;
   }

   /**
    * Returns null when setAutoTempMax was never called, so unboxing the result straight into an
    * int would throw NullPointerException.
    */
   public Integer getAutoTempMax() {
      return autoTempMax;
   }

   public Integer getAutoTempMin() {
      return autoTempMin;
   }

   public Boolean getClothesDrying() {
      return clothesDrying;
   }

   public Boolean getCoolMode() {
      return coolMode;
   }

   public Integer getCoolTempMax() {
      return coolTempMax;
   }

   public Integer getCoolTempMin() {
      return coolTempMin;
   }

   public String getCountryCode() {
      return countryCode;
   }

   public Integer getCurrency() {
      return currency;
   }

   public String getDeviceGuid() {
      return deviceGuid;
   }

   public String getDeviceModelNumber() {
      return deviceModelNumber;
   }

   public String getDeviceName() {
      return deviceName;
   }

   public String getDeviceType() {
      return deviceType;
   }

   public Boolean getDryMode() {
      return dryMode;
   }

   public Integer getDryTempMax() {
      return dryTempMax;
   }

   public Integer getDryTempMin() {
      return dryTempMin;
   }

   public Integer getEcoFunction() {
      return ecoFunction;
   }

   public Boolean getEcoNavi() {
      return ecoNavi;
   }

   public String getEndTime() {
      return endTime;
   }

   public Integer getFanDirectionMode() {
      return fanDirectionMode;
   }

   public Boolean getFanMode() {
      return fanMode;
   }

   public Integer getFanSpeedMode() {
      return fanSpeedMode;
   }

   public Boolean getFireplace() {
      return fireplace;
   }

   public Integer getGroupId() {
      return groupId;
   }

   public Boolean getHeatMode() {
      return heatMode;
   }

   public Integer getHeatTempMax() {
      return heatTempMax;
   }

   public Integer getHeatTempMin() {
      return heatTempMin;
   }

   /**
    * Reads the same field as getiAutoX, so the two never return different values.
    */
   public Boolean getIAutoX() {
      return iAutoX;
   }

   public Boolean getNanoe() {
      return nanoe;
   }

   public Boolean getNanoeStandAlone() {
      return nanoeStandAlone;
   }

   public Boolean getNightFlg() {
      return nightFlg;
   }

   /**
    * Returns null until setNightPriceUnit is called, whatever getNightFlg returns.
    */
   public Double getNightPriceUnit() {
      return nightPriceUnit;
   }

   public String getPassword() {
      return password;
   }

   public String getPassword2() {
      return password2;
   }

   public Boolean getPowerfulMode() {
      return powerfulMode;
   }

   public Double getPriceUnit() {
      return priceUnit;
   }

   public Boolean getQuietMode() {
      return quietMode;
   }

   /**
    * Returns the stored object itself, so a caller that edits it changes this record's simulation
    * settings too.
    */
   public SimulationSettings getSimulationSettings() {
      return simulationSettings;
   }

   public Boolean getSimulationShowFlg() {
      return simulationShowFlg;
   }

   public String getStartTime() {
      return startTime;
   }

   public Integer getSummerHouse() {
      return summerHouse;
   }

   public Integer getSummerTime() {
      return summerTime;
   }

   public Integer getSummerTimeId() {
      return summerTimeId;
   }

   public Integer getTankVolume() {
      return tankVolume;
   }

   public Integer getTemperatureUnit() {
      return temperatureUnit;
   }

   public Integer getTimezone() {
      return timezone;
   }

   public Integer getTimezoneId() {
      return timezoneId;
   }

   public Boolean getVisualizationAvlFlg() {
      return visualizationAvlFlg;
   }

   public String getZone1Name() {
      return zone1Name;
   }

   public String getZone2Name() {
      return zone2Name;
   }

   /**
    * Returns the stored list itself. Adding or removing entries through it changes this record,
    * while getZone1Name and getZone2Name stay as they were.
    */
   public List<ZoneInfo> getZoneNameList() {
      return zoneNameList;
   }

   /**
    * Lower-case spelling of getIAutoX that reads the same iAutoX field, so either name reaches the
    * value.
    */
   public Boolean getiAutoX() {
      return iAutoX;
   }

   public void setAdaptorModelNumber(String adaptorModelNumber) {
      this.adaptorModelNumber = adaptorModelNumber;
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

   /**
    * Stores the value without comparing it to autoTempMin.
    */
   public void setAutoTempMax(Integer autoTempMax) {
      this.autoTempMax = autoTempMax;
   }

   public void setAutoTempMin(Integer autoTempMin) {
      this.autoTempMin = autoTempMin;
   }

   public void setClothesDrying(Boolean clothesDrying) {
      this.clothesDrying = clothesDrying;
   }

   public void setCoolMode(Boolean coolMode) {
      this.coolMode = coolMode;
   }

   public void setCoolTempMax(Integer coolTempMax) {
      this.coolTempMax = coolTempMax;
   }

   public void setCoolTempMin(Integer coolTempMin) {
      this.coolTempMin = coolTempMin;
   }

   public void setCountryCode(String countryCode) {
      this.countryCode = countryCode;
   }

   public void setCurrency(Integer currency) {
      this.currency = currency;
   }

   public void setDeviceGuid(String deviceGuid) {
      this.deviceGuid = deviceGuid;
   }

   public void setDeviceModelNumber(String deviceModelNumber) {
      this.deviceModelNumber = deviceModelNumber;
   }

   public void setDeviceName(String deviceName) {
      this.deviceName = deviceName;
   }

   public void setDeviceType(String deviceType) {
      this.deviceType = deviceType;
   }

   public void setDryMode(Boolean dryMode) {
      this.dryMode = dryMode;
   }

   public void setDryTempMax(Integer dryTempMax) {
      this.dryTempMax = dryTempMax;
   }

   public void setDryTempMin(Integer dryTempMin) {
      this.dryTempMin = dryTempMin;
   }

   public void setEcoFunction(Integer ecoFunction) {
      this.ecoFunction = ecoFunction;
   }

   public void setEcoNavi(Boolean ecoNavi) {
      this.ecoNavi = ecoNavi;
   }

   public void setEndTime(String endTime) {
      this.endTime = endTime;
   }

   public void setFanDirectionMode(Integer fanDirectionMode) {
      this.fanDirectionMode = fanDirectionMode;
   }

   public void setFanMode(Boolean fanMode) {
      this.fanMode = fanMode;
   }

   public void setFanSpeedMode(Integer fanSpeedMode) {
      this.fanSpeedMode = fanSpeedMode;
   }

   public void setFireplace(Boolean fireplace) {
      this.fireplace = fireplace;
   }

   public void setGroupId(Integer groupId) {
      this.groupId = groupId;
   }

   public void setHeatMode(Boolean heatMode) {
      this.heatMode = heatMode;
   }

   public void setHeatTempMax(Integer heatTempMax) {
      this.heatTempMax = heatTempMax;
   }

   public void setHeatTempMin(Integer heatTempMin) {
      this.heatTempMin = heatTempMin;
   }

   /**
    * Writes the same field as setiAutoX, so whichever of the two is called last decides the value.
    */
   public void setIAutoX(Boolean iAutoX) {
      this.iAutoX = iAutoX;
   }

   public void setNanoe(Boolean nanoe) {
      this.nanoe = nanoe;
   }

   public void setNanoeStandAlone(Boolean nanoeStandAlone) {
      this.nanoeStandAlone = nanoeStandAlone;
   }

   public void setNightFlg(Boolean nightFlg) {
      this.nightFlg = nightFlg;
   }

   public void setNightPriceUnit(Double nightPriceUnit) {
      this.nightPriceUnit = nightPriceUnit;
   }

   /**
    * Stores the string as given and leaves password2 untouched.
    */
   public void setPassword(String password) {
      this.password = password;
   }

   public void setPassword2(String password2) {
      this.password2 = password2;
   }

   public void setPowerfulMode(Boolean powerfulMode) {
      this.powerfulMode = powerfulMode;
   }

   /**
    * Accepts any Double, including null, negative values or NaN, and applies no rounding.
    */
   public void setPriceUnit(Double priceUnit) {
      this.priceUnit = priceUnit;
   }

   public void setQuietMode(Boolean quietMode) {
      this.quietMode = quietMode;
   }

   public void setSimulationSettings(SimulationSettings simulationSettings) {
      this.simulationSettings = simulationSettings;
   }

   public void setSimulationShowFlg(Boolean simulationShowFlg) {
      this.simulationShowFlg = simulationShowFlg;
   }

   /**
    * Nothing is parsed, so any string, including null or an empty string, is kept.
    */
   public void setStartTime(String startTime) {
      this.startTime = startTime;
   }

   public void setSummerHouse(Integer summerHouse) {
      this.summerHouse = summerHouse;
   }

   public void setSummerTime(Integer summerTime) {
      this.summerTime = summerTime;
   }

   public void setSummerTimeId(Integer summerTimeId) {
      this.summerTimeId = summerTimeId;
   }

   public void setTankVolume(Integer tankVolume) {
      this.tankVolume = tankVolume;
   }

   public void setTemperatureUnit(Integer temperatureUnit) {
      this.temperatureUnit = temperatureUnit;
   }

   /**
    * Updates timezone only; timezoneId keeps its previous value.
    */
   public void setTimezone(Integer timezone) {
      this.timezone = timezone;
   }

   public void setTimezoneId(Integer timezoneId) {
      this.timezoneId = timezoneId;
   }

   public void setVisualizationAvlFlg(Boolean visualizationAvlFlg) {
      this.visualizationAvlFlg = visualizationAvlFlg;
   }

   public void setZone1Name(String zone1Name) {
      this.zone1Name = zone1Name;
   }

   public void setZone2Name(String zone2Name) {
      this.zone2Name = zone2Name;
   }

   /**
    * Stores the caller's list reference, so later changes the caller makes to that list appear
    * here. zone1Name and zone2Name are not touched.
    */
   public void setZoneNameList(List<ZoneInfo> zoneNameList) {
      this.zoneNameList = zoneNameList;
   }

   /**
    * Lower-case spelling of setIAutoX; both assign the same iAutoX field.
    */
   public void setiAutoX(Boolean iAutoX) {
      this.iAutoX = iAutoX;
   }
}
