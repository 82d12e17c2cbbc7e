/*
 * Carries a tank's operation status and temperature text so Android can pass it between components
 * as a Parcel. The parcel constructor and writeToParcel must keep the same order: a presence byte,
 * the status int only when present, then the temperature string.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class A2wTankStatus implements Parcelable, Cloneable {
    private Integer operationStatus;
    private String temperature;

    protected A2wTankStatus(Parcel in) {
        // A zero byte marks a null status and no int follows. For example, a null status is
        // written as byte 0 and then the string, so reading goes straight to the string.
        if (in.readByte() == 0) {
            operationStatus = null;
        } else {
            operationStatus = in.readInt();
        }
        temperature = in.readString();
    }

    public static final Creator<A2wTankStatus> CREATOR = new Creator<A2wTankStatus>() {
        @Override
        public A2wTankStatus createFromParcel(Parcel in) {
            return new A2wTankStatus(in);
        }

        @Override
        public A2wTankStatus[] newArray(int size) {
            return new A2wTankStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte lets a null Integer survive the round trip, because writeInt cannot
        // take null.
        if (operationStatus == null) {
            dest.writeByte((byte) 0);
        } else {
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

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
