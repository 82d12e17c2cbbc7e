/*
 * Bundles one paired air conditioner's list index, update flags, result status, pairing info and
 * detail status so Android can pass it as a Parcel. The parcel constructor and writeToParcel must
 * keep the same order: index, update flag, init flag, status ordinal, pairing entity, then status
 * entity. The ventilator status is held only in memory. Neither parcel method touches it, so it is
 * null after a parcel round trip.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.ResultCode;

/**
 * All AirCondition Entity
 */
public class AllPairAirConditionEntity implements Parcelable {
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
     * Pairing info
     */
    private PairingEntity pairingEntity;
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
    public AllPairAirConditionEntity() {

    }

    protected AllPairAirConditionEntity(Parcel in) {
        index = in.readInt();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        updateFlag = in.readByte() != 0;
        initFlag = in.readByte() != 0;
        int tmpStatus = in.readInt();
        // A value of -1 stands for a null status. Any other value indexes ResultCode.values(), so
        // an int of 0 becomes the first constant. Both sides must list the ResultCode constants in
        // the same order for the ordinal to map back correctly.
        status = tmpStatus == -1 ? null : ResultCode.values()[tmpStatus];
        // Each nested entity is read with its own class's loader so the parcel can locate the
        // class and rebuild the object.
        pairingEntity = in.readParcelable(PairingEntity.class.getClassLoader());
        deviceStatusEntity = in.readParcelable(DeviceStatusEntity.class.getClassLoader());
    }

    public static final Creator<AllPairAirConditionEntity> CREATOR = new Creator<AllPairAirConditionEntity>() {
        @Override
        public AllPairAirConditionEntity createFromParcel(Parcel in) {
            return new AllPairAirConditionEntity(in);
        }

        @Override
        public AllPairAirConditionEntity[] newArray(int size) {
            return new AllPairAirConditionEntity[size];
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
        // Writes the enum ordinal, or -1 for a null status, which the constructor turns back into
        // the enum value.
        dest.writeInt(status == null ? -1 : status.ordinal());
        dest.writeParcelable(pairingEntity, flags);
        dest.writeParcelable(deviceStatusEntity, flags);
    }

    public DeviceStatusEntity getDeviceStatusEntity() {
        return deviceStatusEntity;
    }

    public int getIndex() {
        return index;
    }

    public PairingEntity getPairingEntity() {
        return pairingEntity;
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


    public void setDeviceStatusEntity(DeviceStatusEntity deviceStatusEntity) {
        this.deviceStatusEntity = deviceStatusEntity;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInitFlag(boolean initFlag) {
        this.initFlag = initFlag;
    }

    public void setPairingEntity(PairingEntity pairingEntity) {
        this.pairingEntity = pairingEntity;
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
