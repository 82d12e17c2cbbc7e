/*
 * Holds one saved simulation setup: an entry number, shape, position, width and device position
 * type ids, an int array of levels, and a nanoeOnTime value. Getters turn a missing number into 0
 * and a missing level array into an empty array, and isNull reports whether a required field is
 * still unset. For Parcelable support, each boxed field is written as a presence byte followed by
 * its value, so nulls survive the round trip.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SimulationSettingsEntity implements Parcelable, Cloneable {

    private Integer no;

    private Integer shapeId;

    private int[] levelGroup;

    private Integer positionId;

    private Integer widthId;

    private Integer nanoeOnTime;

    private Integer devPositionTypeId;

    public Integer getDevPositionTypeId() {
        return devPositionTypeId;
    }

    public int[] getLevelGroup() {
        // A null array yields a fresh empty array, so callers can loop without a null check. A set
        // array is returned itself, not copied.
        if (levelGroup == null) {
            return new int[]{};
        }
        return levelGroup;
    }

    public Integer getNanoEOnTime() {
        return nanoeOnTime;
    }

    public Integer getNo() {
        // Returns 0 for an unset number, while isNull still sees the null.
        return no == null ? 0 : no;
    }

    public Integer getPositionId() {
        return positionId;
    }

    public Integer getShapeId() {
        return shapeId;
    }

    public Integer getWidthId() {
        return widthId;
    }

    /**
     * @return true if any required setting is missing
     */
    public boolean isNull() {
        // nanoeOnTime and devPositionTypeId are not checked, so a setup missing only those counts
        // as complete.
        return null == no || null == shapeId || null == levelGroup || null == positionId || null == widthId;
    }

    public void setDevPositionTypeId(Integer devPositionTypeId) {
        this.devPositionTypeId = devPositionTypeId;
    }

    public void setLevelGroup(int[] levelGroup) {
        this.levelGroup = levelGroup;
    }

    public void setNanoEOnTime(Integer nanoEOnTime) {
        this.nanoeOnTime = nanoEOnTime;
    }

    public void setNo(Integer no) {
        this.no = no;
    }

    public void setPositionId(Integer positionId) {
        this.positionId = positionId;
    }

    public void setShapeId(Integer shapeId) {
        this.shapeId = shapeId;
    }

    public void setWidthId(Integer widthId) {
        this.widthId = widthId;
    }


    /**
     * Fields are read in write order, which puts levelGroup after widthId rather than in
     * declaration order. Each boxed field starts with a byte, and 0 means null.
     */
    protected SimulationSettingsEntity(Parcel in) {
        if (in.readByte() == 0) {
            no = null;
        } else {
            no = in.readInt();
        }
        if (in.readByte() == 0) {
            shapeId = null;
        } else {
            shapeId = in.readInt();
        }
        if (in.readByte() == 0) {
            positionId = null;
        } else {
            positionId = in.readInt();
        }
        if (in.readByte() == 0) {
            widthId = null;
        } else {
            widthId = in.readInt();
        }
        // The length prefix sizes the array before readIntArray fills it. For example, {2, 3}
        // arrives as length 2, so an int[2] is allocated. A null array was written as length 0 and
        // stays null here.
        final int levelGroupLength = in.readInt();
        if (levelGroupLength > 0) {
            levelGroup = new int[levelGroupLength];
            in.readIntArray(levelGroup);
        }
        if (in.readByte() == 0) {
            nanoeOnTime = null;
        } else {
            nanoeOnTime = in.readInt();
        }
        if (in.readByte() == 0) {
            devPositionTypeId = null;
        } else {
            devPositionTypeId = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (no == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(no);
        }
        if (shapeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(shapeId);
        }
        if (positionId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(positionId);
        }
        if (widthId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(widthId);
        }
        if (levelGroup == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(levelGroup.length);
            dest.writeIntArray(levelGroup);
        }
        if (nanoeOnTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(nanoeOnTime);
        }
        if (devPositionTypeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(devPositionTypeId);
        }
    }

    @Override
    public SimulationSettingsEntity clone() {
        SimulationSettingsEntity clone = null;
        try {
            clone = (SimulationSettingsEntity) super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return clone;
    }

    /**
     * Android needs this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<SimulationSettingsEntity> CREATOR = new Creator<SimulationSettingsEntity>() {
        @Override
        public SimulationSettingsEntity createFromParcel(Parcel in) {
            return new SimulationSettingsEntity(in);
        }

        @Override
        public SimulationSettingsEntity[] newArray(int size) {
            return new SimulationSettingsEntity[size];
        }
    };
}
