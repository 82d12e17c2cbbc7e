/*
 * Holds a permission value, a device GUID string, a Boolean avlFlg and a list of
 * VentilatorNorriRia entries, plus a deviceType string kept only in memory. writeToParcel and the
 * Parcel constructor share a fixed order. clone deep-copies the list down to each pattern through
 * VentilatorNorriRia.clone.
 */
package com.zennolor.ACCsmart.comm.request.body;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * WEEKTIMER
 */
public class VentilatorWeekly implements Parcelable, Cloneable {
    private Integer permission;
    private String deviceGuid;
    private Boolean avlFlg;
    private List<VentilatorNorriRia> norriRiaList;
    /**
     * Marked transient, which default Java serialization and Gson skip. It is also left out of
     * writeToParcel, so an unparceled copy has deviceType null until setDeviceType is called.
     */
    private transient String deviceType;


    public VentilatorWeekly() {

    }

    /**
     * Reads in the order writeToParcel writes: permission, deviceGuid, avlFlg, then the typed list
     * rebuilt through VentilatorNorriRia.CREATOR. readValue returns null for either wrapper where
     * null was written.
     */
    protected VentilatorWeekly(Parcel in) {
        permission = (Integer) in.readValue(Integer.class.getClassLoader());
        deviceGuid = in.readString();
        avlFlg = (Boolean) in.readValue(Boolean.class.getClassLoader());
        norriRiaList = in.createTypedArrayList(VentilatorNorriRia.CREATOR);
    }

    /**
     * Scalar fields, deviceType included, are shared as references. The list is rebuilt with a
     * clone of each entry, so editing the copy's entries leaves the original untouched.
     * norriRiaList must be non-null.
     */
    @Override
    public VentilatorWeekly clone() {
        VentilatorWeekly weekly = null;
        try {
            weekly = (VentilatorWeekly) super.clone();
        } catch (CloneNotSupportedException ignored) {
        }

        if (weekly != null) {
            weekly.norriRiaList = new ArrayList<>();
            for (VentilatorNorriRia timer : norriRiaList) {
                weekly.norriRiaList.add(timer.clone());
            }
        }
        return weekly;
    }

    public static final Creator<VentilatorWeekly> CREATOR = new Creator<VentilatorWeekly>() {
        @Override
        public VentilatorWeekly createFromParcel(Parcel in) {
            return new VentilatorWeekly(in);
        }

        @Override
        public VentilatorWeekly[] newArray(int size) {
            return new VentilatorWeekly[size];
        }
    };

    public Boolean getAvlFlg() {
        return avlFlg;
    }

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public Integer getPermission() {
        return permission;
    }

    public List<VentilatorNorriRia> getNorriRiaList() {
        return norriRiaList;
    }

    public void setAvlFlg(Boolean avlFlg) {
        this.avlFlg = avlFlg;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setPermission(Integer permission) {
        this.permission = permission;
    }

    public void setNorriRiaList(List<VentilatorNorriRia> norriRiaList) {
        this.norriRiaList = norriRiaList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // permission and avlFlg use writeValue, so either can be null; the Parcel constructor
        // reads with readValue at the same positions.
        dest.writeValue(permission);
        dest.writeString(deviceGuid);
        dest.writeValue(avlFlg);
        dest.writeTypedList(norriRiaList);
    }
}
