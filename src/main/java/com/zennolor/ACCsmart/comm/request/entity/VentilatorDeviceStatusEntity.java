/*
 * Holds a snapshot of device status as plain fields plus a nested record of integer settings, and
 * either copies it with clone or moves it between Android components through a Parcel. Writing
 * starts in the outer writeToParcel, which hands the nested record to writeParcelable so that the
 * record's own writeToParcel runs inside it. Reading goes through each CREATOR into the matching
 * Parcel constructor. Each constructor must read the fields in exactly the order, and with the
 * matching read call, that its writeToParcel used. clone copies the outer fields and then clones
 * the nested record, so the two objects do not share it.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields mix primitives and wrapper types; a primitive starts as 0 or false on a newly constructed
 * object, while a wrapper starts as null and keeps null through a Parcel round trip because it is
 * written with writeValue.
 */
public class VentilatorDeviceStatusEntity implements Parcelable, Cloneable {
    private String timestamp;
    private Integer permission;    //権限情報
    /**
     * Stored as an int and written with writeInt, so it is 0 until set and cannot hold null.
     */
    private int temperatureUnit;
    /**
     * Although primitive, it goes through writeValue and readValue, which box it to Boolean on
     * write and unbox it on read.
     */
    private boolean temperatureDisplayFlg;
    private Boolean autoMode;                    //自動モード
    private Boolean manualMode;
    private Boolean silentMode;                //サイレントモード
    private Boolean temperature1;
    private Boolean humidity1;
    private Boolean pm25Info1;
    private Boolean co2Info1;
    /**
     * Like temperatureDisplayFlg, both pairing flags are primitives but travel through the Parcel
     * as boxed values.
     */
    private boolean pairedFlg;
    private boolean usrPairedFlg;
    /**
     * Carried with writeInt and readInt, unlike the boxed flags around it.
     */
    private int pairingOperate;
    private String pairingId;
    /**
     * The only field that clone does not share with the copy; the copy receives its own clone of
     * it.
     */
    private VentilatorParametersEntity parameters;    //設定値

    public VentilatorDeviceStatusEntity() {
    }

    @Override
    public VentilatorDeviceStatusEntity clone() {
        // Starts as null so that, if super.clone throws, the method falls through and returns null
        // instead of passing the exception on.
        VentilatorDeviceStatusEntity obj = null;
        try {
            // Object.clone copies field by field, so the String, Integer and Boolean references
            // are shared; the copy still stays independent because those types cannot be changed
            // in place.
            obj = (VentilatorDeviceStatusEntity) super.clone();
        } catch (CloneNotSupportedException e) {

        }
        if (null != obj) {
            // A null parameters stays null in the copy; otherwise the copy gets a separate
            // parameters object, so setters called on one object's parameters do not show through
            // the other.
            if (null != this.parameters) {
                obj.parameters = this.parameters.clone();
            }
        }
        return obj;
    }

    /**
     * Record of two int settings and twenty-one nullable Integer values, copied by clone and
     * carried through a Parcel in declaration order.
     */
    public static class VentilatorParametersEntity implements Parcelable, Cloneable {

        /**
         * operate and operationMode are ints written with writeInt, so they default to 0 and
         * cannot carry null, unlike the Integer fields below.
         */
        private int operate;
        private int operationMode;
        private Integer fanSpeed;                //風量
        private Integer pm25RemoteSensor;
        private Integer pm25BodySensor;
        private Integer co2RemoteSensor;
        private Integer co2BodySensor;
        private Integer temperature1;
        private Integer temperature2;
        private Integer temperature3;
        private Integer temperature4;
        private Integer humidity1;
        private Integer humidity2;
        private Integer humidity3;
        private Integer humidity4;
        private Integer pm25Level1;
        private Integer pm25Level2;
        private Integer pm25Level3;
        private Integer pm25Level4;
        private Integer co2Level1;
        private Integer co2Level2;
        private Integer co2Level3;
        private Integer co2Level4;

