/*
 * Holds one device's reference data together with an int error code: a DeviceIdEntity, a
 * DevNorriRia, a VentilatorWeekly, an index, two flags and a ResultCode status. It is Parcelable,
 * so writeToParcel and the Parcel constructor behind CREATOR must keep the same field order. In
 * both, errorCode sits second, right after index.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.ACCsmart.comm.request.body.DevNorriRia;
import com.zennolor.ACCsmart.comm.request.body.VentilatorWeekly;

import app.network.ResultCode;

public class DevNorriRiaGetRefEntity implements Cloneable, Parcelable {
    private int index;
    private int errorCode;
    private boolean initFlag;
    private boolean updateFlag;
    private ResultCode status;
    private DeviceIdEntity device;
    private DevNorriRia norriRia;
    private VentilatorWeekly ventilatorWeekly;

    public DevNorriRiaGetRefEntity() {
    }

    /**
     * Mirrors writeToParcel step by step: index, errorCode, the initFlag and updateFlag bytes, the
     * status int, then the three nested objects. A status of -1 decodes to null; otherwise the int
     * is an index into ResultCode.values(), so 0 yields the first constant.
     */
    protected DevNorriRiaGetRefEntity(Parcel in) {
        index = in.readInt();
        errorCode = in.readInt();
        initFlag = in.readByte() != 0;
        updateFlag = in.readByte() != 0;
        int tmpStatus = in.readInt();
        status = tmpStatus == -1 ? null : ResultCode.values()[tmpStatus];
        device = in.readParcelable(DeviceIdEntity.class.getClassLoader());
        norriRia = in.readParcelable(DevNorriRia.class.getClassLoader());
        ventilatorWeekly = in.readParcelable(VentilatorWeekly.class.getClassLoader());
    }

    /**
     * Static creator the Android framework uses to rebuild instances, and arrays of this class,
     * from a Parcel.
     */
    public static final Creator<DevNorriRiaGetRefEntity> CREATOR = new Creator<DevNorriRiaGetRefEntity>() {
        @Override
        public DevNorriRiaGetRefEntity createFromParcel(Parcel in) {
            return new DevNorriRiaGetRefEntity(in);
        }

        @Override
        public DevNorriRiaGetRefEntity[] newArray(int size) {
            return new DevNorriRiaGetRefEntity[size];
        }
    };

    public DeviceIdEntity getDevice() {
        return device;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getIndex() {
        return index;
    }

    public ResultCode getStatus() {
        return status;
    }

    public VentilatorWeekly getVentilatorWeekly() {
        return ventilatorWeekly;
    }

    public DevNorriRia getNorriRia() {
        return norriRia;
    }

    public boolean isInitFlag() {
        return initFlag;
    }

    public boolean isUpdateFlag() {
        return updateFlag;
    }

    public void setDevice(DeviceIdEntity device) {
        this.device = device;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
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

    public void setVentilatorWeekly(VentilatorWeekly ventilatorWeekly) {
        this.ventilatorWeekly = ventilatorWeekly;
    }

    public void setNorriRia(DevNorriRia norriRia) {
        this.norriRia = norriRia;
    }

    /**
     * Returning 0 reports no special content flags for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(index);
        parcel.writeInt(errorCode);
        parcel.writeByte((byte) (initFlag ? 1 : 0));
        parcel.writeByte((byte) (updateFlag ? 1 : 0));
        // The enum goes out as its position, with -1 marking null, so adding or moving ResultCode
        // constants changes what each stored number decodes to.
        parcel.writeInt(status == null ? -1 : status.ordinal());
        // Each nested object writes itself with the same flags. A null one is written as a null
        // marker and read back as null.
        parcel.writeParcelable(device, i);
        parcel.writeParcelable(norriRia, i);
        parcel.writeParcelable(ventilatorWeekly, i);
    }
}
