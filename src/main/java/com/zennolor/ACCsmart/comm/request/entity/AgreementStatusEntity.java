/*
 * Pairs an error code string with an agreement status number; the status stays null until
 * setAgreementStatus is called.
 */
package com.zennolor.ACCsmart.comm.request.entity;

public class AgreementStatusEntity {
    private String a2wErrorCode;
    private Integer agreementStatus;

    public String getA2wErrorCode() {
        return a2wErrorCode;
    }

    public Integer getAgreementStatus() {
        return agreementStatus;
    }

    public void setA2wErrorCode(String a2wErrorCode) {
        this.a2wErrorCode = a2wErrorCode;
    }

    /**
     * This setter takes a primitive int, so it cannot reset the status to null.
     */
    public void setAgreementStatus(int agreementStatus) {
        this.agreementStatus = agreementStatus;
    }
}
