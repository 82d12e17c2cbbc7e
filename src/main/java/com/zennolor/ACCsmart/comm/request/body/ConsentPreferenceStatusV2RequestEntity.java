/*
 * Request body that wraps one ArrayList of ConsentPreferenceParameter entries. The list can be
 * supplied through the constructor or through the setter.
 */
package com.zennolor.ACCsmart.comm.request.body;

import com.zennolor.ACCsmart.comm.request.entity.ConsentPreferenceParameter;

import java.util.ArrayList;

public class ConsentPreferenceStatusV2RequestEntity {

    private ArrayList<ConsentPreferenceParameter> consentPreferenceList;

    /**
     * Leaves consentPreferenceList null; it stays null until setConsentPreferenceList is called.
     */
    public ConsentPreferenceStatusV2RequestEntity() {

    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up in
     * this body.
     */
    public ConsentPreferenceStatusV2RequestEntity(
        final ArrayList<ConsentPreferenceParameter> consentPreferenceList) {
        this.consentPreferenceList = consentPreferenceList;
    }

    public ArrayList<ConsentPreferenceParameter> getConsentPreferenceList() {
        return consentPreferenceList;
    }

    public void setConsentPreferenceList(
        final ArrayList<ConsentPreferenceParameter> consentPreferenceList) {
        this.consentPreferenceList = consentPreferenceList;
    }

}
