/*
 * Wraps a list of agreement type and version entries as one Serializable object.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Entity of green Agreement
 *
 */
public class AgreementStatusV2Entity implements Serializable {

    /**
     * Restore ID
     */
    public static final long serialVersionUID = 1L;

    /**
     * The list is public and also exposed through the getter and setter, so outside code can
     * replace it or change it directly.
     */
    public ArrayList<AgreementStatusV2SingleEntity> agreementList;

    public AgreementStatusV2Entity() {
        // Starts empty so callers can add entries without checking for null first.
        this.agreementList = new ArrayList<>();
    }

    /**
     * Constructor
     *
     * @param agreementList Agreement List
     */
    public AgreementStatusV2Entity(
            ArrayList<AgreementStatusV2SingleEntity> agreementList) {
        this.agreementList = agreementList;
    }

    public ArrayList<AgreementStatusV2SingleEntity> getAgreementList() {
        return agreementList;
    }

    public void setAgreementList(ArrayList<AgreementStatusV2SingleEntity> agreementList) {
        this.agreementList = agreementList;
    }
}
