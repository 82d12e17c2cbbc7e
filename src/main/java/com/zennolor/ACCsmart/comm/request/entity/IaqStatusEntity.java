package com.zennolor.ACCsmart.comm.request.entity;

/**
 * Status of the ventilator (iaq) service relayed with a list response: the HTTP status that
 * service answered and its error code. Both read 0 when the reply leaves them out.
 */
public class IaqStatusEntity {
    private int statusCode;
    private int code;

    public int getStatusCode() {
        return statusCode;
    }

    public int getCode() {
        return code;
    }
}
