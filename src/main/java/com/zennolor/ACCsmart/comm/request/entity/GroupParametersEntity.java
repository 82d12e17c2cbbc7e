/*
 * Holds one set of air-conditioner group settings (an on/off state, operating mode, set
 * temperature and a run of optional feature values) and carries it across an Android Parcel. The
 * Parcel constructor rebuilds an object by reading fields in exactly the order writeToParcel wrote
 * them, so the two methods act as one wire format. The three primitive fields travel as a raw int
 * or float, while every Integer field goes through writeValue/readValue, which tag each value with
 * its type so that null survives the round trip. CREATOR is the entry point Android uses to call
 * that constructor.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupParametersEntity implements Parcelable {

    /**
     * Primitive int, so it defaults to 0 and can never be null, unlike the Integer fields below;
     * it is written with writeInt rather than writeValue.
     */
    private int operate;
    // 運転モード
    private int operationMode;
    // 計画温度
    private float temperatureSet;
    // 風速
    private Integer fanSpeed;
    // 自動風量調整
    private Integer fanAutoMode;
    // 左右自動風向スイング
    private Integer airSwingLR;
    // 上下自動風向スイング
    private Integer airSwingUD;
    // ECOモード
    private Integer ecoMode;
    // ECOナビ
    private Integer ecoNavi;
    // ナノイー
    private Integer nanoe;
    // iAUTO
    private Integer iAuto;
    // 実際のナノイーon/off
    private Integer actualNanoe;
    // 風向
    private Integer airDirection;
    // 省電力ECO機能動作/停止
    private Integer ecoFunctionData;
    // 適用前の運転モード
    private Integer lastSettingMode;

    /**
     * Leaves every Integer field null and the primitives at 0 or 0.0f until the setters fill them;
     * those nulls are kept as null when parcelled.
     */
    public GroupParametersEntity() {
    }

    /**
     * Reads the primitives first and then the twelve Integer values in writeToParcel's order;
     * moving a read here without the matching write there misaligns every later field.
     */
    GroupParametersEntity(Parcel in) {
        operate = in.readInt();
        operationMode = in.readInt();
        temperatureSet = in.readFloat();
        // readValue returns null when null was written, so an unset feature comes back null rather
        // than 0; the cast holds only while the writer passes an Integer or null for this slot.
        fanSpeed = (Integer) in.readValue(Integer.class.getClassLoader());
        fanAutoMode = (Integer) in.readValue(Integer.class.getClassLoader());
        airSwingLR = (Integer) in.readValue(Integer.class.getClassLoader());
        airSwingUD = (Integer) in.readValue(Integer.class.getClassLoader());
        ecoMode = (Integer) in.readValue(Integer.class.getClassLoader());
        ecoNavi = (Integer) in.readValue(Integer.class.getClassLoader());
        nanoe = (Integer) in.readValue(Integer.class.getClassLoader());
        iAuto = (Integer) in.readValue(Integer.class.getClassLoader());
        actualNanoe = (Integer) in.readValue(Integer.class.getClassLoader());
        airDirection = (Integer) in.readValue(Integer.class.getClassLoader());
        ecoFunctionData = (Integer) in.readValue(Integer.class.getClassLoader());
        lastSettingMode = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android looks this field up by name when unparcelling; createFromParcel hands the Parcel to
     * the constructor above, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<GroupParametersEntity> CREATOR = new Creator<GroupParametersEntity>() {
        @Override
        public GroupParametersEntity createFromParcel(Parcel in) {
            return new GroupParametersEntity(in);
        }

        @Override
        public GroupParametersEntity[] newArray(int size) {
            return new GroupParametersEntity[size];
        }
    };

    /**
     * 0 means the parcelled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getActualNanoe() {
        return actualNanoe;
    }

    public Integer getAirDirection() {
        return airDirection;
    }

    public Integer getAirSwingLR() {
        return airSwingLR;
    }

    public Integer getAirSwingUD() {
        return airSwingUD;
    }

    public Integer getEcoFunctionData() {
        return ecoFunctionData;
    }

    public Integer getEcoMode() {
        return ecoMode;
    }

    public Integer getEcoNavi() {
        return ecoNavi;
    }

    public Integer getFanAutoMode() {
        return fanAutoMode;
    }

    public Integer getFanSpeed() {
        return fanSpeed;
    }

    public Integer getLastSettingMode() {
        return lastSettingMode;
    }

    public Integer getNanoe() {
        return nanoe;
    }

    public int getOperate() {
        return operate;
    }

    public int getOperationMode() {
        return operationMode;
    }

    public float getTemperatureSet() {
        return temperatureSet;
    }

    public Integer getiAuto() {
        return iAuto;
    }

    public void setActualNanoe(Integer actualNanoe) {
        this.actualNanoe = actualNanoe;
    }

    public void setAirDirection(Integer airDirection) {
        this.airDirection = airDirection;
    }

    public void setAirSwingLR(Integer airSwingLR) {
        this.airSwingLR = airSwingLR;
    }

    public void setAirSwingUD(Integer airSwingUD) {
        this.airSwingUD = airSwingUD;
    }

    public void setEcoFunctionData(Integer ecoFunctionData) {
        this.ecoFunctionData = ecoFunctionData;
    }

    public void setEcoMode(Integer ecoMode) {
        this.ecoMode = ecoMode;
    }

    public void setEcoNavi(Integer ecoNavi) {
        this.ecoNavi = ecoNavi;
    }

    public void setFanAutoMode(Integer fanAutoMode) {
        this.fanAutoMode = fanAutoMode;
    }

    public void setFanSpeed(Integer fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public void setLastSettingMode(Integer lastSettingMode) {
        this.lastSettingMode = lastSettingMode;
    }

    public void setNanoe(Integer nanoe) {
        this.nanoe = nanoe;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public void setOperationMode(int operationMode) {
        this.operationMode = operationMode;
    }

    public void setTemperatureSet(float temperatureSet) {
        this.temperatureSet = temperatureSet;
    }

    public void setiAuto(Integer iAuto) {
        this.iAuto = iAuto;
    }

    /**
     * Write order is the wire format: operate, operationMode and temperatureSet as raw primitives,
     * then the Integer fields from fanSpeed to lastSettingMode; the constructor must read them
     * back in the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(operate);
        dest.writeInt(operationMode);
        dest.writeFloat(temperatureSet);
        // writeValue records a type tag before each value, including a null tag, which is what
        // lets these nullable fields round-trip; a raw writeInt here would need a matching readInt
        // and would fail on null.
        dest.writeValue(fanSpeed);
        dest.writeValue(fanAutoMode);
        dest.writeValue(airSwingLR);
        dest.writeValue(airSwingUD);
        dest.writeValue(ecoMode);
        dest.writeValue(ecoNavi);
        dest.writeValue(nanoe);
        dest.writeValue(iAuto);
        dest.writeValue(actualNanoe);
        dest.writeValue(airDirection);
        dest.writeValue(ecoFunctionData);
        // A new field must be appended here and read at the same position in the constructor, or
        // older and newer positions no longer line up.
        dest.writeValue(lastSettingMode);
    }


}
