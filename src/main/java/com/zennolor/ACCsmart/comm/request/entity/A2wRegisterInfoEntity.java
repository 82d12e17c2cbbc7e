/*
 * Holds an error code string and a permission number through plain getters and setters, with no
 * checks; both fields start as null.
 */
package com.zennolor.ACCsmart.comm.request.entity;

public class A2wRegisterInfoEntity {
    private String a2wErrorCode;
    private Integer permission;

    public String getA2wErrorCode() {
        return a2wErrorCode;
    }

    public Integer getPermission() {
        return permission;
    }

    public void setA2wErrorCode(String a2wErrorCode) {
        this.a2wErrorCode = a2wErrorCode;
    }

    public void setPermission(Integer permission) {
        this.permission = permission;
    }
}
