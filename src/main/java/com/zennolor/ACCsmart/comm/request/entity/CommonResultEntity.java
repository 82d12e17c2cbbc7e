package com.zennolor.ACCsmart.comm.request.entity;

/**
 * The common response of the requests that only report an outcome: result 0 means accepted.
 * deviceId is set by the requests that register or exchange a device, and a2wErrorCode by the
 * A2W requests that the cloud refused.
 */
public class CommonResultEntity {
    private int result;
    private String deviceId;
    private String a2wErrorCode;

    public int getResult() {
        return result;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getA2wErrorCode() {
        return a2wErrorCode;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setA2wErrorCode(String a2wErrorCode) {
        this.a2wErrorCode = a2wErrorCode;
    }
}
