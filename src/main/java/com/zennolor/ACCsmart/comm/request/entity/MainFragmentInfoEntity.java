/*
 * Carries the outcome of one request for a main-screen page across an Android Parcel. It holds the
 * page index, an update flag and an init flag, a ResultCode status, and up to three nested device
 * entities. writeToParcel and the protected Parcel constructor share one field order. Booleans
 * travel as one byte each, status as an int, and each nested entity through
 * writeParcelable/readParcelable with its own class loader. A null status or nested entity is
 * written as a marker and read back as null.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.ResultCode;

public class MainFragmentInfoEntity implements Parcelable {

    // 请求的index
    private int index;
    // 相同index信息刷新flag
    private boolean updateFlag;
    // 初始化flag
    private boolean initFlag;
    /**
     * 请求结果状态
     */
    private ResultCode status;
    /**
     * 设备基本信息
     */
    private DeviceIdEntity deviceIdEntity;
    /**
     * 设备实时信息
     */
    private DeviceStatusEntity deviceStatusEntity;
    /**
     * 设备实时信息
     */
    private VentilatorDeviceStatusEntity ventilatorDeviceStatusEntity;

    public MainFragmentInfoEntity() {
    }

    /**
     * Protected, so a subclass can reuse it. The read order must match writeToParcel exactly:
     * index, two flag bytes, the status int, then the three entities.
     */
    protected MainFragmentInfoEntity(Parcel in) {
        index = in.readInt();
        // Any nonzero byte reads as true. writeToParcel only ever writes 1 or 0.
        updateFlag =in.readByte() != 0;
        initFlag =in.readByte() != 0;
        int tmpStatus = in.readInt();
        // -1 marks a null status. Any other value is an ordinal indexed into
        // ResultCode.values(), so both sides need the same constant order. An out-of-range
        // value throws ArrayIndexOutOfBoundsException.
        status = tmpStatus == -1 ? null : ResultCode.values()[tmpStatus];
        // readParcelable loads the nested class with the given loader and returns null when a null
        // entity was written. A missing device entity therefore survives as null.
        deviceIdEntity = in.readParcelable(DeviceIdEntity.class.getClassLoader());
        deviceStatusEntity = in.readParcelable(DeviceStatusEntity.class.getClassLoader());
        ventilatorDeviceStatusEntity = in.readParcelable(VentilatorDeviceStatusEntity.class.getClassLoader());
    }

    /**
     * Android looks this field up by name. createFromParcel delegates to the protected
     * constructor, and newArray only allocates an empty array.
     */
    public static final Creator<MainFragmentInfoEntity> CREATOR = new Creator<MainFragmentInfoEntity>() {
        @Override
        public MainFragmentInfoEntity createFromParcel(Parcel in) {
            return new MainFragmentInfoEntity(in);
        }

        @Override
        public MainFragmentInfoEntity[] newArray(int size) {
            return new MainFragmentInfoEntity[size];
        }
    };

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

    public VentilatorDeviceStatusEntity getVentilatorDeviceStatusEntity() {
        return ventilatorDeviceStatusEntity;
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

    public void setVentilatorDeviceStatusEntity(VentilatorDeviceStatusEntity ventilatorDeviceStatusEntity) {
        this.ventilatorDeviceStatusEntity = ventilatorDeviceStatusEntity;
    }

    /**
     * 0 means neither this object nor the nested entities are declared to hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        // true is written as 1 and false as 0. The constructor turns them back with a nonzero
        // test.
        dest.writeByte((byte) (updateFlag ? 1 : 0));
        dest.writeByte((byte) (initFlag ? 1 : 0));
        // For example, a status that is the third ResultCode constant is written as 2 and read
        // back as values()[2]. A null status is written as -1.
        dest.writeInt(status == null ? -1 : status.ordinal());
        // writeParcelable writes the object's class name and then its own writeToParcel output,
        // passing flags through. These three calls must stay in the constructor's read order.
        dest.writeParcelable(deviceIdEntity, flags);
        dest.writeParcelable(deviceStatusEntity, flags);
        dest.writeParcelable(ventilatorDeviceStatusEntity, flags);
    }
}
