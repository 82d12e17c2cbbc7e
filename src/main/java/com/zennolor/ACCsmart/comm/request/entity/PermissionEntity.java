/*
 * Holds one user's permission entry: a user id, a numeric permission code, and message and note
 * text, each with a getter and setter.
 */
package com.zennolor.ACCsmart.comm.request.entity;

public class PermissionEntity {
    private String message;
    private String note;
    /**
     * A boxed Integer, so it is null until set. Unboxing an unset value into an int throws
     * NullPointerException.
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
