/*
 * Pairs a nullable width id with its display name.
 */
package com.zennolor.ACCsmart.comm.request.entity;

public class HouseSizeEntity {

    private Integer widthId;
    private String widthName;

    public Integer getWidthId() {
        return widthId;
    }

    public String getWidthName() {
        return widthName;
    }

    public void setWidthId(Integer widthId) {
        this.widthId = widthId;
    }

    public void setWidthName(String widthName) {
        this.widthName = widthName;
    }
}
