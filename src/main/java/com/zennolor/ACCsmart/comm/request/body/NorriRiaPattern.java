/*
 * Holds one entry made of a startTime string, a Float temperature, a group of nullable Integer
 * settings and a list of NorriRiaZoneParameter entries. It moves across Android Parcels:
 * writeToParcel and the private Parcel constructor share one fixed field order. compareTo sorts
 * entries by startTime, and toString prints only the fields that are set. clone is shallow, so a
 * copy shares its zoneParameters list with the original.
 */
package com.zennolor.ACCsmart.comm.request.body;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NorriRiaPattern implements Cloneable, Parcelable, Comparable<NorriRiaPattern> {
    private String startTime;
    private Integer onOff;
    private Float temperature;
    private Integer mode;
    private Integer fanSpeed;
    private Integer fanAutoMode;
    private Integer airSwingLR;
    private Integer airSwingUD;
    private Integer ecoMode;
    private Integer ecoNavi;
    private Integer nanoe;
    @SerializedName("iAuto")
    private Integer iAuto;
    /**
     * Parceled with writeList, so each entry goes through writeValue and is rebuilt with
     * NorriRiaZoneParameter's class loader.
     */
    private List<NorriRiaZoneParameter> zoneParameters;

    public NorriRiaPattern() {

    }

    /**
     * Shallow copy. The String, Integer and Float fields are immutable and can be shared, but
     * zoneParameters points to the same list as the original, so adding, removing or changing zone
     * entries through the copy also changes the original.
     */
    @Override
    public NorriRiaPattern clone() {
        NorriRiaPattern pattern = null;
        try {
            pattern = (NorriRiaPattern) super.clone();
        } catch (CloneNotSupportedException ignored) {
        }

        return pattern;
    }

    /**
     * Orders by startTime with null before any non-null value, and two nulls compare equal.
     * Non-null times compare as Strings, character by character. So "09:30" sorts before "10:00",
     * while "9:30" sorts after it because '9' is greater than '1'.
     */
    @Override
    public int compareTo(@NonNull NorriRiaPattern another) {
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
     * Reads fields in the exact order writeToParcel writes them, so any change on one side must be
     * made on the other. onOff, temperature and mode come back from their string form, and a null
     * string means null. For example, a Float 24.5 written as "24.5" parses back to 24.5.
     */
    private NorriRiaPattern(Parcel in) {
        startTime = in.readString();
        String temp = in.readString();
        onOff = temp == null ? null : Integer.valueOf(temp);
        temp = in.readString();
        temperature = temp == null ? null : Float.valueOf(temp);
        temp = in.readString();
        mode = temp == null ? null : Integer.valueOf(temp);
        // The remaining Integer fields use readValue, which returns null where writeValue wrote
        // null.
        fanSpeed = (Integer) in.readValue(Integer.class.getClassLoader());
        fanAutoMode = (Integer) in.readValue(Integer.class.getClassLoader());
        airSwingLR = (Integer) in.readValue(Integer.class.getClassLoader());
        airSwingUD = (Integer) in.readValue(Integer.class.getClassLoader());
        ecoMode = (Integer) in.readValue(Integer.class.getClassLoader());
        ecoNavi = (Integer) in.readValue(Integer.class.getClassLoader());
        nanoe = (Integer) in.readValue(Integer.class.getClassLoader());
        iAuto = (Integer) in.readValue(Integer.class.getClassLoader());
        // Starts from a fresh list, so after unparceling zoneParameters is never null, even when
        // the sent object held null.
        zoneParameters = new ArrayList<>();
        in.readList(zoneParameters, NorriRiaZoneParameter.class.getClassLoader());
    }

    public static final Parcelable.Creator<NorriRiaPattern> CREATOR = new Parcelable.Creator<NorriRiaPattern>() {
        @Override
        public NorriRiaPattern createFromParcel(Parcel in) {
            return new NorriRiaPattern(in);
        }

        @Override
        public NorriRiaPattern[] newArray(int size) {
            return new NorriRiaPattern[size];
        }
    };

    public Integer getAirSwingLR() {
        return airSwingLR;
    }

    public Integer getAirSwingUD() {
        return airSwingUD;
    }

    public Integer getEcoMode() {
        return ecoMode;
    }

    public Integer getEcoNavi() {
        return ecoNavi;
    }

    public Integer getFanAutoMode() {
        return fanAutoMode;
    }

    public Integer getFanSpeed() {
        return fanSpeed;
    }

    public Integer getIAuto() {
        return iAuto;
    }

    public Integer getMode() {
        return mode;
    }

    public Integer getNanoe() {
        return nanoe;
    }

    public Integer getOnOff() {
        return onOff;
    }

    public String getStartTime() {
        return startTime;
    }

    public Float getTemperature() {
        return temperature;
    }

    public List<NorriRiaZoneParameter> getZoneParameters() {
        return zoneParameters;
    }

    public void setAirSwingLR(Integer airSwingLR) {
        this.airSwingLR = airSwingLR;
    }

    public void setAirSwingUD(Integer airSwingUD) {
        this.airSwingUD = airSwingUD;
    }

    public void setEcoMode(Integer ecoMode) {
        this.ecoMode = ecoMode;
    }

    public void setEcoNavi(Integer ecoNavi) {
        this.ecoNavi = ecoNavi;
    }

    public void setFanAutoMode(Integer fanAutoMode) {
        this.fanAutoMode = fanAutoMode;
    }

    public void setFanSpeed(Integer fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public void setIAuto(Integer iAuto) {
        this.iAuto = iAuto;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public void setNanoe(Integer nanoe) {
        this.nanoe = nanoe;
    }

    public void setOnOff(Integer onOff) {
        this.onOff = onOff;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTemperature(Float temperature) {
        this.temperature = temperature;
    }

    public void setZoneParameters(List<NorriRiaZoneParameter> zoneParameters) {
        this.zoneParameters = zoneParameters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        // Builds a brace-wrapped list of the fields that are set. Only startTime lacks a leading
        // comma, so with startTime null and onOff 1 the text begins "{, onOff=1". The -255 check
        // covers fanSpeed through nanoe; onOff, temperature, mode and iAuto print any non-null
        // value.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        if (startTime != null) {
            stringBuilder.append("startTime='").append(startTime).append('\'');
        }
        if (onOff != null) {
            stringBuilder.append(", onOff=").append(onOff);
        }
        if (temperature != null) {
            stringBuilder.append(", temperature=").append(temperature);
        }
        if (mode != null) {
            stringBuilder.append(", mode=").append(mode);
        }
        // -255 marks a value that is not set
        if (fanSpeed != null && fanSpeed != -255) {
            stringBuilder.append(", fanSpeed=").append(fanSpeed);
        }
        if (fanAutoMode != null && fanAutoMode != -255) {
            stringBuilder.append(", fanAutoMode=").append(fanAutoMode);
        }
        if (airSwingLR != null && airSwingLR != -255) {
            stringBuilder.append(", airSwingLR=").append(airSwingLR);
        }
        if (airSwingUD != null && airSwingUD != -255) {
            stringBuilder.append(", airSwingUD=").append(airSwingUD);
        }
        if (ecoMode != null && ecoMode != -255) {
            stringBuilder.append(", ecoMode=").append(ecoMode);
        }
        if (ecoNavi != null && ecoNavi != -255) {
            stringBuilder.append(", ecoNavi=").append(ecoNavi);
        }
        if (nanoe != null && nanoe != -255) {
            stringBuilder.append(", nanoe=").append(nanoe);
        }
        if (iAuto != null) {
            stringBuilder.append(", iAuto=").append(iAuto);
        }
        if (zoneParameters != null) {
            // Each zone entry prints through NorriRiaZoneParameter.toString.
            stringBuilder.append(", zoneParameters=").append(zoneParameters);
        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * The write order is the format that the Parcel constructor reads back. onOff, temperature and
     * mode are sent as strings, with a null string for null, so a value and its absence use the
     * same slot. For example, mode 3 is sent as "3".
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        if (onOff == null) {
            dest.writeString(null);
        } else {
            dest.writeString(String.valueOf(onOff));
        }
        if (temperature == null) {
            dest.writeString(null);
        } else {
            dest.writeString(String.valueOf(temperature));
        }
        if (mode == null) {
            dest.writeString(null);
        } else {
            dest.writeString(String.valueOf(mode));
        }
        // The remaining fields go through writeValue, which tags each value with its type and also
        // accepts null.
        dest.writeValue(fanSpeed);
        dest.writeValue(fanAutoMode);
        dest.writeValue(airSwingLR);
        dest.writeValue(airSwingUD);
        dest.writeValue(ecoMode);
        dest.writeValue(ecoNavi);
        dest.writeValue(nanoe);
        dest.writeValue(iAuto);
        dest.writeList(zoneParameters);
    }
}
