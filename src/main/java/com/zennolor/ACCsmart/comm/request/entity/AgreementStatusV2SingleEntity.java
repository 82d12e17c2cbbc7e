package com.zennolor.ACCsmart.comm.request.entity;

import java.io.Serializable;

/**
 * Entity of green Agreement
 *
 */
public class AgreementStatusV2SingleEntity implements Serializable {

    /**
     * Restore ID
     */
    public static final long serialVersionUID = 1L;

    /**
     * Fields are public, so callers may assign them directly, bypassing the setters. Here type is
     * an Integer, while AgreementDocumentsV2SingleEntity keeps it as text.
     */
    public Integer type;
    public String version;

    public AgreementStatusV2SingleEntity() {
    }

    public AgreementStatusV2SingleEntity(Integer type, String version) {
        this.type = type;
        this.version = version;
    }

    /**
     * Get Agreement Type
     * @return Agreement Type
     */
    public Integer getType() {
        return type;
    }

    /**
     * Get Agreement Version
     * @return Agreement Version
     */
    public String getVersion() {
        return version;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
