/*
 * Request body for registering or deleting a device and changing its PIN: five String fields
 * (GUID, PIN, new PIN, old PIN, device type), each null until its setter runs, with no getters in
 * the class.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 *
 * 機器登録・削除・暗証番号変更。
 *
 */
public class Device {

    /** 機器GUID */
    private String deviceGuid;

    /** 暗証番号 */
    private String password;

    /** 新しい暗証番号 */
    private String newPassword;

    /** 以前の暗証番号 */
    private String oldPassword;

    /** 機器種別 */
    private String deviceType;

    /**
     * 機器GUID を設定します。
     */
    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    /**
     * 暗証番号 を設定します。
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 新しい暗証番号 を設定します。
     */
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    /**
     * 以前の暗証番号 を設定します。
     */
    public void setOldPassword(String oldPassword) {
        // Nothing here checks that the old and new PIN differ or that either one is non-empty.
        this.oldPassword = oldPassword;
    }

    /**
     * 機器種別 を設定します。
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
