/*
 * Holds one pairing record: an id and name, an owner flag, three integer values and two linked
 * device ids, with plain getters and setters. It implements Android Parcelable so the record can
 * be passed between components. writeToParcel writes the eight fields in a fixed order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PairingEntity implements Parcelable, Cloneable {

    private String pairingId;
    private String pairingName;
    private boolean ownerFlg;
    private int operate;
    private int score;
    private int level;
    /**
     * Both device infos are nested Parcelables and may be null. A null is written, and read back,
     * as null.
     */
    private DeviceIdEntity racDeviceInfo;
    private DeviceIdEntity iaqDeviceInfo;

    public PairingEntity() {
    }

    public DeviceIdEntity getIaqDeviceInfo() {
        return iaqDeviceInfo;
    }

    public int getLevel() {
        return level;
    }

    public int getOperate() {
        return operate;
    }

    public String getPairingId() {
        return pairingId;
    }

    public String getPairingName() {
        return pairingName;
    }

    public DeviceIdEntity getRacDeviceInfo() {
        return racDeviceInfo;
    }

    public int getScore() {
        return score;
    }

    public boolean isOwnerFlg() {
        return ownerFlg;
    }

    public void setIaqDeviceInfo(DeviceIdEntity iaqDeviceInfo) {
        this.iaqDeviceInfo = iaqDeviceInfo;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public void setOwnerFlg(boolean ownerFlg) {
        this.ownerFlg = ownerFlg;
    }

    public void setPairingId(String pairingId) {
        this.pairingId = pairingId;
    }

    public void setPairingName(String pairingName) {
        this.pairingName = pairingName;
    }

    public void setRacDeviceInfo(DeviceIdEntity racDeviceInfo) {
        this.racDeviceInfo = racDeviceInfo;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Reads must follow writeToParcel field for field, because a Parcel carries no field names;
     * reordering either side shifts every later value.
     */
    protected PairingEntity(Parcel in) {
        this.pairingId = in.readString();
        this.pairingName = in.readString();
        // writeValue stores the boolean boxed with a type tag, so it is read back as a Boolean and
        // unboxed into the primitive field.
        this.ownerFlg = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.operate = in.readInt();
        this.score = in.readInt();
        this.level = in.readInt();
        this.racDeviceInfo = in.readParcelable(DeviceIdEntity.class.getClassLoader());
        this.iaqDeviceInfo = in.readParcelable(DeviceIdEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pairingId);
        dest.writeString(this.pairingName);
        dest.writeValue(this.ownerFlg);
        dest.writeInt(this.operate);
        dest.writeInt(this.score);
        dest.writeInt(this.level);
        dest.writeParcelable(this.racDeviceInfo, flags);
        dest.writeParcelable(this.iaqDeviceInfo, flags);
    }

    /**
     * Android needs this static CREATOR to rebuild PairingEntity objects and arrays from a Parcel.
     */
    public static final Creator<PairingEntity> CREATOR = new Creator<PairingEntity>() {
        @Override
        public PairingEntity createFromParcel(Parcel source) {
            return new PairingEntity(source);
        }

        @Override
        public PairingEntity[] newArray(int size) {
            return new PairingEntity[size];
        }
    };
}
