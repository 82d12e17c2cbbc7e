package com.zennolor.ACCsmart.comm.request.entity;

import java.io.Serializable;

/**
 * Entity of green Agreement
 *
 */
public class AgreementDocumentsV2SingleEntity implements Serializable {

    /**
     * Restore ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * type is kept as text. getTypeInteger gives its numeric form on demand.
     */
    private String type;
    private String version;
    private String content;

    public AgreementDocumentsV2SingleEntity() {
    }

    public AgreementDocumentsV2SingleEntity(String type, String version, String content) {
        this.type = type;
        this.version = version;
        this.content = content;
    }

    /**
     * Get Agreement Document
     * @return Agreement Document
     */
    public String getContent() {
        return content;
    }

    /**
     * Get Agreement Type
     * @return Agreement Type
     */
    public String getType() {
        return type;
    }

    /**
     * Get Agreement Type as a number
     * @return Agreement Type, or null if it is missing or not a number
     */
    public Integer getTypeInteger() {
        // A missing or non-numeric type yields null rather than an exception. For example, "2"
        // gives 2, while "abc" or "" gives null.
        if (type == null) {
            return null;
        }
        try {
            return Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Get Agreement Version
     * @return Agreement Version
     */
    public String getVersion() {
        return version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeInteger(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
