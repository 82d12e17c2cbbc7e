/*
 * Groups the shape options under one device position type, given as a boxed id and a name.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import java.util.ArrayList;

public class SimulationInfoEntity {

    /**
     * A boxed Integer, so it stays null until set.
     */
    private Integer devPositionTypeId;

    private String devPositionTypeName;

    /**
     * An ArrayList of shapes. It is null until set, and the getter returns the same instance.
     */
    private ArrayList<HouseShapeEntity> shapeList;

    public Integer getDevPositionTypeId() {
        return devPositionTypeId;
    }

    public String getDevPositionTypeName() {
        return devPositionTypeName;
    }

    public ArrayList<HouseShapeEntity> getShapeList() {
        return shapeList;
    }

    public void setDevPositionTypeId(Integer devPositionTypeId) {
        this.devPositionTypeId = devPositionTypeId;
    }

    public void setDevPositionTypeName(String devPositionTypeName) {
        this.devPositionTypeName = devPositionTypeName;
    }

    public void setShapeList(ArrayList<HouseShapeEntity> shapeList) {
        this.shapeList = shapeList;
    }
}
