/*
 * Holds one zone's id, zoneOnOff value and optional name, and carries them in Android Parcels as
 * two ints and a string, in that order. Every constructor gives zoneId and zoneOnOff int values,
 * so only zoneName can be null. toString leaves out either Integer field when it holds -255.
 */
package com.zennolor.ACCsmart.comm.request.body;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class NorriRiaZoneParameter implements Cloneable, Parcelable {
    private Integer zoneId;
    private Integer zoneOnOff;
    private String zoneName;

    public NorriRiaZoneParameter(int zoneId, int zoneOnOff) {
        this.zoneId = zoneId;
        this.zoneOnOff = zoneOnOff;
        this.zoneName = null;
    }

    public NorriRiaZoneParameter(int zoneId, int zoneOnOff, String zoneName) {
        this.zoneId = zoneId;
        this.zoneOnOff = zoneOnOff;
        this.zoneName = zoneName;
    }

    /**
     * Reads zoneId, zoneOnOff and then zoneName, the same order writeToParcel uses.
     */
    protected NorriRiaZoneParameter(Parcel in) {
        zoneId = in.readInt();
        zoneOnOff = in.readInt();
        zoneName = in.readString();
    }

    public static final Creator<NorriRiaZoneParameter> CREATOR = new Creator<NorriRiaZoneParameter>() {
        @Override
        public NorriRiaZoneParameter createFromParcel(Parcel in) {
            return new NorriRiaZoneParameter(in);
        }

        @Override
        public NorriRiaZoneParameter[] newArray(int size) {
            return new NorriRiaZoneParameter[size];
        }
    };

    public int getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public int getZoneOnOff() {
        return zoneOnOff;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    /**
     * Stores true as 1 and false as 0, and getZoneOnOff returns that int.
     */
    public void setZoneOnOff(boolean onOff) {
        this.zoneOnOff = (onOff ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        // Follows the layout of NorriRiaPattern.toString: only zoneId has no leading comma, and
        // its value is wrapped in single quotes. For example, zone 2 set to 1 with no name prints
        // "{zoneId='2', zoneOnOff=1}".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        // -255 marks a value that is not set
        if (zoneId != null && zoneId != -255) {
            stringBuilder.append("zoneId='").append(zoneId).append('\'');
        }
        if (zoneOnOff != null && zoneOnOff != -255) {
            stringBuilder.append(", zoneOnOff=").append(zoneOnOff);
        }
        if (zoneName != null) {
            stringBuilder.append(", zoneName=").append(zoneName);
        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt unboxes the Integer fields. They are non-null because each constructor sets
        // them from ints, and setZoneOnOff stores only 0 or 1.
        dest.writeInt(zoneId);
        dest.writeInt(zoneOnOff);
        dest.writeString(zoneName);
    }
}
