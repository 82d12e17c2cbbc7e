package com.zennolor.ACCsmart.comm.request.entity;

/**
 * The common response of the requests that only report an outcome: result 0 means accepted (null
 * when the response had no result).
 * deviceId is set by the requests that register or exchange a device, and a2wErrorCode by the
 * A2W requests that the cloud refused.
 */
public class CommonResultEntity {
    private Integer result;
    private String deviceId;
    private String a2wErrorCode;

    public Integer getResult() {
        return result;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getA2wErrorCode() {
        return a2wErrorCode;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setA2wErrorCode(String a2wErrorCode) {
        this.a2wErrorCode = a2wErrorCode;
    }
}
