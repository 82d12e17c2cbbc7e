/*
 * Request body that applies for permission on a device, that is, to be registered as its user. It
 * has six fields: the device (GUID, name, type), the target group, and a free-text message and
 * note. Each field is null until its setter runs, and the class has no getters or checks.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 *
 * 権限要求(利用者登録の申請)。
 *
 */
public class PermissionReq {

    /** 機器GUID */
    private String deviceGuid;

    /** 機器名 */
    private String deviceName;

    /** グループID */
    private Integer groupId;

    /** メッセージ */
    private String message;

    /** 備考 */
    private String note;

    /** 機器種別 */
    private String deviceType;

    /**
     * 機器GUID を設定します。
     */
    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    /**
     * 機器名 を設定します。
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * グループID を設定します。
     */
    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    /**
     * メッセージ を設定します。
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 備考 を設定します。
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * 機器種別 を設定します。
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
