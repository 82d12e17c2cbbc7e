/*
 * Holds one position option: a boxed id, a name, and the list of width entries offered for it.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import java.util.ArrayList;

public class RacPositionEntity {
    private Integer positionId;

    private String positionName;

    /**
     * Typed as ArrayList rather than List, so the setter needs that concrete class. Null until
     * set.
     */
    private ArrayList<HouseSizeEntity> widthList;

    public Integer getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public ArrayList<HouseSizeEntity> getWidthList() {
        return widthList;
    }

    public void setPositionId(Integer positionId) {
        this.positionId = positionId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setWidthList(ArrayList<HouseSizeEntity> widthList) {
        this.widthList = widthList;
    }
}
