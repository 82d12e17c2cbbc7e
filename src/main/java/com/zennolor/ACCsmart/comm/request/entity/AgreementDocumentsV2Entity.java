/*
 * Wraps a list of single agreement documents so the whole list can travel as one Serializable
 * object.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Entity of green Agreement
 *
 */
public class AgreementDocumentsV2Entity implements Serializable {

    /**
     * Restore ID
     */
    private static final long serialVersionUID = 1L;

    private ArrayList<AgreementDocumentsV2SingleEntity> agreementList;

    public AgreementDocumentsV2Entity() {
        // Starts with an empty list, so the getter returns non-null unless null is passed in
        // later.
        this.agreementList = new ArrayList<>();
    }

    /**
     * Constructor
     *
     * @param agreementList Agreement List
     */
    public AgreementDocumentsV2Entity(
            ArrayList<AgreementDocumentsV2SingleEntity> agreementList) {
        // Stores the caller's list itself, not a copy, so later changes to that list show here.
        this.agreementList = agreementList;
    }

    public ArrayList<AgreementDocumentsV2SingleEntity> getAgreementList() {
        return agreementList;
    }

    public void setAgreementList(ArrayList<AgreementDocumentsV2SingleEntity> agreementList) {
        this.agreementList = agreementList;
    }
}
