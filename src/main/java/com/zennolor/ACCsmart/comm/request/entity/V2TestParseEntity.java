/*
 * Groups a manufacture number, product number, type, url and version for one record, storing each
 * value exactly as given. All five fields are object types, so each starts null. Because type is
 * an Integer rather than an int, an absent type can be told apart from 0, but callers must
 * null-check it before unboxing.
 */
package com.zennolor.ACCsmart.comm.request.entity;

public class V2TestParseEntity {

    private String manufactureNo;
    private String productNo;
    private Integer type;
    /**
     * Url and version are kept as raw strings; nothing here parses or checks their format.
     */
    private String url;
    private String version;

    public String getManufactureNo() {
        return manufactureNo;
    }

    public String getProductNo() {
        return productNo;
    }

    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setManufactureNo(String manufactureNo) {
        this.manufactureNo = manufactureNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
