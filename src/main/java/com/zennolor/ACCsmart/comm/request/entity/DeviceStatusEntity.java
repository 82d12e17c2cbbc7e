/*
 * Holds the status of one air-conditioning device as a plain data object: capability flags,
 * per-mode temperature limits, pairing state, and a nested ParametersEntity that holds the current
 * operating values. Nested ModeAvlListBean, NanoList and SimulationSettingsEntity objects hang off
 * the same entity. The whole graph is sent between Android components as a Parcel: writeToParcel
 * and the Parcel constructors of each class must read and write fields in exactly the same order.
 * clone gives a copy whose parameters, modeAvlList and simulationSettings are separate objects,
 * while nanoeList stays shared with the original.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatusEntity implements Parcelable, Cloneable{

    /**
     * Raw timestamp string carried unchanged. It is the first item in the parcel layout, written
     * with writeString and read back with readString.
     */
    private String timestamp;
    /**
     * Nullable Integer, sent with writeValue and readValue so that a null permission survives a
     * parcel round trip as null rather than 0.
     */
    private Integer permission;
    private int summerHouse;
    /**
     * The capability flags from here through clothesDrying, plus fireplace below, are boxed
     * Booleans, so each can be null when the source gave no value. Among them, only
     * getClothesDrying turns null into false; the other getters return the stored reference as is.
     */
    private Boolean iAutoX;
    private Boolean nanoe;
    private Boolean nanoeStandAlone;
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
    private Boolean clothesDrying;
    /**
     * Nullable; in the parcel it is preceded by a presence byte (0 for null, 1 followed by the
     * int), so null and 0 stay distinct.
     */
    private Integer deviceNanoe;
    /**
     * The per-mode temperature limits are primitive ints, so a missing value reads as 0 and never
     * as null.
     */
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
    private Boolean fireplace;

    /**
     * These flags start as false, so a fresh entity reports false. Their getters also map a null,
     * such as one restored from a parcel where null was written, to false.
     */
    private Boolean visualizationAvlFlg = false;
    private Boolean simulationShowFlg = false;
    private Boolean simulationSettingFlg = false;
    /**
     * パラメータ
     */
    private ParametersEntity parameters;
    /**
     * The field type is Boolean, but the setters accept a primitive boolean, so through the setter
     * these flags can only become true or false. A null can still arrive from the parcel
     * constructor, and the is-getters treat that null as false.
     */
    private Boolean pairedFlg = false;
    private Boolean usrPairedFlg = false;
    /**
     * Primitive int defaulting to 0; parcelled with plain writeInt and readInt.
     */
    private int pairingOperate = 0;
    /**
     * Nullable like deviceNanoe and uses the same presence-byte encoding in the parcel.
     */
    private Integer modelVersion;
    //内クリーニング
    private Boolean insideCleaning = false;
    private Boolean powerConsumptionFlg = false;
    /**
     * Starts as the empty string; getPairingId also returns "" whenever the field is null or
     * empty.
     */
    private String pairingId = "";

    /**
     * These three nested objects are written last in the parcel with writeParcelable. A null one
     * is restored as null by readParcelable.
     */
    private ModeAvlListBean modeAvlList;
    private NanoList nanoeList;
    private SimulationSettingsEntity simulationSettings;


    /**
     * Starts with the shallow Object.clone copy and then replaces the three nested objects that
     * have their own clone, so that changing them on the copy does not touch this entity.
     * nanoeList is not replaced, so both instances keep referring to the same NanoList.
     */
    @Override
    public DeviceStatusEntity clone() {
        DeviceStatusEntity deviceStatusEntity = null;
        try{
            // Object.clone copies every field value, including references, into a new instance.
            // Because the class implements Cloneable, the catch branch is not expected to run.
            deviceStatusEntity = (DeviceStatusEntity) super.clone();
        }catch(CloneNotSupportedException e) {
        }
        // The result is null only if super.clone threw. In that case the null is returned
        // unchanged and no nested copy is attempted.
        if(deviceStatusEntity!=null){
            if(this.parameters!=null){
                // ParametersEntity.clone is itself shallow, so the copied parameters still share
                // its zoneParameters list with the original.
                deviceStatusEntity.parameters = this.parameters.clone();
            }

            if(this.modeAvlList!=null){
                // A cast is needed because ModeAvlListBean.clone is declared to return Object.
                deviceStatusEntity.modeAvlList = (ModeAvlListBean) this.modeAvlList.clone();
            }

            if(this.simulationSettings!=null){
                deviceStatusEntity.simulationSettings = this.simulationSettings.clone();
            }
        }
        return deviceStatusEntity;
    }

    /**
     * Leaves the field initialisers in effect: the flags listed above start false, pairingId
     * starts empty, and every other field has its Java default.
     */
    public DeviceStatusEntity(){
        super();
    }

    /**
     * 内クリーニング
     */
    public Boolean getInsideCleaning() {
        return insideCleaning;
    }

    public void setInsideCleaning(Boolean insideCleaning) {
        this.insideCleaning = insideCleaning;
    }

    public Boolean getPowerConsumptionFlg() {
        return powerConsumptionFlg;
    }

    public void setPowerConsumptionFlg(Boolean powerConsumptionFlg) {
        this.powerConsumptionFlg = powerConsumptionFlg;
    }

    public String getPairingId() {
        // For example, a null pairingId read from a parcel makes this return "", so callers never
        // receive null.
        return TextUtils.isEmpty(pairingId) ? "" : pairingId;
    }

    public void setPairingId(String pairingId) {
        this.pairingId = pairingId;
    }

    public ModeAvlListBean getModeAvlList() {
        return modeAvlList;
    }

    public void setModeAvlList(ModeAvlListBean modeAvlList) {
        this.modeAvlList = modeAvlList;
    }

    public NanoList getNanoeList() {
        return nanoeList;
    }

    public void setNanoeList(NanoList nanoeList) {
        this.nanoeList = nanoeList;
    }

    public SimulationSettingsEntity getSimulationSettings() {
        return simulationSettings;
    }

    public void setSimulationSettings(SimulationSettingsEntity simulationSettings) {
        this.simulationSettings = simulationSettings;
    }

    /**
     * Holds two int mode availability values. Because both fields are primitives, its shallow
     * clone is already a fully independent copy.
     */
    public static class ModeAvlListBean implements Cloneable , Parcelable {
        private int autoMode;
        private int fanMode;


        /**
         * Reads autoMode and then fanMode, the same order writeToParcel uses. Swapping either side
         * would exchange the two values.
         */
        protected ModeAvlListBean(Parcel in) {
            autoMode = in.readInt();
            fanMode = in.readInt();
        }

        public ModeAvlListBean(){
            super();
        }
        /**
         * Returns Object, so callers such as DeviceStatusEntity.clone must cast. A null result
         * would only come from the swallowed exception.
         */
        @Override
        protected Object clone() {
            ModeAvlListBean modeAvlListBean = null;
            try {
                modeAvlListBean = (ModeAvlListBean)super.clone();
            } catch (CloneNotSupportedException e) {
                // 到達しない。
            }
            return modeAvlListBean;
        }

        /**
         * Android's Parcelable mechanism calls this to rebuild the bean from a parcel through the
         * Parcel constructor above.
         */
        public static final Creator<ModeAvlListBean> CREATOR = new Creator<ModeAvlListBean>() {
            @Override
            public ModeAvlListBean createFromParcel(Parcel in) {
                return new ModeAvlListBean(in);
            }

            @Override
            public ModeAvlListBean[] newArray(int size) {
                return new ModeAvlListBean[size];
            }
        };

        public int getAutoMode() {
            return autoMode;
        }

        public void setAutoMode(int autoMode) {
            this.autoMode = autoMode;
        }

        public int getFanMode() {
            return fanMode;
        }

        public void setFanMode(int fanMode) {
            this.fanMode = fanMode;
        }

            /**
             * Returns 0, meaning the parcel content includes no file descriptors.
             */
            @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(autoMode);
            dest.writeInt(fanMode);
        }
    }
    /**
     * Static accessor that returns the same CREATOR instance declared further down.
     */
    public static Creator<DeviceStatusEntity> getCREATOR() {
        return CREATOR;
    }





    /**
     * Holds the device's current operating values and zone data. It is parcelled as its own block
     * inside DeviceStatusEntity and is cloned separately by DeviceStatusEntity.clone.
     */
    public static class ParametersEntity implements Cloneable,Parcelable {
        /**
         * 運転状態
         */
        private int operate;
        /**
         * 運転モード
         */
        private Integer operationMode;
        /**
         * 前回動作モード
         */
        private int lastSettingMode;
        /**
         * 設定温度
         */
        private float temperatureSet;
        /**
         * 風量調整
         */
        private Integer fanSpeed;
        /**
         * 風速自動モード
         */
        private int fanAutoMode;
        /**
         * 風向調整 左右
         */
        private int airSwingLR;
        /**
         * 風向調整 上下
         */
        private Integer airSwingUD;
        /**
         * ecoMode
         */
        private int ecoMode;
        /**
         * ecoNaviセンサ
         */
        private int ecoNavi;
        /**
         * nanoe
         */
        private int nanoe;
        /**
         * iAuto センサ
         */
        @SerializedName("iAuto")
        private int iAuto;
        /**
         * 風向範囲
         */
        private int airDirection;
        /**
         * 本機吸い込み空気温度値
         */
        private int insideTemperature;
        /**
         * 外気温度値
         */
        private int outTemperature;
        /**
         * nanoe実動状態
         */
        private int actualNanoe;
        /**
         * 空気質センサ
         */
        private int airQuality;
        /**
         * ecno機能の使用可否
         */
        private int ecoFunctionData;
        /**
         * Raw zone type code; it is parcelled but has no setter here, so it is filled only through
         * deserialization or the Parcel constructor.
         */
        private int zoneType;
        /**
         * Derived field. It is not parcelled and is recomputed from zoneStastus on every getStatus
         * call.
         */
        private ZoneStatusEntity.ZoneStatus status;
        private List<ZoneStatusEntity> zoneParameters;
        /**
         * Raw zone status code that getStatus turns into a ZoneStatus value through
         * setStatus(int).
         */
        private int zoneStastus;
        /**
         * 内クリーニング
         */
        private int insideCleaning;

        private int fireplace;

        public int getOperate() {
            return operate;
        }

        public void setOperate(int operate) {
            this.operate = operate;
        }

        public int getOperationMode() {
            return operationMode;
        }

        public void setOperationMode(int operationMode) {
            this.operationMode = operationMode;
        }

        public int getLastSettingMode() {
            return lastSettingMode;
        }

        public void setLastSettingMode(int lastSettingMode) {
            this.lastSettingMode = lastSettingMode;
        }

        /**
         * Boxes the primitive float, so the returned Float is never null; it is 0.0 when no
         * temperature was set.
         */
        public Float getTemperatureSet() {
            return temperatureSet;
        }

        public void setTemperatureSet(float temperatureSet) {
            this.temperatureSet = temperatureSet;
        }

        public Integer getFanSpeed() {
            return fanSpeed;
        }

        public void setFanSpeed(Integer fanSpeed) {
            this.fanSpeed = fanSpeed;
        }

        public int getFanAutoMode() {
            return fanAutoMode;
        }

        public void setFanAutoMode(int fanAutoMode) {
            this.fanAutoMode = fanAutoMode;
        }

        public Integer getEcoMode() {
            return ecoMode;
        }

        public void setEcoMode(int ecoMode) {
            this.ecoMode = ecoMode;
        }

        public int getEcoNavi() {
            return ecoNavi;
        }

        public void setEcoNavi(int ecoNavi) {
            this.ecoNavi = ecoNavi;
        }

        public int getNanoe() {
            return nanoe;
        }

        public void setNanoe(int nanoe) {
            this.nanoe = nanoe;
        }

        public int getIAuto() {
            return iAuto;
        }

        public void setIAuto(int iAuto) {
            this.iAuto = iAuto;
        }

        public int getAirDirection() {
            return airDirection;
        }

        public void setAirDirection(int airDirection) {
            this.airDirection = airDirection;
        }

        public int getInsideTemperature() {
            return insideTemperature;
        }

        public void setInsideTemperature(int insideTemperature) {
            this.insideTemperature = insideTemperature;
        }

        public int getActualNanoe() {
            return actualNanoe;
        }

        public void setActualNanoe(int actualNanoe) {
            this.actualNanoe = actualNanoe;
        }

        public int getAirQuality() {
            return airQuality;
        }

        public void setAirQuality(int airQuality) {
            this.airQuality = airQuality;
        }

        public int getEcoFunctionData() {
            return ecoFunctionData;
        }

        public void setEcoFunctionData(int ecoFunctionData) {
            this.ecoFunctionData = ecoFunctionData;
        }

        public Integer getAirSwingLR() {
            return airSwingLR;
        }

        public void setAirSwingLR(int airSwingLR) {
            this.airSwingLR = airSwingLR;
        }

        public Integer getAirSwingUD() {
            return airSwingUD;
        }

        public void setAirSwingUD(Integer airSwingUD) {
            this.airSwingUD = airSwingUD;
        }

        public int getZoneType() {
            return zoneType;
        }

        /**
         * Each call rebuilds status from zoneStastus before returning it. As a result, a value
         * stored earlier through setStatus(ZoneStatus) is replaced whenever zoneStastus maps to
         * something different.
         */
        public ZoneStatusEntity.ZoneStatus getStatus() {
            setStatus(zoneStastus);
            return status;
        }

        /**
         * Maps a numeric zone status code to a ZoneStatus. Codes 2 to 7 select the matching
         * FAILURE value. For example, 4 gives FAILURE_ZONE_REMOTE_1_CONN_ERR. Codes 0, 1 and any
         * other number, such as 9 or -1, end as NORMAL.
         */
        public void setStatus(int status) {
            //空、未知、正常機能
            if(status == 0|| status == 1){
                // This branch sets NORMAL for 0 and 1. The following if-chain is separate and its
                // final else also assigns NORMAL for these codes, so the result is the same.
                this.status = ZoneStatusEntity.ZoneStatus.NORMAL;
            }
            // Only one of codes 2 to 7 can match here. Anything else falls to the else branch at
            // the end and becomes NORMAL.
            if(status == 2){
                this.status = ZoneStatusEntity.ZoneStatus.FAILURE_ZONE_AC24V_ERR;
            }else if(status == 3){
                this.status = ZoneStatusEntity.ZoneStatus.FAILURE_ZONE_BUILTIN_CONN_ERR;
            }else if(status == 4){
                this.status = ZoneStatusEntity.ZoneStatus.FAILURE_ZONE_REMOTE_1_CONN_ERR;
            }else if(status == 5){
                this.status = ZoneStatusEntity.ZoneStatus.FAILURE_ZONE_REMOTE_2_CONN_ERR;
            }else if(status == 6){
                this.status = ZoneStatusEntity.ZoneStatus.FAILURE_ZONE_REMOTE_SENSOR_1_CONN_ERR;
            }else if(status == 7){
                this.status = ZoneStatusEntity.ZoneStatus.FAILURE_ZONE_REMOTE_SENSOR_2_CONN_ERR;
            }else{
                this.status = ZoneStatusEntity.ZoneStatus.NORMAL;
            }
        }

        /**
         * Stores the given value directly. The next getStatus call overwrites it with the value
         * derived from zoneStastus.
         */
        public void setStatus(ZoneStatusEntity.ZoneStatus status) {
            this.status = status;
        }

        public List<ZoneStatusEntity> getZoneParameters() {
            return zoneParameters;
        }

        public void setZoneParameters(List<ZoneStatusEntity> zoneParameters) {
            this.zoneParameters = zoneParameters;
        }

        public int getOutTemperature() {
            return outTemperature;
        }

        public void setOutTemperature(int outTemperature) {
            this.outTemperature = outTemperature;
        }

        public int getZoneStastus() {
            return zoneStastus;
        }

        public void setZoneStastus(int zoneStastus) {
            this.zoneStastus = zoneStastus;
        }

        public int getInsideCleaning() {
            return insideCleaning;
        }

        public void setInsideCleaning(int insideCleaning) {
            this.insideCleaning = insideCleaning;
        }

        public int getFireplace() {
            return fireplace;
        }

        public void setFireplace(int fireplace) {
            this.fireplace = fireplace;
        }

        /**
         * Shallow copy: the primitive fields are copied, but the zoneParameters list and the
         * status reference are shared between original and copy.
         */
        @Override
        protected ParametersEntity clone() {
            ParametersEntity parametersEntity = null;
            try {
                parametersEntity = (ParametersEntity)super.clone();
            } catch (CloneNotSupportedException e) {
                // 到達しない。
            }
            return parametersEntity;
        }

        public ParametersEntity() {
        }

        /**
         * Reads values in the exact order writeToParcel wrote them, ending with zoneStastus,
         * insideCleaning and fireplace. status is not read, because getStatus rebuilds it from
         * zoneStastus.
         */
        ParametersEntity(Parcel in) {
            operate = in.readInt();
            // Reads a plain int into the boxed fields operationMode, fanSpeed and airSwingUD, so
            // after a round trip they are never null.
            operationMode = in.readInt();
            lastSettingMode = in.readInt();
            temperatureSet = in.readFloat();
            fanSpeed = in.readInt();
            fanAutoMode = in.readInt();
            airSwingLR = in.readInt();
            airSwingUD = in.readInt();
            ecoMode= in.readInt();
            ecoNavi = in.readInt();
            nanoe = in.readInt();
            iAuto = in.readInt();
            airDirection = in.readInt();
            insideTemperature = in.readInt();
            outTemperature = in.readInt();
            actualNanoe = in.readInt();
            airQuality = in.readInt();
            ecoFunctionData = in.readInt();
            zoneType = in.readInt();
            // readList appends into the list it is given, so a fresh ArrayList is created first. A
            // null list written by writeList will still come back as an empty list here.
            zoneParameters = new ArrayList<>();
            // ZoneStatusEntity's class loader is passed so the list elements can be rebuilt as
            // that type.
            in.readList(zoneParameters,ZoneStatusEntity.class.getClassLoader());
            zoneStastus = in.readInt();
            insideCleaning = in.readInt();
            fireplace = in.readInt();
        }

        public static final Creator<ParametersEntity> CREATOR = new Creator<ParametersEntity>() {
            @Override
            public ParametersEntity createFromParcel(Parcel in) {
                return new ParametersEntity(in);
            }

            @Override
            public ParametersEntity[] newArray(int size) {
                return new ParametersEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the fields in the same order the Parcel constructor reads them. Adding,
            // removing or reordering a field on one side only shifts every later value.
            dest.writeInt(operate);
            dest.writeInt(operationMode);
            dest.writeInt(lastSettingMode);
            // The temperature is the single float in this block, so the matching read must be
            // readFloat at the same position.
            dest.writeFloat(temperatureSet);
            dest.writeInt(fanSpeed);
            dest.writeInt(fanAutoMode);
            dest.writeInt(airSwingLR);
            dest.writeInt(airSwingUD);
            dest.writeInt(ecoMode);
            dest.writeInt(ecoNavi);
            dest.writeInt(nanoe);
            dest.writeInt(iAuto);
            dest.writeInt(airDirection);
            dest.writeInt(insideTemperature);
            dest.writeInt(outTemperature);
            dest.writeInt(actualNanoe);
            dest.writeInt(airQuality);
            dest.writeInt(ecoFunctionData);
            dest.writeInt(zoneType);
            // The zone list sits between zoneType and zoneStastus in the layout, and the Parcel
            // constructor reads it back with readList at that same point.
            dest.writeList(zoneParameters);
            dest.writeInt(zoneStastus);
            dest.writeInt(insideCleaning);
            dest.writeInt(fireplace);
        }
    }


    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getPermission() {
        return permission;
    }

    public void setPermission(Integer permission) {
        this.permission = permission;
    }

    public int getSummerHouse() {
        return summerHouse;
    }

    public void setSummerHouse(int summerHouse) {
        this.summerHouse = summerHouse;
    }

    public Boolean getiAutoX() {
        return iAutoX;
    }

    public void setiAutoX(Boolean iAutoX) {
        this.iAutoX = iAutoX;
    }

    public Boolean getNanoe() {
        return nanoe;
    }

    public void setNanoe(Boolean nanoe) {
        this.nanoe = nanoe;
    }

    public Boolean getNanoeStandAlone() {
        return nanoeStandAlone;
    }

    public void setNanoeStandAlone(Boolean nanoeStandAlone) {
        this.nanoeStandAlone = nanoeStandAlone;
    }

    public Boolean getAutoMode() {
        return autoMode;
    }

    public void setAutoMode(Boolean autoMode) {
        this.autoMode = autoMode;
    }

    public Boolean getHeatMode() {
        return heatMode;
    }

    public void setHeatMode(Boolean heatMode) {
        this.heatMode = heatMode;
    }

    public Boolean getFanMode() {
        return fanMode;
    }

    public void setFanMode(Boolean fanMode) {
        this.fanMode = fanMode;
    }

    public Boolean getCoolMode() {
        return coolMode;
    }

    public void setCoolMode(Boolean coolMode) {
        this.coolMode = coolMode;
    }

    public Boolean getDryMode() {
        return dryMode;
    }

    public void setDryMode(Boolean dryMode) {
        this.dryMode = dryMode;
    }

    public Boolean getEcoNavi() {
        return ecoNavi;
    }

    public void setEcoNavi(Boolean ecoNavi) {
        this.ecoNavi = ecoNavi;
    }

    public Boolean getPowerfulMode() {
        return powerfulMode;
    }

    public void setPowerfulMode(Boolean powerfulMode) {
        this.powerfulMode = powerfulMode;
    }

    public Boolean getQuietMode() {
        return quietMode;
    }

    public void setQuietMode(Boolean quietMode) {
        this.quietMode = quietMode;
    }

    public Boolean getAirSwingLR() {
        return airSwingLR;
    }

    public void setAirSwingLR(Boolean airSwingLR) {
        this.airSwingLR = airSwingLR;
    }

    public Boolean getAutoSwingUD() {
        return autoSwingUD;
    }

    public void setAutoSwingUD(Boolean autoSwingUD) {
        this.autoSwingUD = autoSwingUD;
    }

    public Boolean getClothesDrying() {
        // Returns false when clothesDrying is null, so callers can unbox the result without a null
        // check.
        return clothesDrying != null && clothesDrying;
    }

    public void setClothesDrying(Boolean clothesDrying) {
        this.clothesDrying = clothesDrying;
    }

    public Integer getDeviceNanoe() {
        return deviceNanoe;
    }

    public void setDeviceNanoe(Integer deviceNanoe) {
        this.deviceNanoe = deviceNanoe;
    }

    public int getAutoTempMax() {
        return autoTempMax;
    }

    public void setAutoTempMax(int autoTempMax) {
        this.autoTempMax = autoTempMax;
    }

    public int getAutoTempMin() {
        return autoTempMin;
    }

    public void setAutoTempMin(int autoTempMin) {
        this.autoTempMin = autoTempMin;
    }

    public int getDryTempMax() {
        return dryTempMax;
    }

    public void setDryTempMax(int dryTempMax) {
        this.dryTempMax = dryTempMax;
    }

    public int getDryTempMin() {
        return dryTempMin;
    }

    public void setDryTempMin(int dryTempMin) {
        this.dryTempMin = dryTempMin;
    }

    public int getHeatTempMax() {
        return heatTempMax;
    }

    public void setHeatTempMax(int heatTempMax) {
        this.heatTempMax = heatTempMax;
    }

    public int getHeatTempMin() {
        return heatTempMin;
    }

    public void setHeatTempMin(int heatTempMin) {
        this.heatTempMin = heatTempMin;
    }

    public int getCoolTempMax() {
        return coolTempMax;
    }

    public void setCoolTempMax(int coolTempMax) {
        this.coolTempMax = coolTempMax;
    }

    public int getCoolTempMin() {
        return coolTempMin;
    }

    public void setCoolTempMin(int coolTempMin) {
        this.coolTempMin = coolTempMin;
    }

    public int getFanSpeedMode() {
        return fanSpeedMode;
    }

    public void setFanSpeedMode(int fanSpeedMode) {
        this.fanSpeedMode = fanSpeedMode;
    }

    public int getFanDirectionMode() {
        return fanDirectionMode;
    }

    public void setFanDirectionMode(int fanDirectionMode) {
        this.fanDirectionMode = fanDirectionMode;
    }

    /**
     * Boxes the primitive temperatureUnit, so the returned Integer is never null and defaults to
     * 0.
     */
    public Integer getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public int getEcoFunction() {
        return ecoFunction;
    }

    public void setEcoFunction(int ecoFunction) {
        this.ecoFunction = ecoFunction;
    }

    public Boolean getFireplace() {
        return fireplace;
    }

    public void setFireplace(Boolean fireplace) {
        this.fireplace = fireplace;
    }

    public boolean isPairedFlg() {
        // A null pairedFlg, for example one restored from a parcel, counts as false.
        return pairedFlg != null && pairedFlg;
    }

    public void setPairedFlg(boolean pairedFlg) {
        this.pairedFlg = pairedFlg;
    }

    public boolean isUsrPairedFlg() {
        return usrPairedFlg != null && usrPairedFlg;
    }

    public void setUsrPairedFlg(boolean usrPairedFlg) {
        this.usrPairedFlg = usrPairedFlg;
    }

    public int getPairingOperate() {
        return pairingOperate;
    }

    public void setPairingOperate(int pairingOperate) {
        this.pairingOperate = pairingOperate;
    }

    public Integer getModelVersion() {
        return modelVersion;
    }

    public void setModelVersion(Integer modelVersion) {
        this.modelVersion = modelVersion;
    }

    public ParametersEntity getParameters() {
        return parameters;
    }

    public void setParameters(ParametersEntity parameters) {
        this.parameters = parameters;
    }

    public Boolean getVisualizationAvlFlg() {
        // Declared to return Boolean, but the null check means the result is always TRUE or FALSE
        // and never null; getSimulationSettingFlg and getSimulationShowFlg work the same way.
        return visualizationAvlFlg != null && visualizationAvlFlg;
    }

    public void setVisualizationAvlFlg(Boolean visualizationAvlFlg) {
        this.visualizationAvlFlg = visualizationAvlFlg;
    }

    public Boolean getSimulationSettingFlg() {
        return simulationSettingFlg != null && simulationSettingFlg;
    }

    public void setSimulationSettingFlg(Boolean simulationSettingFlg) {
        this.simulationSettingFlg = simulationSettingFlg;
    }

    public Boolean getSimulationShowFlg() {
        return simulationShowFlg != null && simulationShowFlg;
    }

    public void setSimulationShowFlg(Boolean simulationShowFlg) {
        this.simulationShowFlg = simulationShowFlg;
    }

    /**
     * Rebuilds the entity in the exact order writeToParcel wrote it. Each nullable field uses the
     * same reader as its writer: readValue for writeValue, and a presence byte followed by readInt
     * for deviceNanoe and modelVersion.
     */
    protected DeviceStatusEntity(Parcel in) {
        timestamp = in.readString();
        // readValue returns null when null was written, so permission and the Boolean flags keep
        // their null state across the parcel.
        permission = (Integer) in.readValue(Integer.class.getClassLoader());
        summerHouse = in.readInt();
        iAutoX = (Boolean) in.readValue(Boolean.class.getClassLoader());
        nanoe = (Boolean) in.readValue(Boolean.class.getClassLoader());
        nanoeStandAlone = (Boolean) in.readValue(Boolean.class.getClassLoader());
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
        // visualizationAvlFlg, simulationShowFlg and simulationSettingFlg come right after
        // autoSwingUD, matching writeToParcel. This is a different order from the field
        // declarations, and the parcel order is what matters.
        visualizationAvlFlg = (Boolean) in.readValue(Boolean.class.getClassLoader());
        simulationShowFlg = (Boolean) in.readValue(Boolean.class.getClassLoader());
        simulationSettingFlg = (Boolean) in.readValue(Boolean.class.getClassLoader());
        clothesDrying = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // A presence byte of 0 means null was written and no int follows. Any other value means
        // the next int is the value itself.
        if (in.readByte() == 0) {
            deviceNanoe = null;
        } else {
            deviceNanoe = in.readInt();
        }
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
        // fireplace is read after the twelve int fields, again following the write order rather
        // than the declaration order.
        fireplace = (Boolean) in.readValue(Boolean.class.getClassLoader());
        pairedFlg = (Boolean) in.readValue(Boolean.class.getClassLoader());
        usrPairedFlg = (Boolean) in.readValue(Boolean.class.getClassLoader());
        pairingOperate = in.readInt();
        if (in.readByte() == 0) {
            modelVersion = null;
        } else {
            modelVersion = in.readInt();
        }
        insideCleaning = (Boolean) in.readValue(Boolean.class.getClassLoader());
        powerConsumptionFlg = (Boolean) in.readValue(Boolean.class.getClassLoader());

        // Can be null if null was written; getPairingId then returns "" instead.
        pairingId = in.readString();

        // Each nested object is read with its own class's loader, in the same order writeToParcel
        // used: parameters, modeAvlList, nanoeList, then simulationSettings.
        parameters = in.readParcelable(ParametersEntity.class.getClassLoader());

        modeAvlList = in.readParcelable(ModeAvlListBean.class.getClassLoader());

        nanoeList = in.readParcelable(NanoList.class.getClassLoader());

        simulationSettings = in.readParcelable(SimulationSettingsEntity.class.getClassLoader());
    }

    /**
     * Used by Android to rebuild DeviceStatusEntity instances and arrays from a Parcel through the
     * protected constructor above.
     */
    public static final Creator<DeviceStatusEntity> CREATOR = new Creator<DeviceStatusEntity>() {
        @Override
        public DeviceStatusEntity createFromParcel(Parcel in) {
            return new DeviceStatusEntity(in);
        }

        @Override
        public DeviceStatusEntity[] newArray(int size) {
            return new DeviceStatusEntity[size];
        }
    };

    /**
     * Returns 0, meaning nothing in the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the parcel layout that the Parcel constructor must mirror. The order is the
     * timestamp, permission and summerHouse first, then the Boolean flags, the two nullable ints
     * with presence bytes, the int limits and modes, the pairing fields, the pairing id, and
     * finally the four nested parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timestamp);
        dest.writeValue(permission);
        dest.writeInt(summerHouse);
        dest.writeValue(iAutoX);
        dest.writeValue(nanoe);
        dest.writeValue(nanoeStandAlone);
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
        dest.writeValue(visualizationAvlFlg);
        dest.writeValue(simulationShowFlg);
        dest.writeValue(simulationSettingFlg);
        dest.writeValue(clothesDrying);
        // For example, deviceNanoe null writes the single byte 0, while deviceNanoe 3 writes byte
        // 1 followed by the int 3.
        if (deviceNanoe == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(deviceNanoe);
        }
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
        dest.writeValue(fireplace);
        dest.writeValue(pairedFlg);
        dest.writeValue(usrPairedFlg);
        dest.writeInt(pairingOperate);
        // modelVersion uses the same presence-byte scheme, so the reader knows whether an int
        // follows.
        if (modelVersion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(modelVersion);
        }
        //内クリーニング
        dest.writeValue(insideCleaning);
        dest.writeValue(powerConsumptionFlg);
        dest.writeString(pairingId);
        // The caller's flags are passed on to each nested object. Writing the objects in a
        // different order than the constructor reads them would make it build the wrong types.
        dest.writeParcelable(parameters, flags);
        dest.writeParcelable(modeAvlList,flags);
        dest.writeParcelable(nanoeList,flags);
        dest.writeParcelable(simulationSettings,flags);
    }
}
