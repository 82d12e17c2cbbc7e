/*
 * Bundles one air conditioner's list index, update flags, result status, id info and detail status
 * so Android can pass it between components as a Parcel. The parcel constructor and writeToParcel
 * must keep the same order: index, update flag, init flag, status ordinal, id entity, then status
 * entity. The ventilator status is held only in memory. Neither parcel method writes or reads it,
 * so it comes back null after a parcel round trip.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.ResultCode;

/**
 * All AirCondition Entity
 */
public class AllAirConditionEntity implements Parcelable {
    /**
     * Device data status
     */
    private ResultCode status;
    /**
     * Update device flag
     */
    private boolean updateFlag;
    /**
     * First init update flag
     */
    private boolean initFlag;
    /**
     * Device id info
     */
    private DeviceIdEntity deviceIdEntity;
    /**
     * Device detail status info
     */
    private DeviceStatusEntity deviceStatusEntity;

    /**
     * Device ventilatorDeviceStatusEntity status info
     */
    private VentilatorDeviceStatusEntity ventilatorDeviceStatusEntity;

    /**
     * Device index
     */
    private int index;


    /**
     * Leaves every field at its default: index 0, both flags false and every object field null.
     */
    public AllAirConditionEntity() {

    }

    protected AllAirConditionEntity(Parcel in) {
        index = in.readInt();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        updateFlag = in.readByte() != 0;
        initFlag = in.readByte() != 0;
        int tmpStatus = in.readInt();
        // A value of -1 stands for a null status. Any other value indexes ResultCode.values(), so
        // an int of 2 becomes the third constant. This only matches if the writing side and the
        // reading side list the ResultCode constants in the same order.
        status = tmpStatus == -1 ? null : ResultCode.values()[tmpStatus];
        // Each nested entity is read with its own class's loader so the parcel can find the class
        // and rebuild the object.
        deviceIdEntity = in.readParcelable(DeviceIdEntity.class.getClassLoader());
        deviceStatusEntity = in.readParcelable(DeviceStatusEntity.class.getClassLoader());
    }

    public static final Creator<AllAirConditionEntity> CREATOR = new Creator<AllAirConditionEntity>() {
        @Override
        public AllAirConditionEntity createFromParcel(Parcel in) {
            return new AllAirConditionEntity(in);
        }

        @Override
        public AllAirConditionEntity[] newArray(int size) {
            return new AllAirConditionEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeByte((byte) (updateFlag ? 1 : 0));
        dest.writeByte((byte) (initFlag ? 1 : 0));
        // Writes the enum ordinal, or -1 for null, which the constructor then turns back into the
        // enum value.
        dest.writeInt(status == null ? -1 : status.ordinal());
        dest.writeParcelable(deviceIdEntity, flags);
        dest.writeParcelable(deviceStatusEntity, flags);
    }

    public DeviceIdEntity getDeviceIdEntity() {
        return deviceIdEntity;
    }

    public DeviceStatusEntity getDeviceStatusEntity() {
        return deviceStatusEntity;
    }

    public int getIndex() {
        return index;
    }

    public ResultCode getStatus() {
        return status;
    }

    public boolean isInitFlag() {
        return initFlag;
    }

    public boolean isUpdateFlag() {
        return updateFlag;
    }

    public void setDeviceIdEntity(DeviceIdEntity deviceIdEntity) {
        this.deviceIdEntity = deviceIdEntity;
    }

    public void setDeviceStatusEntity(DeviceStatusEntity deviceStatusEntity) {
        this.deviceStatusEntity = deviceStatusEntity;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInitFlag(boolean initFlag) {
        this.initFlag = initFlag;
    }

    public void setStatus(ResultCode status) {
        this.status = status;
    }

    public void setUpdateFlag(boolean updateFlag) {
        this.updateFlag = updateFlag;
    }

    public VentilatorDeviceStatusEntity getVentilatorDeviceStatusEntity() {
        return ventilatorDeviceStatusEntity;
    }

    public void setVentilatorDeviceStatusEntity(VentilatorDeviceStatusEntity ventilatorDeviceStatusEntity) {
        this.ventilatorDeviceStatusEntity = ventilatorDeviceStatusEntity;
    }
}
