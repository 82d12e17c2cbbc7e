/*
 * Carries one zone's id, operation status and temperature text and flattens them into an Android
 * Parcel. The constructor reads the zone id, a presence byte, the status when present, and then
 * the temperature. writeToParcel has to follow that same order.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class A2wZoneStatus implements Parcelable, Cloneable {
    private Integer zoneId;
    private Integer operationStatus;
    private String temperature;

    protected A2wZoneStatus(Parcel in) {
        zoneId = in.readInt();
        // A zero presence byte means the status was null and no int follows it.
        if (in.readByte() == 0) {
            operationStatus = null;
        } else {
            operationStatus = in.readInt();
        }
        temperature = in.readString();
    }

    public static final Creator<A2wZoneStatus> CREATOR = new Creator<A2wZoneStatus>() {
        @Override
        public A2wZoneStatus createFromParcel(Parcel in) {
            return new A2wZoneStatus(in);
        }

        @Override
        public A2wZoneStatus[] newArray(int size) {
            return new A2wZoneStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The zone id has no presence marker, and the constructor reads it back with readInt, so a
        // zone id read from a parcel is never null.
        dest.writeInt(zoneId);
        if (operationStatus == null) {
            dest.writeInt(0);
        } else {
            // A status that is present is flagged with byte 1, written just before its int value.
            dest.writeByte((byte) 1);
            dest.writeInt(operationStatus);
        }
        dest.writeString(temperature);
    }

    public Integer getOperationStatus() {
        return operationStatus;
    }

    public String getTemperature() {
        return temperature;
    }

    public Integer getZoneId() {
        return zoneId;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }
}
