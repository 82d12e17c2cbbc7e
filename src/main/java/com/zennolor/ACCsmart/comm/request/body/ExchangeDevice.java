/*
 * Carries the data for swapping one device for another: the GUIDs before and after the exchange,
 * two password values, the adaptor and body model codes and the unit type. It is a plain holder
 * with getters and setters and no checks, so any field may be null until set.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 *
 * 機器交換。
 *
 */
public class ExchangeDevice {

    /** 旧機器のGUID(交換前の機器GUID) */
    private String oldDeviceGuid;

    /** 新機器のGUID(交換後の機器GUID) */
    private String newDeviceGuid;

    /** 暗証番号 */
    private String password;

    /** 暗証番号2 */
    private String password2;

    /** アダプタ型式コード */
    private String adaptorModelNumber;

    /** 本体型式コード */
    private String deviceModelNumber;

    /** 室内機/室外機 */
    private String deviceType;

    /**
     * アダプタ型式コード を取得します。
     */
    public String getAdaptorModelNumber() {
        return adaptorModelNumber;
    }

    /**
     * 本体型式コード を取得します。
     */
    public String getDeviceModelNumber() {
        return deviceModelNumber;
    }

    /**
     * 室内機/室外機 を取得します。
     */
    public String getDeviceType() {
        // Held as a free String, so its allowed values are not enforced by this class.
        return deviceType;
    }

    /**
     * 新機器のGUID を取得します。
     */
    public String getNewDeviceGuid() {
        // Nothing here requires the new GUID to differ from the old one; any such comparison is
        // left to the caller.
        return newDeviceGuid;
    }

    /**
     * 旧機器のGUID を取得します。
     */
    public String getOldDeviceGuid() {
        return oldDeviceGuid;
    }

    /**
     * 暗証番号 を取得します。
     */
    public String getPassword() {
        // Returned exactly as stored; this class does not check, trim or mask the value.
        return password;
    }

    /**
     * 暗証番号2 を取得します。
     */
    public String getPassword2() {
        return password2;
    }

    /**
     * アダプタ型式コード を設定します。
     */
    public void setAdaptorModelNumber(String adaptorModelNumber) {
        this.adaptorModelNumber = adaptorModelNumber;
    }

    /**
     * 本体型式コード を設定します。
     */
    public void setDeviceModelNumber(String deviceModelNumber) {
        this.deviceModelNumber = deviceModelNumber;
    }

    /**
     * 室内機/室外機 を設定します。
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * 新機器のGUID を設定します。
     */
    public void setNewDeviceGuid(String newDeviceGuid) {
        this.newDeviceGuid = newDeviceGuid;
    }

    /**
     * 旧機器のGUID を設定します。
     */
    public void setOldDeviceGuid(String oldDeviceGuid) {
        this.oldDeviceGuid = oldDeviceGuid;
    }

    /**
     * 暗証番号 を設定します。
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 暗証番号2 を設定します。
     */
    public void setPassword2(String password2) {
        this.password2 = password2;
    }
}
