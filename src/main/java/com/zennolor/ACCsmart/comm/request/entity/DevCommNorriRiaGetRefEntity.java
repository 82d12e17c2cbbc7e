/*
 * Holds one device's reference data (a DeviceIdEntity, a DevNorriRia and a VentilatorWeekly) plus
 * an index, two flags and a ResultCode status, and moves it between Android components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two must change together.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.ACCsmart.comm.request.body.DevNorriRia;
import com.zennolor.ACCsmart.comm.request.body.VentilatorWeekly;

import app.network.ResultCode;

public class DevCommNorriRiaGetRefEntity implements Cloneable, Parcelable{

    private int index;
    private boolean initFlag;
    private boolean updateFlag;
    private ResultCode status;
    private DeviceIdEntity device;
    private DevNorriRia norriRia;
    private VentilatorWeekly ventilatorWeekly;

    public DevCommNorriRiaGetRefEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so one swapped read shifts every later
     * field. A status of -1 becomes null, and any other int indexes ResultCode.values(), so a
     * written 2 comes back as the third constant.
     */
    protected DevCommNorriRiaGetRefEntity(Parcel in) {
        index = in.readInt();
        initFlag = in.readByte() != 0;
        updateFlag = in.readByte() != 0;
        int tmpStatus = in.readInt();
        status = tmpStatus == -1 ? null : ResultCode.values()[tmpStatus];
        device = in.readParcelable(DeviceIdEntity.class.getClassLoader());
        norriRia = in.readParcelable(DevNorriRia.class.getClassLoader());
        ventilatorWeekly = in.readParcelable(VentilatorWeekly.class.getClassLoader());
    }

    /**
     * Android finds this static field by name to rebuild instances, and createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Creator<DevCommNorriRiaGetRefEntity> CREATOR = new Creator<DevCommNorriRiaGetRefEntity>() {
        @Override
        public DevCommNorriRiaGetRefEntity createFromParcel(Parcel in) {
            return new DevCommNorriRiaGetRefEntity(in);
        }

        @Override
        public DevCommNorriRiaGetRefEntity[] newArray(int size) {
            return new DevCommNorriRiaGetRefEntity[size];
        }
    };

    public DeviceIdEntity getDevice() {
        return device;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(index);
        // Booleans go out as one byte each, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        parcel.writeByte((byte) (initFlag ? 1 : 0));
        parcel.writeByte((byte) (updateFlag ? 1 : 0));
        // Storing the ordinal, with -1 for null, ties the encoding to the declaration order of the
        // ResultCode constants, so reordering them changes what the reader decodes.
        parcel.writeInt(status == null ? -1 : status.ordinal());
        parcel.writeParcelable(device, i);
        parcel.writeParcelable(norriRia, i);
        parcel.writeParcelable(ventilatorWeekly, i);
    }
}
