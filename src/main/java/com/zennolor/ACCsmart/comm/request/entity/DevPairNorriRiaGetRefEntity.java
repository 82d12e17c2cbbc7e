/*
 * Carries DevNorriRia and VentilatorWeekly data keyed by a PairingEntity rather than a device id,
 * alongside an index, two flags and a ResultCode status, and passes it between Android components
 * as a Parcelable. The Parcel constructor, reached through CREATOR, reads fields in the order
 * writeToParcel writes them, so any added field needs the same slot in both.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.ACCsmart.comm.request.body.DevNorriRia;
import com.zennolor.ACCsmart.comm.request.body.VentilatorWeekly;

import app.network.ResultCode;

public class DevPairNorriRiaGetRefEntity implements Cloneable, Parcelable{
    private int index;
    private boolean initFlag;
    private boolean updateFlag;
    private ResultCode status;
    private PairingEntity pairingEntity;
    private DevNorriRia norriRia;
    private VentilatorWeekly ventilatorWeekly;

    public DevPairNorriRiaGetRefEntity() {
    }

    /**
     * The order here must match writeToParcel: index, two flag bytes, status, pairingEntity,
     * norriRia, ventilatorWeekly. A stored -1 restores a null status, and any other number is a
     * position in ResultCode.values(), so 1 restores the second constant.
     */
    protected DevPairNorriRiaGetRefEntity(Parcel in) {
        index = in.readInt();
        initFlag = in.readByte() != 0;
        updateFlag = in.readByte() != 0;
        int tmpStatus = in.readInt();
        status = tmpStatus == -1 ? null : ResultCode.values()[tmpStatus];
        // Each nested read uses that class's own loader so the framework can find its CREATOR.
        pairingEntity = in.readParcelable(PairingEntity.class.getClassLoader());
        norriRia = in.readParcelable(DevNorriRia.class.getClassLoader());
        ventilatorWeekly = in.readParcelable(VentilatorWeekly.class.getClassLoader());
    }

    /**
     * Required static creator; newArray only allocates, leaving every slot null.
     */
    public static final Creator<DevPairNorriRiaGetRefEntity> CREATOR = new Creator<DevPairNorriRiaGetRefEntity>() {
        @Override
        public DevPairNorriRiaGetRefEntity createFromParcel(Parcel in) {
            return new DevPairNorriRiaGetRefEntity(in);
        }

        @Override
        public DevPairNorriRiaGetRefEntity[] newArray(int size) {
            return new DevPairNorriRiaGetRefEntity[size];
        }
    };

    public int getIndex() {
        return index;
    }

    public PairingEntity getPairingEntity() {
        return pairingEntity;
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
        parcel.writeByte((byte) (initFlag ? 1 : 0));
        // Flags take one byte each, 1 or 0, and the reader maps any nonzero byte back to true.
        parcel.writeByte((byte) (updateFlag ? 1 : 0));
        // Encoding by ordinal means both sides must share the same ResultCode constant order. Null
        // is sent as -1, which no ordinal can be.
        parcel.writeInt(status == null ? -1 : status.ordinal());
        parcel.writeParcelable(pairingEntity, i);
        parcel.writeParcelable(norriRia, i);
        parcel.writeParcelable(ventilatorWeekly, i);
    }
}
