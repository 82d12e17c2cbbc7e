/*
 * Carries what is needed to create a pairing: a group ID, the GUIDs of the IAQ device and the RAC
 * device, and a name for the pairing. It is a plain holder; nothing here checks that both GUIDs
 * are set or that they differ.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 *
 * 新規連携。
 *
 */
public class PairedCreate {

    /** グループID */
    private Integer groupId;

    /** IAQ機器GUID(家電機器GUID) */
    private String iaqDeviceGuid;

    /** 連携名 */
    private String pairingName;

    /** RAC機器GUID(家電機器GUID) */
    private String racDeviceGuid;

    /**
     * グループID を取得します。
     */
    public Integer getGroupId() {
        // An Integer, so it can be null; unboxing an unset value into int throws
        // NullPointerException.
        return groupId;
    }

    /**
     * IAQ機器GUID(家電機器GUID) を取得します。
     */
    public String getIaqDeviceGuid() {
        return iaqDeviceGuid;
    }

    /**
     * 連携名 を取得します。
     */
    public String getPairingName() {
        return pairingName;
    }

    /**
     * RAC機器GUID(家電機器GUID) を取得します。
     */
    public String getRacDeviceGuid() {
        return racDeviceGuid;
    }

    /**
     * グループID を設定します。
     */
    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    /**
     * IAQ機器GUID(家電機器GUID) を設定します。
     */
    public void setIaqDeviceGuid(String iaqDeviceGuid) {
        this.iaqDeviceGuid = iaqDeviceGuid;
    }

    /**
     * 連携名 を設定します。
     */
    public void setPairingName(String pairingName) {
        this.pairingName = pairingName;
    }

    /**
     * RAC機器GUID(家電機器GUID) を設定します。
     */
    public void setRacDeviceGuid(String racDeviceGuid) {
        this.racDeviceGuid = racDeviceGuid;
    }
}
