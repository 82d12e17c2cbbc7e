/*
 * Holds one device's identity, capability flags, temperature limits and nested status objects, and
 * carries them between Android components as a Parcel. The protected Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, and CREATOR is how Android reaches that
 * constructor. clone gives a shallow copy, so the original and the copy share the nested entities
 * and the zone list. Several methods make layout and feature decisions from the device type string
 * alone, setting types "4", "8", "5", "9", "6" and "10" apart from every other value, null
 * included.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DeviceIdEntity implements Parcelable, Cloneable {
    private String deviceGuid;
    private String deviceType;
    private boolean pairedFlg;
    private boolean coordinableFlg;
    private int pairingOperate;
    private String deviceName;
    private int devicePositionId;
    private String deviceModuleNumber;
    private String adaptorModelNumber;
    private String deviceHashGuid;
    private int permission;
    private int summerHouse;
    /**
     * The capability flags from here to iaqSilentMode are Boolean objects, so each can be null
     * when nothing has been set; writeValue and readValue carry that null through a Parcel
     * unchanged.
     */
    private Boolean iAutoX;
    private Boolean nanoe;
    private Boolean autoMode;
    private Boolean heatMode;
    private Boolean fanMode;
    private Boolean coolMode;
    private Boolean dryMode;
    private Boolean ecoNavi;
    private Boolean powerfulMode;
    private Boolean quietMode;
    private Boolean airSwingLR;
    private Boolean autoSwingUD;
    private Boolean iaqManualMode;
    private Boolean iaqAutoMode;
    private Boolean iaqSilentMode;
    private int autoTempMax;
    private int autoTempMin;
    private int dryTempMax;
    private int dryTempMin;
    private int heatTempMax;
    private int heatTempMin;
    private int coolTempMax;
    private int coolTempMin;
    private int fanSpeedMode;
    private int fanDirectionMode;
    private int temperatureUnit;
    private int ecoFunction;
    private Boolean nanoeStandAlone;
    private Boolean powerConsumptionFlg;
    /**
     * connectionStatus and operationMode start at 0 and change only through int setters or
     * readInt, so they are never null. writeToParcel relies on this when it unboxes them into
     * writeInt.
     */
    private Integer connectionStatus = 0;
    private Integer operationMode = 0;
    /**
     * Unlike the two fields above, modelVersion starts null and may stay null, so the Parcel code
     * marks whether it is present with a leading byte.
     */
    private Integer modelVersion = null;
    private GroupParametersEntity parameters;
    private ModeAvlListEntity modeAvlList;
    private GroupVentilatorParametersEntity iaqParameters;
    /**
     * Declared as a List, but the setter and the Parcel constructor both supply an ArrayList; it
     * stays null until one of them runs.
     */
    private List<A2wZoneStatus> zoneStatus ;
    private A2wTankStatus tankStatus;

    /**
     * Leaves strings, Boolean flags and nested entities null and int fields 0; only
     * connectionStatus and operationMode get 0 from their initializers.
     */
    public DeviceIdEntity() {
    }

    /**
     * Object.clone copies field values only, so parameters, modeAvlList, iaqParameters, zoneStatus
     * and tankStatus stay shared with the original, and adding to the zone list through either
     * object changes both. Because the class implements Cloneable the catch block cannot run, so
     * obj is never null on return.
     */
    public DeviceIdEntity clone() {
        DeviceIdEntity obj = null;
        try {
            obj = (DeviceIdEntity)super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    /**
     * The read order must match writeToParcel field for field, because a Parcel holds no names. A
     * field added to one method but not the other, or at a different position, shifts every later
     * read onto the wrong bytes.
     */
    protected DeviceIdEntity(Parcel in) {
        deviceGuid = in.readString();
        deviceType = in.readString();
        // readValue gives back a Boolean that is unboxed into the primitive field; writeToParcel
        // writes these two from primitives, so the value read here is never null.
        pairedFlg = (Boolean) in.readValue(Boolean.class.getClassLoader());
        coordinableFlg = (Boolean) in.readValue(Boolean.class.getClassLoader());
        pairingOperate = in.readInt();
        deviceName = in.readString();
        devicePositionId = in.readInt();
        deviceModuleNumber = in.readString();
        adaptorModelNumber = in.readString();
        deviceHashGuid = in.readString();
        permission = in.readInt();
        summerHouse = in.readInt();
        iAutoX = (Boolean) in.readValue(Boolean.class.getClassLoader());
        nanoe = (Boolean) in.readValue(Boolean.class.getClassLoader());
        autoMode = (Boolean) in.readValue(Boolean.class.getClassLoader());
        heatMode = (Boolean) in.readValue(Boolean.class.getClassLoader());
        fanMode = (Boolean) in.readValue(Boolean.class.getClassLoader());
        coolMode = (Boolean) in.readValue(Boolean.class.getClassLoader());
        dryMode = (Boolean) in.readValue(Boolean.class.getClassLoader());
        ecoNavi = (Boolean) in.readValue(Boolean.class.getClassLoader());
        powerfulMode = (Boolean) in.readValue(Boolean.class.getClassLoader());
        quietMode = (Boolean) in.readValue(Boolean.class.getClassLoader());
        airSwingLR = (Boolean) in.readValue(Boolean.class.getClassLoader());
        autoSwingUD = (Boolean) in.readValue(Boolean.class.getClassLoader());
        iaqManualMode = (Boolean) in.readValue(Boolean.class.getClassLoader());
        iaqAutoMode = (Boolean) in.readValue(Boolean.class.getClassLoader());
        iaqSilentMode = (Boolean) in.readValue(Boolean.class.getClassLoader());
        autoTempMax = in.readInt();
        autoTempMin = in.readInt();
        dryTempMax = in.readInt();
        dryTempMin = in.readInt();
        heatTempMax = in.readInt();
        heatTempMin = in.readInt();
        coolTempMax = in.readInt();
        coolTempMin = in.readInt();
        fanSpeedMode = in.readInt();
        fanDirectionMode = in.readInt();
        temperatureUnit = in.readInt();
        ecoFunction = in.readInt();
        nanoeStandAlone = (Boolean) in.readValue(Boolean.class.getClassLoader());
        powerConsumptionFlg = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Read back with readInt and autoboxed, which keeps connectionStatus and operationMode
        // non-null after a round trip.
        connectionStatus = in.readInt();
        operationMode = in.readInt();
        // The presence byte decides whether an int follows. For example, modelVersion 3 is written
        // as byte 1 then int 3 and read back as 3, while null is written as byte 0 alone and no
        // int is read.
        if (in.readByte() == 0) {
            modelVersion = null;
        } else {
            modelVersion = in.readInt();
        }
        // Each nested entity is rebuilt with its own class loader; a null written by
        // writeParcelable comes back as null, so these fields can still be null after unparceling.
        parameters = in.readParcelable(GroupParametersEntity.class.getClassLoader());
        modeAvlList = in.readParcelable(ModeAvlListEntity.class.getClassLoader());
        iaqParameters = in.readParcelable(GroupVentilatorParametersEntity.class.getClassLoader());
        // readArrayList pairs with writeList and loads the elements with A2wZoneStatus's class
        // loader; a null list written on one side reads back as null.
        zoneStatus = in.readArrayList(A2wZoneStatus.class.getClassLoader());
        tankStatus = in.readParcelable(A2wTankStatus.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceGuid);
        dest.writeString(deviceType);
        dest.writeValue(pairedFlg);
        dest.writeValue(coordinableFlg);
        dest.writeInt(pairingOperate);
        dest.writeString(deviceName);
        dest.writeInt(devicePositionId);
        dest.writeString(deviceModuleNumber);
        dest.writeString(adaptorModelNumber);
        dest.writeString(deviceHashGuid);
        dest.writeInt(permission);
        dest.writeInt(summerHouse);
        dest.writeValue(iAutoX);
        dest.writeValue(nanoe);
        dest.writeValue(autoMode);
        dest.writeValue(heatMode);
        dest.writeValue(fanMode);
        dest.writeValue(coolMode);
        dest.writeValue(dryMode);
        dest.writeValue(ecoNavi);
        dest.writeValue(powerfulMode);
        dest.writeValue(quietMode);
        dest.writeValue(airSwingLR);
        dest.writeValue(autoSwingUD);
        dest.writeValue(iaqManualMode);
        dest.writeValue(iaqAutoMode);
        dest.writeValue(iaqSilentMode);
        dest.writeInt(autoTempMax);
        dest.writeInt(autoTempMin);
        dest.writeInt(dryTempMax);
        dest.writeInt(dryTempMin);
        dest.writeInt(heatTempMax);
        dest.writeInt(heatTempMin);
        dest.writeInt(coolTempMax);
        dest.writeInt(coolTempMin);
        dest.writeInt(fanSpeedMode);
        dest.writeInt(fanDirectionMode);
        dest.writeInt(temperatureUnit);
        dest.writeInt(ecoFunction);
        dest.writeValue(nanoeStandAlone);
        dest.writeValue(powerConsumptionFlg);
        dest.writeInt(connectionStatus);
        dest.writeInt(operationMode);
        // Writes the presence byte before the optional int so the constructor can tell null apart
        // from any real value, including 0.
        if (modelVersion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(modelVersion);
        }
        // The incoming flags are passed on so nested entities see the same write flags as this
        // object.
        dest.writeParcelable(parameters, flags);
        dest.writeParcelable(modeAvlList, flags);
        dest.writeParcelable(iaqParameters, flags);
        // writeList writes each element with writeValue, so the elements must be types a Parcel
        // can hold, such as Parcelable A2wZoneStatus objects.
        dest.writeList(zoneStatus);
        dest.writeParcelable(tankStatus, flags);
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds the object;
     * createFromParcel hands off to the protected constructor, and newArray serves array
     * unparceling.
     */
    public static final Creator<DeviceIdEntity> CREATOR = new Creator<DeviceIdEntity>() {
        @Override
        public DeviceIdEntity createFromParcel(Parcel in) {
            return new DeviceIdEntity(in);
        }

        @Override
        public DeviceIdEntity[] newArray(int size) {
            return new DeviceIdEntity[size];
        }
    };

    public String getAdaptorModelNumber() {
        return adaptorModelNumber;
    }

    public Boolean getAirSwingLR() {
        return airSwingLR;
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

    public Integer getConnectionStatus() {
        return connectionStatus;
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

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public String getDeviceHashGuid() {
        return deviceHashGuid;
    }

    public String getDeviceModuleNumber() {
        return deviceModuleNumber;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDevicePositionId() {
        return devicePositionId;
    }

    public String getDeviceType() {
        return deviceType;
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

    public int getEcoFunction() {
        return ecoFunction;
    }

    public Boolean getEcoNavi() {
        return ecoNavi;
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

    // footer weight sum by device type: 2 for types 4/8/5/9, 3 for 6/10, else 4
    public int getFooterWeightSum() {
        // Matching is exact string equality, so "10" gives 3, "9" gives 2, and "04", "1" or a null
        // device type all fall through to 4. getDeviceType is called again for each comparison,
        // which is fine because it only reads the field.
        int weightSum;
        if ("4".equals(getDeviceType())
                || "8".equals(getDeviceType())
                || "5".equals(getDeviceType())
                || "9".equals(getDeviceType())) {
            weightSum = 2;
        } else if ("6".equals(getDeviceType())
                || "10".equals(getDeviceType())) {
            weightSum = 3;
        } else {
            weightSum = 4;
        }
        return weightSum;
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

    public Boolean getIaqAutoMode() {
        return iaqAutoMode;
    }

    public Boolean getIaqManualMode() {
        return iaqManualMode;
    }

    public GroupVentilatorParametersEntity getIaqParameters() {
        return iaqParameters;
    }

    public Boolean getIaqSilentMode() {
        return iaqSilentMode;
    }

    public ModeAvlListEntity getModeAvlList() {
        return modeAvlList;
    }

    public Integer getModelVersion() {
        return modelVersion;
    }

    public Boolean getNanoe() {
        return nanoe;
    }


    public Boolean getNanoeStandAlone() {
        // A null flag is reported as false, so callers always get a non-null Boolean here, unlike
        // getNanoe, which can return null.
        return nanoeStandAlone != null && nanoeStandAlone;
    }

    public Integer getOperationMode() {
        return operationMode;
    }

    public int getPairingOperate() {
        return pairingOperate;
    }

    public GroupParametersEntity getParameters() {
        return parameters;
    }

    public int getPermission() {
        return permission;
    }

    public Boolean getPowerConsumptionFlg() {
        // Treats a null power consumption flag as false in the same way as getNanoeStandAlone, so
        // the result is never null.
        return powerConsumptionFlg != null && powerConsumptionFlg;
    }

    public Boolean getPowerfulMode() {
        return powerfulMode;
    }

    public Boolean getQuietMode() {
        return quietMode;
    }

    public int getSummerHouse() {
        return summerHouse;
    }

    public A2wTankStatus getTankStatus() {
        return tankStatus;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public List<A2wZoneStatus> getZoneStatus() {
        return zoneStatus;
    }

    public Boolean getiAutoX() {
        return iAutoX;
    }

    public boolean isCoordinableFlg() {
        return coordinableFlg;
    }

    public boolean isPairedFlg() {
        return pairedFlg;
    }

    /**
     * Returns true for every type outside the six listed, a null type included, since
     * "4".equals(null) is false. The support methods below test the same six values, so changing
     * this type set means editing each of them to keep them consistent.
     */
    public boolean needModifyTemperature() {
        return !"4".equals(getDeviceType())
                && !"8".equals(getDeviceType())
                && !"5".equals(getDeviceType())
                && !"9".equals(getDeviceType())
                && !"6".equals(getDeviceType())
                && !"10".equals(getDeviceType());
    }

    public void setAdaptorModelNumber(String adaptorModelNumber) {
        this.adaptorModelNumber = adaptorModelNumber;
    }

    public void setAirSwingLR(Boolean airSwingLR) {
        this.airSwingLR = airSwingLR;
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

    /**
     * Takes a primitive int, which is autoboxed; this is why connectionStatus cannot become null
     * through this setter.
     */
    public void setConnectionStatus(int connectionStatus) {
        this.connectionStatus = connectionStatus;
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

    public void setCoordinableFlg(boolean coordinableFlg) {
        this.coordinableFlg = coordinableFlg;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    public void setDeviceHashGuid(String deviceHashGuid) {
        this.deviceHashGuid = deviceHashGuid;
    }

    public void setDeviceModuleNumber(String deviceModuleNumber) {
        this.deviceModuleNumber = deviceModuleNumber;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDevicePositionId(int devicePositionId) {
        this.devicePositionId = devicePositionId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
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

    public void setEcoFunction(int ecoFunction) {
        this.ecoFunction = ecoFunction;
    }

    public void setEcoNavi(Boolean ecoNavi) {
        this.ecoNavi = ecoNavi;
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

    public void setHeatMode(Boolean heatMode) {
        this.heatMode = heatMode;
    }

    public void setHeatTempMax(int heatTempMax) {
        this.heatTempMax = heatTempMax;
    }

    public void setHeatTempMin(int heatTempMin) {
        this.heatTempMin = heatTempMin;
    }

    public void setIaqAutoMode(Boolean iaqAutoMode) {
        this.iaqAutoMode = iaqAutoMode;
    }

    public void setIaqManualMode(Boolean iaqManualMode) {
        this.iaqManualMode = iaqManualMode;
    }

    public void setIaqParameters(GroupVentilatorParametersEntity iaqParameters) {
        this.iaqParameters = iaqParameters;
    }

    public void setIaqSilentMode(Boolean iaqSilentMode) {
        this.iaqSilentMode = iaqSilentMode;
    }

    public void setModeAvlList(ModeAvlListEntity modeAvlList) {
        this.modeAvlList = modeAvlList;
    }

    public void setModelVersion(Integer modelVersion) {
        this.modelVersion = modelVersion;
    }

    public void setNanoe(Boolean nanoe) {
        this.nanoe = nanoe;
    }

    public void setNanoeStandAlone(Boolean nanoeStandAlone) {
        this.nanoeStandAlone = nanoeStandAlone;
    }
    /**
     * As with setConnectionStatus, the int parameter keeps operationMode non-null.
     */
    public void setOperationMode(int operationMode) {
        this.operationMode = operationMode;
    }

    public void setPairedFlg(boolean pairedFlg) {
        this.pairedFlg = pairedFlg;
    }

    public void setPairingOperate(int pairingOperate) {
        this.pairingOperate = pairingOperate;
    }

    public void setParameters(GroupParametersEntity parameters) {
        this.parameters = parameters;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public void setPowerConsumptionFlg(Boolean powerConsumptionFlg) {
        this.powerConsumptionFlg = powerConsumptionFlg;
    }

    public void setPowerfulMode(Boolean powerfulMode) {
        this.powerfulMode = powerfulMode;
    }

    public void setQuietMode(Boolean quietMode) {
        this.quietMode = quietMode;
    }

    public void setSummerHouse(int summerHouse) {
        this.summerHouse = summerHouse;
    }

    public void setTankStatus(A2wTankStatus tankStatus) {
        this.tankStatus = tankStatus;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show up
     * here, and in any clone.
     */
    public void setZoneStatus(ArrayList<A2wZoneStatus> zoneStatus) {
        this.zoneStatus = zoneStatus;
    }

    public void setiAutoX(Boolean iAutoX) {
        this.iAutoX = iAutoX;
    }

    /**
     * support Cms
     * @return true:  support
     *         false: no support
     */
    public boolean supportCms() {
        // Uses the same test as needModifyTemperature. For example, type "2" gives true and type
        // "9" gives false.
        return !"4".equals(getDeviceType())
                && !"8".equals(getDeviceType())
                && !"5".equals(getDeviceType())
                && !"9".equals(getDeviceType())
                && !"6".equals(getDeviceType())
                && !"10".equals(getDeviceType());
    }

    /**
     * support Eco Func
     * @return true:  support
     *         false: no support
     */
    public boolean supportEcoFunc() {
        // Always agrees with supportCms, because it tests the identical six type strings; for
        // example, "6" gives false for both.
        return !"4".equals(getDeviceType())
                && !"8".equals(getDeviceType())
                && !"5".equals(getDeviceType())
                && !"9".equals(getDeviceType())
                && !"6".equals(getDeviceType())
                && !"10".equals(getDeviceType());
    }

    /**
     * support Nano Mode
     * @return true:  support
     *         false: no support
     */
    public boolean supportNanoMode() {
        // A null device type gives true here, since every equals check fails and each negation is
        // true.
        return !"4".equals(getDeviceType())
                && !"8".equals(getDeviceType())
                && !"5".equals(getDeviceType())
                && !"9".equals(getDeviceType())
                && !"6".equals(getDeviceType())
                && !"10".equals(getDeviceType());
    }

    /**
     * support none
     * @return true:  support
     *         false: no support
     */
    public boolean supportNone() {
        // Same six-type exclusion as the methods above, so type "3" gives true and type "5" gives
        // false.
        return !"4".equals(getDeviceType())
                && !"8".equals(getDeviceType())
                && !"5".equals(getDeviceType())
                && !"9".equals(getDeviceType())
                && !"6".equals(getDeviceType())
                && !"10".equals(getDeviceType());
    }

    /**
     * support Quiet
     * @return true:  support
     *         false: no support
     */
    public boolean supportQuiet() {
        // Exact string matching means a type such as "08" is not excluded and gives true, while
        // "8" gives false.
        return !"4".equals(getDeviceType())
                && !"8".equals(getDeviceType())
                && !"5".equals(getDeviceType())
                && !"9".equals(getDeviceType())
                && !"6".equals(getDeviceType())
                && !"10".equals(getDeviceType());
    }

    /**
     * support Zone C
     * @return true for device types 6 and 10
     */
    public boolean supportZoneC() {
        // True only for "6" or "10", which are among the six types excluded above, so any type
        // that passes here gets false from every support check above and a footer weight of 3.
        return "6".equals(getDeviceType())
                || "10".equals(getDeviceType());
    }
}
