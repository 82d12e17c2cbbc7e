/*
 * Holds a zone id and name, and carries them across Android Parcels as an int followed by a
 * string.
 */
package com.zennolor.ACCsmart.comm.request.body;

import android.os.Parcel;
import android.os.Parcelable;

public class ZoneInfo implements Parcelable {
    private int zoneId;
    private String zoneName;

    /**
     * The only constructor reads from a Parcel, so outside this package and its subclasses,
     * instances come through CREATOR. It reads zoneId and then zoneName, the order writeToParcel
     * uses.
     */
    protected ZoneInfo(Parcel in) {
        zoneId = in.readInt();
        zoneName = in.readString();
    }

    public static final Creator<ZoneInfo> CREATOR = new Creator<ZoneInfo>() {
        @Override
        public ZoneInfo createFromParcel(Parcel in) {
            return new ZoneInfo(in);
        }

        @Override
        public ZoneInfo[] newArray(int size) {
            return new ZoneInfo[size];
        }
    };

    public int getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(zoneId);
        dest.writeString(zoneName);
    }
}
