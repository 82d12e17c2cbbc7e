/*
 * Ties a device id to a list of user permission entries.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import java.util.List;

public class PermissionListEntity {

    private String deviceGuid;

    /**
     * Null until set. The getter returns the stored list itself, so changes made through it alter
     * this object.
     */
    private List<PermissionEntity> usrMangerList;

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public List<PermissionEntity> getUsrMangerList() {
        return usrMangerList;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    public void setUsrMangerList(List<PermissionEntity> usrMangerList) {
        this.usrMangerList = usrMangerList;
    }
}
