package com.zennolor.ACCsmart.comm.request.entity;

/**
 * Consent preference parameter
 */
public class ConsentPreferenceParameter {

    /**
     * type
     */
    private Integer type;

    /**
     * Agreement version
     */
    private String version;

    /**
     * Agreement flag
     */
    private boolean consentFlg;

    /**
     * Constructor
     */
    public ConsentPreferenceParameter() {

    }

    /**
     * Constructor
     *
     * @param type type
     * @param version Agreement version
     */
    public ConsentPreferenceParameter(Integer type, String version) {
        // consentFlg is not set here and stays false until setConsentFlg is called.
        this.type = type;
        this.version = version;
    }

    /**
     * isAgreed
     *
     * @return true if agreed
     */
    public boolean getConsentFlg() {
        // A primitive, so it reads false when never set, and false cannot be told apart from an
        // explicit refusal.
        return consentFlg;
    }

    /**
     * getType
     *
     * @return Agreement type
     */
    public Integer getType() {
        return type;
    }

    /**
     * getVersion
     *
     * @return version
     */
    public String getVersion() {
        return version;
    }

    public void setConsentFlg(boolean consentFlg) {
        this.consentFlg = consentFlg;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
