/*
 * Pairs a string code with a status number; both stay null until they are set.
 */
package com.zennolor.ACCsmart.comm.request.entity;

public class A2wStatusEntity {
    private String code;
    private Integer statusCode;

    public String getCode() {
        return code;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * This setter takes a primitive int, so it cannot clear the status back to null.
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
