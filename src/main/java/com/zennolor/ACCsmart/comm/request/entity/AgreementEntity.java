/*
 * Holds one agreement document's text, content type, link, country and update time, plus a flag
 * for whether its button was clicked. Every field is set and read through plain accessors with no
 * checks.
 */
package com.zennolor.ACCsmart.comm.request.entity;

/**
 * Agreement Document Entity
 */
public class AgreementEntity {
    /**
     * is clicked
     */
    private boolean buttonFlg;
    /**
     * document content
     */
    private String content;
    /**
     * content type
     */
    private String contentType;
    /**
     * content url
     */
    private String contentUrl;
    /**
     * country
     */
    private String country;
    /**
     * update time
     */
    private String updateDate;

    /**
     * Content, content type, URL and country all start null and are returned exactly as they were
     * stored.
     */
    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Returns the update time as the raw string it was set with; nothing here parses or checks it.
     */
    public String getUpdateDate() {
        return updateDate;
    }

    //true: clicked
    //false: not clicked
    public boolean isButtonFlg() {
        return buttonFlg;
    }

    /**
     * buttonFlg starts false, so a new entity counts as not clicked until this is called with
     * true.
     */
    public void setButtonFlg(boolean buttonFlg) {
        this.buttonFlg = buttonFlg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
