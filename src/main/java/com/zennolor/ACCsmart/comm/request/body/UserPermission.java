/*
 * Holds one entry of a user permission list: a user id, an Integer permission, and message and
 * note text. VentilatorBodyParamBeanEntity carries a list of these in usrMangerList.
 */
package com.zennolor.ACCsmart.comm.request.body;

public class UserPermission {

    private String message;
    private String note;
    /**
     * Boxed, so null means not set, and no range of values is enforced.
     */
    private Integer permission;
    private String usrId;

    public String getMessage() {
        return message;
    }

    public String getNote() {
        return note;
    }

    public Integer getPermission() {
        return permission;
    }

    public String getUsrId() {
        return usrId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPermission(Integer permission) {
        this.permission = permission;
    }

    public void setUsrId(String usrId) {
        this.usrId = usrId;
    }
}
