/*
 * Holds an int type and an int agreementStatus. Both are primitives, so an unset field reads as 0,
 * the same as a field explicitly set to zero.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 * class for setting agreement status
 *
 */
public class AgreementStatus {

    private int type;

    private int agreementStatus;

    public int getAgreementStatus() {
      return agreementStatus;
    }

    public int getType() {
      return type;
    }

    public void setAgreementStatus(int agreementStatus) {
      this.agreementStatus = agreementStatus;
    }

    public void setType(int type) {
      this.type = type;
    }

}
