/*
 * Holds one paired status snapshot and makes the whole object tree Parcelable and cloneable. The
 * snapshot has a timestamp, boxed permission, score and level values, a name, a Boolean flag and
 * two nested parameter objects. writeToParcel writes the top-level fields and then each nested
 * object through writeParcelable. The Parcel constructor reads them back in the same sequence and
 * hands each nested object to its own class's CREATOR. clone copies the outer object and then
 * swaps both nested references for their own clones, so the copy's parameters can be edited
 * without touching the original's.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class PairedStatusEntity implements Parcelable, Cloneable {
    /**
     * The Integer and Boolean fields go through writeValue/readValue, which record a type tag so
     * that null survives a parcel round trip; timestamp is written with writeLong instead.
     */
    private Long timestamp;
    private Integer permission;

    private Integer score;
    private Integer level;

    private String pairingName;
    private Boolean nanoe;

    private PairParametersEntity pairingParameters;
    private DeviceParametersEntity deviceParameters;

    public PairedStatusEntity() {
    }

    /**
     * The read order must match writeToParcel exactly: timestamp, permission, score, level,
     * pairingName, nanoe, pairingParameters, deviceParameters. Each readValue cast depends on the
     * tag that writeValue stored, so adding a field on one side only would shift every later read
     * onto the wrong value and break the casts.
     */
    public PairedStatusEntity(Parcel in) {
        timestamp = in.readLong();
        permission = (Integer) in.readValue(Integer.class.getClassLoader());
        score = (Integer) in.readValue(Integer.class.getClassLoader());
        level = (Integer) in.readValue(Integer.class.getClassLoader());
        pairingName = in.readString();
        nanoe = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // readParcelable reads the class name that writeParcelable stored and uses the given
        // loader to find that class's CREATOR; a null written on the write side comes back as null
        // here.
        pairingParameters = in.readParcelable(PairParametersEntity.class.getClassLoader());
        deviceParameters = in.readParcelable(DeviceParametersEntity.class.getClassLoader());
    }

    @NonNull
    @Override
    public PairedStatusEntity clone() {
        // super.clone gives a shallow copy that shares every field with the original, including
        // the two nested objects. The immutable boxed values and String can safely be shared; the
        // steps below stop the mutable nested objects from being shared.
        PairedStatusEntity pairedStatusEntity = null;
        try {
            pairedStatusEntity = (PairedStatusEntity) super.clone();
        } catch (CloneNotSupportedException e) {

        }

        // These null checks cover both a failed clone and absent nested objects, which stay null
        // in the copy. Example: if pairingParameters is set and deviceParameters is null, the copy
        // gets a fresh PairParametersEntity and deviceParameters stays null.
        if (pairedStatusEntity != null) {
            if (pairingParameters != null) {
                pairedStatusEntity.pairingParameters=pairingParameters.clone();
            }
            if (deviceParameters != null) {
                pairedStatusEntity.deviceParameters=deviceParameters.clone();
            }
        }

        return pairedStatusEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DeviceParametersEntity getDeviceParameters() {
        return deviceParameters;
    }

    public Integer getLevel() {
        return level;
    }

    public Boolean getNanoe() {
        return nanoe;
    }

    public String getPairingName() {
        return pairingName;
    }

    public PairParametersEntity getPairingParameters() {
        return pairingParameters;
    }

    public Integer getPermission() {
        return permission;
    }

    public Integer getScore() {
        return score;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setDeviceParameters(DeviceParametersEntity deviceParameters) {
        this.deviceParameters = deviceParameters;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setNanoe(Boolean nanoe) {
        this.nanoe = nanoe;
    }

    public void setPairingName(String pairingName) {
        this.pairingName = pairingName;
    }

    public void setPairingParameters(PairParametersEntity pairingParameters) {
        this.pairingParameters = pairingParameters;
    }

    public void setPermission(Integer permission) {
        this.permission = permission;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is what the Parcel constructor reads back, so keep both sequences in
        // step when adding fields.
        dest.writeLong(timestamp);
        dest.writeValue(permission);
        dest.writeValue(score);
        dest.writeValue(level);
        dest.writeString(pairingName);
        dest.writeValue(nanoe);
        // writeParcelable records the nested object's class name before calling its writeToParcel,
        // so the reader can pick the matching CREATOR.
        dest.writeParcelable(pairingParameters,flags);
        dest.writeParcelable(deviceParameters,flags);
    }

    /**
     * Required by the Parcelable contract: Android looks up this static field by name to rebuild
     * instances from a parcel.
     */
    public static final Creator<PairedStatusEntity> CREATOR = new Creator<PairedStatusEntity>() {
        @Override
        public PairedStatusEntity createFromParcel(Parcel in) {
            return new PairedStatusEntity(in);
        }

        @Override
        public PairedStatusEntity[] newArray(int size) {
            return new PairedStatusEntity[size];
        }
    };

    /**
     * Nested Parcelable holding boxed operate, operationMode and temperatureSet values.
     * PairedStatusEntity writes and reads it through writeParcelable/readParcelable and
     * deep-copies it in clone.
     */
    public static class PairParametersEntity implements Parcelable, Cloneable {
        public PairParametersEntity() {
        }

        /**
         * Reads in the order writeToParcel writes, operate, temperatureSet, operationMode, which
         * is not the order the fields are declared in. readValue returns a Float for
         * temperatureSet because it follows the type tag that writeValue stored.
         */
        public PairParametersEntity(Parcel in) {
            operate = (Integer) in.readValue(Integer.class.getClassLoader());
            temperatureSet = (Float) in.readValue(Integer.class.getClassLoader());
            operationMode = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        @NonNull
        @Override
        protected PairParametersEntity clone() {
            // A shallow copy is enough here because all three fields are immutable boxed values.
            PairParametersEntity pairParametersEntity = null;
            try {
                pairParametersEntity = (PairParametersEntity) super.clone();
            } catch (CloneNotSupportedException e) {

            }

            return pairParametersEntity;
        }

        public Integer getOperate() {
            return operate;
        }

        public Integer getOperationMode() {
            return operationMode;
        }

        public Float getTemperatureSet() {
            return temperatureSet;
        }

        public void setOperate(Integer operate) {
            this.operate = operate;
        }

        public void setOperationMode(Integer operationMode) {
            this.operationMode = operationMode;
        }

        public void setTemperatureSet(Float temperatureSet) {
            this.temperatureSet = temperatureSet;
        }

        /**
         * These fields are declared after the methods that use them; all three stay null until
         * they are set or read from a parcel.
         */
        private Integer operate;
        private Integer operationMode;
        private Float temperatureSet;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(operate);
            dest.writeValue(temperatureSet);
            dest.writeValue(operationMode);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PairParametersEntity> CREATOR = new Creator<PairParametersEntity>() {
            @Override
            public PairParametersEntity createFromParcel(Parcel in) {
                return new PairParametersEntity(in);
            }

            @Override
            public PairParametersEntity[] newArray(int size) {
                return new PairParametersEntity[size];
            }
        };
    }

    /**
     * Nested Parcelable holding nine boxed Integer fields, with no logic beyond getters, setters,
     * cloning and parceling.
     */
    public static class DeviceParametersEntity implements Parcelable, Cloneable {

        public Integer getNanoe() {
            return nanoe;
        }

        public Integer getInsideTemperature() {
            return insideTemperature;
        }

        public Integer getInsideTemperatureLevel() {
            return insideTemperatureLevel;
        }

        public Integer getHumidity() {
            return humidity;
        }

        public Integer getHumidityLevel() {
            return humidityLevel;
        }

        public Integer getPm25Concentration() {
            return pm25Concentration;
        }

        public Integer getPm25ConcentrationLevel() {
            return pm25ConcentrationLevel;
        }

        public Integer getCo2Concentration() {
            return co2Concentration;
        }

        public Integer getCo2ConcentrationLevel() {
            return co2ConcentrationLevel;
        }

        @NonNull
        @Override
        protected DeviceParametersEntity clone() {
            // Object.clone copies all nine references, and because Integer is immutable the copy
            // is effectively independent. PairedStatusEntity.clone relies on this to deep-copy its
            // deviceParameters.
            DeviceParametersEntity deviceParametersEntity = null;
            try {
                deviceParametersEntity = (DeviceParametersEntity) super.clone();
            } catch (CloneNotSupportedException e) {

            }

            return deviceParametersEntity;
        }

        /**
         * Reads the nine values in the order writeToParcel writes them, nanoe through
         * co2ConcentrationLevel. readValue returns null wherever null was written, so readings
         * that were never set stay unset after the round trip.
         */
        protected DeviceParametersEntity(Parcel in) {
            nanoe = (Integer) in.readValue(Integer.class.getClassLoader());
            insideTemperature = (Integer) in.readValue(Integer.class.getClassLoader());
            insideTemperatureLevel = (Integer) in.readValue(Integer.class.getClassLoader());
            humidity = (Integer) in.readValue(Integer.class.getClassLoader());
            humidityLevel = (Integer) in.readValue(Integer.class.getClassLoader());
            pm25Concentration = (Integer) in.readValue(Integer.class.getClassLoader());
            pm25ConcentrationLevel = (Integer) in.readValue(Integer.class.getClassLoader());
            co2Concentration = (Integer) in.readValue(Integer.class.getClassLoader());
            co2ConcentrationLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void setCo2Concentration(Integer co2Concentration) {
            this.co2Concentration = co2Concentration;
        }

        public void setCo2ConcentrationLevel(Integer co2ConcentrationLevel) {
            this.co2ConcentrationLevel = co2ConcentrationLevel;
        }

        public void setHumidity(Integer humidity) {
            this.humidity = humidity;
        }

        public void setHumidityLevel(Integer humidityLevel) {
            this.humidityLevel = humidityLevel;
        }

        public void setInsideTemperature(Integer insideTemperature) {
            this.insideTemperature = insideTemperature;
        }

        public void setInsideTemperatureLevel(Integer insideTemperatureLevel) {
            this.insideTemperatureLevel = insideTemperatureLevel;
        }

        public void setNanoe(Integer nanoe) {
            this.nanoe = nanoe;
        }

        public void setPm25Concentration(Integer pm25Concentration) {
            this.pm25Concentration = pm25Concentration;
        }

        public void setPm25ConcentrationLevel(Integer pm25ConcentrationLevel) {
            this.pm25ConcentrationLevel = pm25ConcentrationLevel;
        }

        private Integer nanoe;
        private Integer insideTemperature;
        private Integer insideTemperatureLevel;
        private Integer humidity;
        private Integer humidityLevel;
        private Integer pm25Concentration;
        private Integer pm25ConcentrationLevel;
        private Integer co2Concentration;
        private Integer co2ConcentrationLevel;

        /**
         * Each field goes through writeValue, which writes a type tag before the value, so nulls
         * are kept and the reader's casts to Integer hold.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(nanoe);
            dest.writeValue(insideTemperature);
            dest.writeValue(insideTemperatureLevel);
            dest.writeValue(humidity);
            dest.writeValue(humidityLevel);
            dest.writeValue(pm25Concentration);
            dest.writeValue(pm25ConcentrationLevel);
            dest.writeValue(co2Concentration);
            dest.writeValue(co2ConcentrationLevel);
        }

        /**
         * PairedStatusEntity's readParcelable uses this field, finding it by name on the class
         * whose name was written into the parcel.
         */
        public static final Creator<DeviceParametersEntity> CREATOR = new Creator<DeviceParametersEntity>() {
            @Override
            public DeviceParametersEntity createFromParcel(Parcel in) {
                return new DeviceParametersEntity(in);
            }

            @Override
            public DeviceParametersEntity[] newArray(int size) {
                return new DeviceParametersEntity[size];
            }
        };
    }
}
