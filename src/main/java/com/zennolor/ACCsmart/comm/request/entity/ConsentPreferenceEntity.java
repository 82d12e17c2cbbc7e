/*
 * Carries a list of consent choices and an optional timestamp as one body object.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import java.util.ArrayList;

/**
 * Consent preference body entity
 */
public class ConsentPreferenceEntity {

    /**
     * Agreement parameter
     */
    private ArrayList<ConsentPreferenceParameter> consentPreferenceList;

    /**
     * timestamp
     */
    private Long timestamp;

    public ConsentPreferenceEntity() {
        // Starts with an empty list so entries can be added right away.
        this.consentPreferenceList = new ArrayList<>();
        // The timestamp stays null until one is given, so a body can leave it out.
        this.timestamp = null;
    }

    /**
     * Constructor
     *
     * @param consentPreferenceList agreement List
     * @param timestamp timestamp
     */
    public ConsentPreferenceEntity(
            ArrayList<ConsentPreferenceParameter> consentPreferenceList,
            Long timestamp) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show in this
        // body.
        this.consentPreferenceList = consentPreferenceList;
        this.timestamp = timestamp;
    }

    public ArrayList<ConsentPreferenceParameter> getConsentPreferenceList() {
        return consentPreferenceList;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setConsentPreferenceList(
            ArrayList<ConsentPreferenceParameter> consentPreferenceList) {
        this.consentPreferenceList = consentPreferenceList;
    }

    /**
     * The boxed Long lets callers set the timestamp back to null.
     */
    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