        /**
         * Used by readParcelable inside the outer Parcel constructor to rebuild this record, and
         * to allocate typed arrays of it.
         */
        public static final Creator<VentilatorParametersEntity> CREATOR = new Creator<VentilatorParametersEntity>() {
            @Override
            public VentilatorParametersEntity createFromParcel(Parcel in) {
                return new VentilatorParametersEntity(in);
            }

            @Override
            public VentilatorParametersEntity[] newArray(int size) {
                return new VentilatorParametersEntity[size];
            }
        };

        public VentilatorParametersEntity() {
        }

        /**
         * Reached through CREATOR; reads two ints and then twenty-one values in the order
         * writeToParcel wrote them. Swapping, say, the temperature2 and temperature3 reads would
         * silently exchange those two values after a round trip, since both are Integer and no
         * cast would fail.
         */
        VentilatorParametersEntity(Parcel t_in) {
            this.operate = t_in.readInt();
            this.operationMode = t_in.readInt();
            // readValue returns whatever writeValue stored, null included, so a fanSpeed that was
            // never set comes back as null rather than 0.
            this.fanSpeed = (Integer) t_in.readValue(Integer.class.getClassLoader());
            this.pm25RemoteSensor = (Integer) t_in.readValue(Integer.class.getClassLoader());
            this.pm25BodySensor = (Integer) t_in.readValue(Integer.class.getClassLoader());
            this.co2RemoteSensor = (Integer) t_in.readValue(Integer.class.getClassLoader());
            this.co2BodySensor = (Integer) t_in.readValue(Integer.class.getClassLoader());
            this.temperature1 = (Integer) t_in.readValue(Integer.class.getClassLoader());
            this.temperature2 = (Integer) t_in.readValue(Integer.class.getClassLoader());
            this.temperature3 = (Integer) t_in.readValue(Integer.class.getClassLoader());
            this.temperature4 = (Integer) t_in.readValue(Integer.class.getClassLoader());
            this.humidity1 = (Integer) t_in.readValue(Integer.class.getClassLoader());
            this.humidity2 = (Integer) t_in.readValue(Integer.class.getClassLoader());
            this.humidity3 = (Integer) t_in.readValue(Integer.class.getClassLoader());
            this.humidity4 = (Integer) t_in.readValue(Integer.class.getClassLoader());
            this.pm25Level1 = (Integer) t_in.readValue(Integer.class.getClassLoader());
            this.pm25Level2 = (Integer) t_in.readValue(Integer.class.getClassLoader());
            this.pm25Level3 = (Integer) t_in.readValue(Integer.class.getClassLoader());
            this.pm25Level4 = (Integer) t_in.readValue(Integer.class.getClassLoader());
            this.co2Level1 = (Integer) t_in.readValue(Integer.class.getClassLoader());
            this.co2Level2 = (Integer) t_in.readValue(Integer.class.getClassLoader());
            this.co2Level3 = (Integer) t_in.readValue(Integer.class.getClassLoader());
            this.co2Level4 = (Integer) t_in.readValue(Integer.class.getClassLoader());
        }

        /**
         * A shallow copy is enough because every field is an int or an Integer. The method is
         * protected, yet the enclosing class can still call it because this is a nested class.
         */
        @Override
        protected VentilatorParametersEntity clone() {
            VentilatorParametersEntity obj = null;
            try {
                obj = (VentilatorParametersEntity) super.clone();
            } catch (CloneNotSupportedException e) {

            }
            // Null only if super.clone threw; the outer clone would then assign that null to the
            // copy's parameters.
            return obj;
        }

        /**
         * Returns the same CREATOR instance as the static field.
         */
        public static Creator<VentilatorParametersEntity> getCREATOR() {
            return CREATOR;
        }

