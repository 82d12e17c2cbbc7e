/*
 * Wraps one boxed visualizationShow value, which NanoEControlResultEntity reads, and makes it
 * Parcelable and Cloneable. writeToParcel writes it as a single int and the Parcel constructor
 * reads that int back.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NanoList implements Parcelable, Cloneable{

    /**
     * It is boxed, so it stays null until the setter runs; the setter takes a primitive int, so it
     * can never store null.
     */
    private Integer visualizationShow;

    public NanoList() {
    }

    protected NanoList(Parcel in) {
        visualizationShow = in.readInt();
    }

    public static final Creator<NanoList> CREATOR = new Creator<NanoList>() {
        @Override
        public NanoList createFromParcel(Parcel in) {
            return new NanoList(in);
        }

        @Override
        public NanoList[] newArray(int size) {
            return new NanoList[size];
        }
    };

    @Override
    protected Object clone() {
        // Object.clone copies the single field shallowly, which is enough because Integer is
        // immutable; any CloneNotSupportedException is swallowed, leaving null.
        NanoList nanoList = null;
        try {
        nanoList = (NanoList) super.clone();
        } catch (CloneNotSupportedException e) {

        }

        return nanoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getVisualizationShow() {
        return visualizationShow;
    }

    public void setVisualizationShow(int visualizationShow) {
        this.visualizationShow = visualizationShow;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(visualizationShow);
    }
}
