/*
 * Mutable holder that pairs an old and a new device GUID string with a boxed group id. The
 * accessors store and return values unchanged, and every field stays null until its setter is
 * called.
 */
package com.zennolor.ACCsmart.comm.request.body;

public class A2wUpdateInfo {

    public String getOldDeviceGuid() {
        return oldDeviceGuid;
    }

    public void setOldDeviceGuid(String oldDeviceGuid) {
        this.oldDeviceGuid = oldDeviceGuid;
    }

    public String getNewDeviceGuid() {
        return newDeviceGuid;
    }

    public void setNewDeviceGuid(String newDeviceGuid) {
        this.newDeviceGuid = newDeviceGuid;
    }

    /**
     * Returns the boxed Integer, so a caller that unboxes it needs setGroupId to have been called
     * first, or it gets a NullPointerException.
     */
    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    private String oldDeviceGuid;

    private String newDeviceGuid;

    private Integer groupId;
}