        /**
         * 0 tells Android this record carries no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The flags argument is unused here. The order of these writes defines the layout that the
         * Parcel constructor reads back.
         */
        @Override
        public void writeToParcel(Parcel t_dest, int i) {
            t_dest.writeInt(this.operate);
            t_dest.writeInt(this.operationMode);
            // writeValue tags each value with its type, so a null Integer is written as a null
            // marker and read back as null.
            t_dest.writeValue(this.fanSpeed);
            t_dest.writeValue(this.pm25RemoteSensor);
            t_dest.writeValue(this.pm25BodySensor);
            t_dest.writeValue(this.co2RemoteSensor);
            t_dest.writeValue(this.co2BodySensor);
            t_dest.writeValue(this.temperature1);
            t_dest.writeValue(this.temperature2);
            t_dest.writeValue(this.temperature3);
            t_dest.writeValue(this.temperature4);
            t_dest.writeValue(this.humidity1);
            t_dest.writeValue(this.humidity2);
            t_dest.writeValue(this.humidity3);
            t_dest.writeValue(this.humidity4);
            t_dest.writeValue(this.pm25Level1);
            t_dest.writeValue(this.pm25Level2);
            t_dest.writeValue(this.pm25Level3);
            t_dest.writeValue(this.pm25Level4);
            t_dest.writeValue(this.co2Level1);
            t_dest.writeValue(this.co2Level2);
            t_dest.writeValue(this.co2Level3);
            t_dest.writeValue(this.co2Level4);
        }

        public int getOperate() {
            return this.operate;
        }

        public void setOperate(int operate) {
            this.operate = operate;
        }

        /**
         * Boxes the int on return, so the result is never null even though the return type would
         * allow it.
         */
        public Integer getOperationMode() {
            return this.operationMode;
        }

        public void setOperationMode(int operationMode) {
            this.operationMode = operationMode;
        }

        public void setFanSpeed(Integer fanSpeed) {
            this.fanSpeed = fanSpeed;
        }

        public void setTemperature1(Integer temperature1) {
            this.temperature1 = temperature1;
        }

        public void setHumidity1(Integer humidity1) {
            this.humidity1 = humidity1;
        }

        public void setPm25Level1(Integer pm25Level1) {
            this.pm25Level1 = pm25Level1;
        }

        public void setCo2Level1(Integer co2Level1) {
            this.co2Level1 = co2Level1;
        }

        public void setTemperature2(Integer temperature2) {
            this.temperature2 = temperature2;
        }

        public void setTemperature3(Integer temperature3) {
            this.temperature3 = temperature3;
        }

        public void setTemperature4(Integer temperature4) {
            this.temperature4 = temperature4;
        }

        public void setHumidity2(Integer humidity2) {
            this.humidity2 = humidity2;
        }

        public void setHumidity3(Integer humidity3) {
            this.humidity3 = humidity3;
        }

        public void setHumidity4(Integer humidity4) {
            this.humidity4 = humidity4;
        }

        public void setPm25Level2(Integer pm25Level2) {
            this.pm25Level2 = pm25Level2;
        }

        public void setPm25Level3(Integer pm25Level3) {
            this.pm25Level3 = pm25Level3;
        }

        public void setPm25Level4(Integer pm25Level4) {
            this.pm25Level4 = pm25Level4;
        }

        public void setCo2Level2(Integer co2Level2) {
            this.co2Level2 = co2Level2;
        }

        public void setCo2Level3(Integer co2Level3) {
            this.co2Level3 = co2Level3;
        }

        public void setCo2Level4(Integer co2Level4) {
            this.co2Level4 = co2Level4;
        }

        public Integer getFanSpeed() {
            return this.fanSpeed;
        }

        public Integer getTemperature1() {
            return this.temperature1;
        }

        public Integer getHumidity1() {
            return this.humidity1;
        }

        public Integer getPm25Level1() {
            return this.pm25Level1;
        }

        public Integer getCo2Level1() {
            return this.co2Level1;
        }

