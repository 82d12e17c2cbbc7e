/*
 * Holds a named group with an id, a device list and a pairing list, and implements Android's
 * Parcelable so it can be written into a Parcel and rebuilt. writeToParcel writes name, id, device
 * list and pairing list in that order, and the Parcel constructor reads them back in the same
 * order; the two must change together or values land in the wrong fields.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GroupEntity implements Parcelable {

    private String groupName;
    private Integer groupId;
    private ArrayList<DeviceIdEntity> deviceList;
    private ArrayList<PairingEntity> pairingList;

    /**
     * Android looks up this public static CREATOR field to rebuild instances; newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<GroupEntity> CREATOR = new Creator<GroupEntity>() {
        @Override
        public GroupEntity createFromParcel(Parcel in) {
            return new GroupEntity(in);
        }

        @Override
        public GroupEntity[] newArray(int size) {
            return new GroupEntity[size];
        }
    };

    public GroupEntity() {
    }

    /**
     * Creates both lists before filling them, so a rebuilt entity has non-null lists even when the
     * written lists were empty.
     */
    protected GroupEntity(Parcel in) {
        this.groupName = in.readString();
        // Reads a primitive int, so a rebuilt entity's groupId is never null.
        this.groupId = in.readInt();
        this.deviceList = new ArrayList<>();
        this.pairingList = new ArrayList<>();
        in.readList(this.deviceList, DeviceIdEntity.class.getClassLoader());
        in.readList(this.pairingList, PairingEntity.class.getClassLoader());
    }

    public ArrayList<DeviceIdEntity> getDeviceList() {
        return deviceList;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setDeviceList(ArrayList<DeviceIdEntity> deviceList) {
        this.deviceList = deviceList;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<PairingEntity> getPairingList() {
        // When pairingList is null this returns a new empty list that is not stored, so items
        // added to it are lost; use setPairingList to attach a list.
        return pairingList == null ? new ArrayList<>() : pairingList;
    }

    public void setPairingList(ArrayList<PairingEntity> pairingList) {
        this.pairingList = pairingList;
    }

    @Override
    public int describeContents() {
        // 0 states that the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupName);
        // Unboxes groupId, so it must be non-null before writing or a NullPointerException is
        // thrown.
        dest.writeInt(this.groupId);
        dest.writeList(this.deviceList);
        dest.writeList(this.pairingList);
    }
}
