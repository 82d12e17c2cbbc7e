/*
 * Holds the state of one zone: id, name, on/off value, level, temperature and spill value, plus an
 * operate value, a temperature unit and a communication result. Android can pass it between
 * components as a Parcel. writeToParcel and the Parcel constructor, reached through CREATOR, must
 * write and read the same six values in the same order. operate, temperatureUnit and commStatus
 * are not carried in the parcel, so a restored copy has them as null, 0 and null.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.ResultCode;

/**
 * ゾーン情報のModelクラス
 */
public class ZoneStatusEntity implements Parcelable, Cloneable {
    public static final Creator<ZoneStatusEntity> CREATOR = new Creator<ZoneStatusEntity>() {
        @Override
        public ZoneStatusEntity createFromParcel(Parcel in) {
            return new ZoneStatusEntity(in);
        }

        @Override
        public ZoneStatusEntity[] newArray(int size) {
            return new ZoneStatusEntity[size];
        }
    };

    private int zoneId;
    private String zoneName;
    private int zoneOnOff;
    private int zoneLevel;
    private double zoneTemperature;
    private Integer zoneSpill;

    private Integer operate;
    /**
     * transient keeps these two out of Java serialization, and neither is written to the parcel.
     */
    private transient int temperatureUnit;
    private transient ResultCode commStatus;

    public ZoneStatusEntity(int zoneId) {
        this.zoneId = zoneId;
    }

    protected ZoneStatusEntity(Parcel in) {
        this.zoneId = in.readInt();
        this.zoneName = in.readString();
        this.zoneOnOff = in.readInt();
        this.zoneLevel = in.readInt();
        this.zoneTemperature = in.readDouble();
        // readInt returns a primitive that is boxed here, so a restored entity always has a
        // non-null zoneSpill.
        this.zoneSpill = in.readInt();
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public int getZoneOnOff() {
        return zoneOnOff;
    }

    public void setZoneOnOff(int zoneOnOff) {
        this.zoneOnOff = zoneOnOff;
    }

    public int getZoneLevel() {
        return zoneLevel;
    }

    public void setZoneLevel(int zoneLevel) {
        this.zoneLevel = zoneLevel;
    }

    public double getZoneTemperature() {
        return zoneTemperature;
    }

    /**
     * The parameter is an int, so a temperature set here is always a whole number; fractional
     * values only arrive through the Parcel constructor.
     */
    public void setZoneTemperature(int zoneTemperature) {
        this.zoneTemperature = zoneTemperature;
    }

    public Integer getZoneSpill() {
        return zoneSpill;
    }

    public void setZoneSpill(Integer zoneSpill) {
        this.zoneSpill = zoneSpill;
    }

    public Integer getOperator() {
        return operate;
    }

    public void setOperate(int zoneOperateStatus) {
        this.operate = zoneOperateStatus;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public ResultCode getCommStatus() {
        return commStatus;
    }

    public void setCommStatus(ResultCode commStatus) {
        this.commStatus = commStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.zoneId);
        dest.writeString(this.zoneName);
        dest.writeInt(this.zoneOnOff);
        dest.writeInt(this.zoneLevel);
        dest.writeDouble(this.zoneTemperature);
        // zoneSpill is unboxed for writeInt, so it must be non-null before parcelling, or a
        // NullPointerException is thrown; an entity built with the id-only constructor has it
        // null.
        dest.writeInt(this.zoneSpill);
    }

    /**
     * ゾーン状態情報列挙型
     *
     */
    public enum ZoneStatus {
        NORMAL,
        FAILURE_ZONE_AC24V_ERR,        // ゾーン制御(AC24V)異常
        FAILURE_ZONE_BUILTIN_CONN_ERR,         // 内蔵コントローラ接続異常
        FAILURE_ZONE_REMOTE_1_CONN_ERR,         // リモコン(1)接続異常
        FAILURE_ZONE_REMOTE_2_CONN_ERR,         // リモコン(2)接続異常
        FAILURE_ZONE_REMOTE_SENSOR_1_CONN_ERR,         // リモコン(1)温度センサー異常
        FAILURE_ZONE_REMOTE_SENSOR_2_CONN_ERR,        // リモコン(2)温度センサー異常
    }
}