        public Integer getTemperature2() {
            return this.temperature2;
        }

        public Integer getTemperature3() {
            return this.temperature3;
        }

        public Integer getTemperature4() {
            return this.temperature4;
        }

        public Integer getHumidity2() {
            return this.humidity2;
        }

        public Integer getHumidity3() {
            return this.humidity3;
        }

        public Integer getHumidity4() {
            return this.humidity4;
        }

        public Integer getPm25Level2() {
            return this.pm25Level2;
        }

        public Integer getPm25Level3() {
            return this.pm25Level3;
        }

        public Integer getPm25Level4() {
            return this.pm25Level4;
        }

        public Integer getCo2Level2() {
            return this.co2Level2;
        }

        public Integer getCo2Level3() {
            return this.co2Level3;
        }

        public Integer getCo2Level4() {
            return this.co2Level4;
        }
    }

    /**
     * Reached through CREATOR; reads sixteen entries in the order writeToParcel writes them. A
     * change to one field's write call needs the matching change here: writeInt pairs with
     * readInt, writeString with readString, writeValue with readValue, writeParcelable with
     * readParcelable.
     */
    protected VentilatorDeviceStatusEntity(Parcel t_in) {
        timestamp = t_in.readString();
        // A null permission was written as a null marker and is restored as null.
        permission = (Integer) t_in.readValue(Integer.class.getClassLoader());
        temperatureUnit = t_in.readInt();
        // The cast yields a Boolean that is then unboxed into the primitive field; writeToParcel
        // boxed the primitive with writeValue, so a non-null Boolean arrives here.
        temperatureDisplayFlg = (Boolean) t_in.readValue(Boolean.class.getClassLoader());
        autoMode = (Boolean) t_in.readValue(Boolean.class.getClassLoader());
        manualMode = (Boolean) t_in.readValue(Boolean.class.getClassLoader());
        silentMode = (Boolean) t_in.readValue(Boolean.class.getClassLoader());
        temperature1 = (Boolean) t_in.readValue(Boolean.class.getClassLoader());
        humidity1 = (Boolean) t_in.readValue(Boolean.class.getClassLoader());
        pm25Info1 = (Boolean) t_in.readValue(Boolean.class.getClassLoader());
        co2Info1 = (Boolean) t_in.readValue(Boolean.class.getClassLoader());
        pairedFlg = (Boolean) t_in.readValue(Boolean.class.getClassLoader());
        usrPairedFlg = (Boolean) t_in.readValue(Boolean.class.getClassLoader());
        pairingOperate = t_in.readInt();
        pairingId = t_in.readString();
        // The nested class's loader lets the class name written by writeParcelable be resolved to
        // its CREATOR; a null parameters comes back as null.
        parameters = t_in.readParcelable(VentilatorParametersEntity.class.getClassLoader());
    }

    /**
     * Android calls this to rebuild the object from a Parcel through the protected constructor,
     * and to allocate typed arrays.
     */
    public static final Creator<VentilatorDeviceStatusEntity> CREATOR = new Creator<VentilatorDeviceStatusEntity>() {
        @Override
        public VentilatorDeviceStatusEntity createFromParcel(Parcel in) {
            return new VentilatorDeviceStatusEntity(in);
        }

        @Override
        public VentilatorDeviceStatusEntity[] newArray(int size) {
            return new VentilatorDeviceStatusEntity[size];
        }
    };

    /**
     * Returns the same CREATOR instance as the static field.
     */
    public static Creator<VentilatorDeviceStatusEntity> getCREATOR() {
        return CREATOR;
    }

