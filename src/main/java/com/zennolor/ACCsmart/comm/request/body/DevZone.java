/*
 * Zone request body with a required int zoneId and two optional boxed values, zoneOnOff and
 * zoneLevel. The three constructors fill neither, one or both optional values and leave the rest
 * null.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 * request body with zoneId,zoneOnOff and zoneLevel
 *
 */
public class DevZone {

    private int zoneId;

    private Integer zoneOnOff;

    private Integer zoneLevel;

    /**
     * zoneLevel is set to null explicitly, which is also its default value.
     */
    public DevZone(int zoneId, int zoneOnOff) {
        this.zoneId = zoneId;
        this.zoneOnOff = zoneOnOff;
        this.zoneLevel = null;
    }

    public DevZone(int zoneId) {
        this.zoneId = zoneId;
    }

    public DevZone(int zoneId, int zoneOnOff, int zoneLevel) {
        this.zoneId = zoneId;
        this.zoneOnOff = zoneOnOff;
        this.zoneLevel = zoneLevel;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Unboxes to int, so zoneOnOff must have been set by a constructor or setter first; if it is
     * null, this throws NullPointerException.
     */
    public int getZoneOnOff() {
        return zoneOnOff;
    }

    public void setZoneOnOff(int zoneOnOff) {
        this.zoneOnOff = zoneOnOff;
    }

    /**
     * Unboxes to int as well, so zoneLevel must have been set, which only the three-argument
     * constructor or setZoneLevel does.
     */
    public int getZoneLevel() {
        return zoneLevel;
    }

    public void setZoneLevel(int zoneLevel) {
        this.zoneLevel = zoneLevel;
    }
}
