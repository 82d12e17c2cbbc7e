/*
 * Holds one set of ventilator group settings and carries it across an Android Parcel. The settings
 * are the on/off state and operating mode, a fan level, four sensor selections, and four numbered
 * values each for the temperature, humidity, PM2.5 and CO2 judgements. The only constructor reads
 * from a Parcel and is package-private, so code outside this package gets instances through
 * CREATOR. That constructor and writeToParcel must list the 23 fields in the same order. The two
 * leading ints travel as raw ints, and the 21 Integer fields travel through writeValue/readValue,
 * which keep null distinct from 0.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupVentilatorParametersEntity implements Parcelable {
    /**
     * operate and operationMode are primitives written with writeInt, so they default to 0 and are
     * never null, unlike every field after them.
     */
    private int operate;
    private int operationMode;
    // 風量
    private Integer fanSpeed;
    // PM2.5遠隔センサー
    private Integer pm25RemoteSensor;
    // PM2.5本体センサー
    private Integer pm25BodySensor;
    // CO2遠隔センサー
    private Integer co2RemoteSensor;
    // CO2本体センサー
    private Integer co2BodySensor;
    // 温度判定
    private Integer temperature1;
    /**
     * temperature1 through temperature4 are stored and parcelled in numeric order. The code places
     * no rule between them beyond that position.
     */
    private Integer temperature2;
    private Integer temperature3;
    private Integer temperature4;
    // 湿度判定
    private Integer humidity1;
    /**
     * Same four-slot layout as the temperature values; each slot is independent and may be null.
     */
    private Integer humidity2;
    private Integer humidity3;
    private Integer humidity4;
    // PM2.5判定
    private Integer pm25Level1;
    /**
     * Same four-slot layout, parcelled after the humidity block.
     */
    private Integer pm25Level2;
    private Integer pm25Level3;
    private Integer pm25Level4;
    // CO2判定
    private Integer co2Level1;
    /**
     * Same four-slot layout, and the last block on the wire.
     */
    private Integer co2Level2;
    private Integer co2Level3;
    private Integer co2Level4;

    /**
     * Reads in writeToParcel's order: two raw ints, fanSpeed, the four sensor values, then the
     * temperature, humidity, PM2.5 and CO2 blocks of four. A read skipped or swapped here shifts
     * every later field.
     */
    GroupVentilatorParametersEntity(Parcel in) {
        operate = in.readInt();
        operationMode = in.readInt();
        // readValue returns null when null was written, so an unset value comes back null rather
        // than 0. The cast holds only while the writer puts an Integer or null in this slot.
        fanSpeed = (Integer) in.readValue(Integer.class.getClassLoader());
        pm25RemoteSensor = (Integer) in.readValue(Integer.class.getClassLoader());
        pm25BodySensor = (Integer) in.readValue(Integer.class.getClassLoader());
        co2RemoteSensor = (Integer) in.readValue(Integer.class.getClassLoader());
        co2BodySensor = (Integer) in.readValue(Integer.class.getClassLoader());
        // The judgement blocks follow the sensor values. Each block is read 1 to 4, matching the
        // write loop order below.
        temperature1 = (Integer) in.readValue(Integer.class.getClassLoader());
        temperature2 = (Integer) in.readValue(Integer.class.getClassLoader());
        temperature3 = (Integer) in.readValue(Integer.class.getClassLoader());
        temperature4 = (Integer) in.readValue(Integer.class.getClassLoader());
        humidity1 = (Integer) in.readValue(Integer.class.getClassLoader());
        humidity2 = (Integer) in.readValue(Integer.class.getClassLoader());
        humidity3 = (Integer) in.readValue(Integer.class.getClassLoader());
        humidity4 = (Integer) in.readValue(Integer.class.getClassLoader());
        pm25Level1 = (Integer) in.readValue(Integer.class.getClassLoader());
        pm25Level2 = (Integer) in.readValue(Integer.class.getClassLoader());
        pm25Level3 = (Integer) in.readValue(Integer.class.getClassLoader());
        pm25Level4 = (Integer) in.readValue(Integer.class.getClassLoader());
        co2Level1 = (Integer) in.readValue(Integer.class.getClassLoader());
        co2Level2 = (Integer) in.readValue(Integer.class.getClassLoader());
        co2Level3 = (Integer) in.readValue(Integer.class.getClassLoader());
        co2Level4 = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Returns the same static CREATOR instance declared below.
     */
    public static Creator<GroupVentilatorParametersEntity> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android looks this field up by name when unparcelling. createFromParcel passes the Parcel to
     * the package-private constructor, and newArray only allocates an empty array.
     */
    public static final Creator<GroupVentilatorParametersEntity> CREATOR = new Creator<GroupVentilatorParametersEntity>() {
        @Override
        public GroupVentilatorParametersEntity createFromParcel(Parcel in) {
            return new GroupVentilatorParametersEntity(in);
        }

        @Override
        public GroupVentilatorParametersEntity[] newArray(int size) {
            return new GroupVentilatorParametersEntity[size];
        }
    };

    /**
     * 0 means the parcelled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getCo2BodySensor() {
        return co2BodySensor;
    }

    public Integer getCo2Level1() {
        return co2Level1;
    }

    public Integer getCo2Level2() {
        return co2Level2;
    }

    public Integer getCo2Level3() {
        return co2Level3;
    }

    public Integer getCo2Level4() {
        return co2Level4;
    }

    public Integer getCo2RemoteSensor() {
        return co2RemoteSensor;
    }

    public Integer getFanSpeed() {
        return fanSpeed;
    }

    public Integer getHumidity1() {
        return humidity1;
    }

    public Integer getHumidity2() {
        return humidity2;
    }

    public Integer getHumidity3() {
        return humidity3;
    }

    public Integer getHumidity4() {
        return humidity4;
    }

    public int getOperate() {
        return operate;
    }

    public int getOperationMode() {
        return operationMode;
    }

    public Integer getPm25BodySensor() {
        return pm25BodySensor;
    }

    public Integer getPm25Level1() {
        return pm25Level1;
    }

    public Integer getPm25Level2() {
        return pm25Level2;
    }

    public Integer getPm25Level3() {
        return pm25Level3;
    }

    public Integer getPm25Level4() {
        return pm25Level4;
    }

    public Integer getPm25RemoteSensor() {
        return pm25RemoteSensor;
    }

    public Integer getTemperature1() {
        return temperature1;
    }

    public Integer getTemperature2() {
        return temperature2;
    }

    public Integer getTemperature3() {
        return temperature3;
    }

    public Integer getTemperature4() {
        return temperature4;
    }

    public void setCo2BodySensor(Integer co2BodySensor) {
        this.co2BodySensor = co2BodySensor;
    }

    public void setCo2Level1(Integer co2Level1) {
        this.co2Level1 = co2Level1;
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

    public void setCo2RemoteSensor(Integer co2RemoteSensor) {
        this.co2RemoteSensor = co2RemoteSensor;
    }

    public void setFanSpeed(Integer fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public void setHumidity1(Integer humidity1) {
        this.humidity1 = humidity1;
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

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public void setOperationMode(int operationMode) {
        this.operationMode = operationMode;
    }

    public void setPm25BodySensor(Integer pm25BodySensor) {
        this.pm25BodySensor = pm25BodySensor;
    }

    public void setPm25Level1(Integer pm25Level1) {
        this.pm25Level1 = pm25Level1;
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

    public void setPm25RemoteSensor(Integer pm25RemoteSensor) {
        this.pm25RemoteSensor = pm25RemoteSensor;
    }

    public void setTemperature1(Integer temperature1) {
        this.temperature1 = temperature1;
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

    /**
     * This sequence is the wire format read back by the Parcel constructor. Adding a field means
     * appending it here and reading it at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(operate);
        dest.writeInt(operationMode);
        // writeValue writes a type tag, including a null tag, before each value. That lets the 21
        // nullable Integer fields round-trip unchanged.
        dest.writeValue(fanSpeed);
        dest.writeValue(pm25RemoteSensor);
        dest.writeValue(pm25BodySensor);
        dest.writeValue(co2RemoteSensor);
        dest.writeValue(co2BodySensor);
        // The temperature block starts here. Its four slots and the three blocks after it are
        // written 1 to 4 so their positions match the constructor's reads.
        dest.writeValue(temperature1);
        dest.writeValue(temperature2);
        dest.writeValue(temperature3);
        dest.writeValue(temperature4);
        dest.writeValue(humidity1);
        dest.writeValue(humidity2);
        dest.writeValue(humidity3);
        dest.writeValue(humidity4);
        dest.writeValue(pm25Level1);
        dest.writeValue(pm25Level2);
        dest.writeValue(pm25Level3);
        dest.writeValue(pm25Level4);
        dest.writeValue(co2Level1);
        dest.writeValue(co2Level2);
        dest.writeValue(co2Level3);
        // co2Level4 is the last value on the wire. The constructor's final read must stay
        // co2Level4 as well.
        dest.writeValue(co2Level4);
    }
}
