/*
 * Pairs a text id with its text content, each held as a string with a plain getter and setter.
 */
package com.zennolor.ACCsmart.comm.request.entity;

public class StringByLanguageIdEntity {

    private String stringId;

    private String stringContent;

    public String getStringContent() {
        return stringContent;
    }

    public String getStringId() {
        return stringId;
    }

    public void setStringContent(String stringContent) {
        this.stringContent = stringContent;
    }

    public void setStringId(String stringId) {
        this.stringId = stringId;
    }
}
