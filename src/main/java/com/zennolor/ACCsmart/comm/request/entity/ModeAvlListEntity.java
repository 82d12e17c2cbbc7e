/*
 * Carries two int values, autoMode and fanMode, and lets them be passed between Android components
 * as a Parcelable. writeToParcel writes them as two ints, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ModeAvlListEntity implements Parcelable {
    private int autoMode;
    private int fanMode;

    /**
     * Reads must follow writeToParcel's order, autoMode then fanMode; swapping either side would
     * put each value into the other field.
     */
    protected ModeAvlListEntity(Parcel in) {
        autoMode = in.readInt();
        fanMode = in.readInt();
    }

    public static final Creator<ModeAvlListEntity> CREATOR = new Creator<ModeAvlListEntity>() {
        @Override
        public ModeAvlListEntity createFromParcel(Parcel in) {
            return new ModeAvlListEntity(in);
        }

        @Override
        public ModeAvlListEntity[] newArray(int size) {
            return new ModeAvlListEntity[size];
        }
    };

    @Override
    protected Object clone() {
        // A CloneNotSupportedException from Object.clone is caught and ignored, so in that case
        // the method returns null.
        ModeAvlListEntity modeAvlListEntity = null;
        try {
            modeAvlListEntity = (ModeAvlListEntity) super.clone();
        } catch (CloneNotSupportedException e) {

        }

        return modeAvlListEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAutoMode() {

        return autoMode;
    }

    public int getFanMode() {

        return fanMode;
    }

    public void setAutoMode(int autoMode) {
        this.autoMode = autoMode;
    }

    public void setFanMode(int fanMode) {
        this.fanMode = fanMode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(autoMode);
        dest.writeInt(fanMode);
    }
}
