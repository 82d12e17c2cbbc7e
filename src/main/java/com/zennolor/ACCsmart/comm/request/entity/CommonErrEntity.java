package com.zennolor.ACCsmart.comm.request.entity;

/**
 * Error body the cloud service sends with a non-success HTTP status, for example
 * {"code":4100,"message":"..."}. BaseApiRequest maps the code to a ResultCode.
 */
public class CommonErrEntity {
    /** Service error code, such as 4100 for an expired access token. */
    private int code;
    /** Service message; for maintenance codes it is the text shown to the user. */
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
