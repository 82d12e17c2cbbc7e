/*
 * Pairs a device GUID with a list of UserPermission entries for that device, as a plain holder.
 */
package com.zennolor.ACCsmart.comm.request.body;

import java.util.List;

/**
 *
 * 権限。
 *
 */
public class Permission {

    /**
     * 機器GUID
     */
    private String deviceGuid;

    /** 権限リスト */
    private List<UserPermission> usrMangerList;

    /**
     * 機器GUID を取得します。
     */
    public String getDeviceGuid() {
        return deviceGuid;
    }

    /**
     * 権限リスト を取得します。
     */
    public List<UserPermission> getUsrMangerList() {
        // Returns the stored list itself, so edits through it change this object.
        return usrMangerList;
    }

    /**
     * 機器GUID を設定します。
     */
    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    /**
     * 権限リスト を設定します。
     */
    public void setUsrMangerList(List<UserPermission> usrMangerList) {
        this.usrMangerList = usrMangerList;
    }
}