    /**
     * 0 tells Android the object carries no file descriptors, and neither does the nested record.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor; for example, a new field appended here has to
     * be read at the same position there, or every later read shifts.
     */
    @Override
    public void writeToParcel(Parcel t_dest, int i) {
        t_dest.writeString(this.timestamp);
        t_dest.writeValue(this.permission);
        t_dest.writeInt(this.temperatureUnit);
        // Boxes the primitive flag so the constructor can read it with readValue.
        t_dest.writeValue(this.temperatureDisplayFlg);
        t_dest.writeValue(this.autoMode);
        t_dest.writeValue(this.manualMode);
        t_dest.writeValue(this.silentMode);
        t_dest.writeValue(this.temperature1);
        t_dest.writeValue(this.humidity1);
        t_dest.writeValue(this.pm25Info1);
        t_dest.writeValue(this.co2Info1);
        // Both pairing flags are boxed the same way as temperatureDisplayFlg.
        t_dest.writeValue(this.pairedFlg);
        t_dest.writeValue(this.usrPairedFlg);
        t_dest.writeInt(this.pairingOperate);
        t_dest.writeString(this.pairingId);
        // Writes the nested record's class name before its fields and passes the same flags on to
        // its writeToParcel, so readParcelable can find the right CREATOR on the way back.
        t_dest.writeParcelable(this.parameters, i);
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setPermission(Integer permission) {
        this.permission = permission;
    }

    public int getTemperatureUnit() {
        return this.temperatureUnit;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public void setTemperatureDisplayFlg(boolean temperatureDisplayFlg) {
        this.temperatureDisplayFlg = temperatureDisplayFlg;
    }

    public void setAutoMode(Boolean autoMode) {
        this.autoMode = autoMode;
    }

    public void setSilentMode(Boolean silentMode) {
        this.silentMode = silentMode;
    }

    public void setTemperature1(Boolean temperature1) {
        this.temperature1 = temperature1;
    }

    public void setHumidity1(Boolean humidity1) {
        this.humidity1 = humidity1;
    }

    public void setPm25Info1(Boolean pm25Info1) {
        this.pm25Info1 = pm25Info1;
    }

    public void setCo2Info1(Boolean co2Info1) {
        this.co2Info1 = co2Info1;
    }

    public void setParameters(VentilatorParametersEntity parameters) {
        this.parameters = parameters;
    }

    public Integer getPermission() {
        return this.permission;
    }

    public boolean isTemperatureDisplayFlg() {
        return this.temperatureDisplayFlg;
    }

    /**
     * Returns the wrapper as is, so a caller gets null when autoMode was never set or arrived as
     * null.
     */
    public Boolean getAutoMode() {
        return this.autoMode;
    }

    public boolean getManualMode() {
        return this.manualMode;
    }

    public boolean getSilentMode() {
        return this.silentMode;
    }

    public Boolean getTemperature1() {
        return this.temperature1;
    }

    public Boolean getHumidity1() {
        return this.humidity1;
    }

    public Boolean getPm25Info1() {
        return this.pm25Info1;
    }

    public Boolean getCo2Info1() {
        return this.co2Info1;
    }

    public VentilatorParametersEntity getParameters() {
        return this.parameters;
    }

    /**
     * Primitive flag, so it is false on a new object until setPairedFlg or a Parcel read sets it.
     */
    public boolean isPairedFlg() {
        return pairedFlg;
    }

    public void setManualMode(Boolean manualMode) {
        this.manualMode = manualMode;
    }

    public void setPairedFlg(boolean pairedFlg) {
        this.pairedFlg = pairedFlg;
    }

    public boolean isUsrPairedFlg() {
        return usrPairedFlg;
    }

    public void setUsrPairedFlg(boolean usrPairedFlg) {
        this.usrPairedFlg = usrPairedFlg;
    }

    /**
     * Despite the parameter name, this sets pairingOperate on this object, not operate on the
     * nested parameters record.
     */
    public void setPairingOperate(int operate) {
        this.pairingOperate = operate;
    }

    public int getPairingOperate() {
        return pairingOperate;
    }

    public String getPairingId() {
        return pairingId;
    }

    public void setPairingId(String pairingId) {
        this.pairingId = pairingId;
    }
}
