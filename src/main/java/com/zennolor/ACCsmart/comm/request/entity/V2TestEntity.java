/*
 * Holds an error code and a status code as Integer, so either can be null when not set, and
 * unboxing a null one into an int throws NullPointerException.
 */
package com.zennolor.ACCsmart.comm.request.entity;

public class V2TestEntity {

    private Integer error;
    private Integer status;

    public Integer getError() {
        return error;
    }

    public Integer getStatus() {
        return status;
    }

    public void setError(Integer error) {
        this.error = error;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
