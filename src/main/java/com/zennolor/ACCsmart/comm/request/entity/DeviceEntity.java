/*
 * Describes one device through string fields for its guid, type, name, module number, hash guid
 * and location, plus nullable Integer permission and modelVersion, and carries them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor behind CREATOR
 * follow the same field order, so edits to one must be matched in the other.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceEntity implements Parcelable {
    private String deviceGuid;
    private String deviceType;
    private String deviceName;
    /**
     * Integer rather than int so that absence can be told apart from a value. Both nullable
     * numbers get a presence byte when parcelled.
     */
    private Integer permission;
    private String deviceModuleNumber;
    private String deviceHashGuid;
    private String location;
    private Integer modelVersion;

    public DeviceEntity() {
    }

    /**
     * Strings are read straight back, null included. Each Integer follows a presence byte: 0
     * restores null without reading an int, and anything else is followed by the int, so a
     * permission of 3 travels as byte 1 then int 3.
     */
    protected DeviceEntity(Parcel in) {
        deviceGuid = in.readString();
        deviceType = in.readString();
        deviceName = in.readString();
        if (in.readByte() == 0) {
            permission = null;
        } else {
            permission = in.readInt();
        }
        deviceModuleNumber = in.readString();
        deviceHashGuid = in.readString();
        location = in.readString();
        if (in.readByte() == 0) {
            modelVersion = null;
        } else {
            modelVersion = in.readInt();
        }
    }

    /**
     * Static creator Android uses to rebuild DeviceEntity objects from a Parcel.
     */
    public static final Creator<DeviceEntity> CREATOR = new Creator<DeviceEntity>() {
        @Override
        public DeviceEntity createFromParcel(Parcel in) {
            return new DeviceEntity(in);
        }

        @Override
        public DeviceEntity[] newArray(int size) {
            return new DeviceEntity[size];
        }
    };

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public String getDeviceHashGuid() {
        return deviceHashGuid;
    }

    public String getDeviceModuleNumber() {
        return deviceModuleNumber;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getLocation() {
        return location;
    }

    public Integer getModelVersion() {
        return modelVersion;
    }

    public Integer getPermission() {
        return permission;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    public void setDeviceHashGuid(String deviceHashGuid) {
        this.deviceHashGuid = deviceHashGuid;
    }

    public void setDeviceModuleNumber(String deviceModuleNumber) {
        this.deviceModuleNumber = deviceModuleNumber;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setModelVersion(Integer modelVersion) {
        this.modelVersion = modelVersion;
    }

    public void setPermission(Integer permission) {
        this.permission = permission;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(deviceGuid);
        parcel.writeString(deviceType);
        parcel.writeString(deviceName);
        // The marker byte must come first because writeInt takes a primitive, and unboxing a null
        // Integer there would throw a NullPointerException.
        if (permission == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(permission);
        }
        parcel.writeString(deviceModuleNumber);
        parcel.writeString(deviceHashGuid);
        parcel.writeString(location);
        if (modelVersion == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(modelVersion);
        }
    }
}
