/*
 * Holds a startTime string and three nullable Integer settings: operate, operationMode and
 * fanSpeed. writeToParcel and the private Parcel constructor share one field order. compareTo
 * sorts entries by startTime with nulls first, and clone yields a full copy because every field is
 * immutable.
 */
package com.zennolor.ACCsmart.comm.request.body;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class VentilatorNorriRiaPattern implements Parcelable, Cloneable, Comparable<VentilatorNorriRiaPattern> {
    private String startTime;
    private Integer operate;
    private Integer operationMode;
    private Integer fanSpeed;

    public VentilatorNorriRiaPattern() {

    }

    /**
     * super.clone is enough here. String and Integer are immutable, so setting a field on the copy
     * only reassigns the copy's own reference.
     */
    @Override
    public VentilatorNorriRiaPattern clone() {
        VentilatorNorriRiaPattern norriRiaPattern = null;
        try {
            norriRiaPattern = (VentilatorNorriRiaPattern) super.clone();
        } catch (CloneNotSupportedException ignored) {
        }

        return norriRiaPattern;
    }

    /**
     * Same ordering as NorriRiaPattern.compareTo: a null startTime sorts first and two nulls are
     * equal. Non-null values compare as Strings, so "08:00" comes before "18:00".
     */
    @Override
    public int compareTo(@NonNull VentilatorNorriRiaPattern another) {
        if (startTime == null && another.startTime == null) {
            return 0;
        }

        if (startTime == null) {
            return -1;
        }

        if (another.startTime == null) {
            return 1;
        }

        return startTime.compareTo(another.startTime);
    }

    /**
     * Must read in the order writeToParcel writes. operate and operationMode arrive as nullable
     * strings and are parsed back, so "2" becomes Integer 2. fanSpeed comes through readValue,
     * which returns null when null was written.
     */
    private VentilatorNorriRiaPattern(Parcel in) {
        startTime = in.readString();
        String temp = in.readString();
        operate = temp == null ? null : Integer.valueOf(temp);
        temp = in.readString();
        operationMode = temp == null ? null : Integer.valueOf(temp);
        fanSpeed = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<VentilatorNorriRiaPattern> CREATOR = new Creator<VentilatorNorriRiaPattern>() {
        @Override
        public VentilatorNorriRiaPattern createFromParcel(Parcel in) {
            return new VentilatorNorriRiaPattern(in);
        }

        @Override
        public VentilatorNorriRiaPattern[] newArray(int size) {
            return new VentilatorNorriRiaPattern[size];
        }
    };

    public Integer getFanSpeed() {
        return fanSpeed;
    }

    public Integer getOperate() {
        return operate;
    }

    public Integer getOperationMode() {
        return operationMode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setFanSpeed(Integer fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public void setOperate(Integer operate) {
        this.operate = operate;
    }

    public void setOperationMode(Integer operationMode) {
        this.operationMode = operationMode;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // operate and operationMode are sent as strings, with a null string for an absent value,
        // while fanSpeed uses writeValue. The Parcel constructor reads this same sequence.
        dest.writeString(startTime);
        if (operate == null) {
            dest.writeString(null);
        } else {
            dest.writeString(String.valueOf(operate));
        }
        if (operationMode == null) {
            dest.writeString(null);
        } else {
            dest.writeString(String.valueOf(operationMode));
        }
        dest.writeValue(fanSpeed);
    }
}
