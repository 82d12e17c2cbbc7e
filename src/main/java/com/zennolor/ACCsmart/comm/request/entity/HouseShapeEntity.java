/*
 * Describes one house shape by a nullable id, a name and a list of RacPositionEntity positions.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import java.util.ArrayList;

public class HouseShapeEntity {

    private Integer shapeId;
    private String shapeName;
    /**
     * The setter stores the caller's list itself, and the getter returns that same list. Changes
     * made through either reference are therefore seen by both.
     */
    private ArrayList<RacPositionEntity> positionList;

    public ArrayList<RacPositionEntity> getPositionList() {
        return positionList;
    }

    public Integer getShapeId() {
        return shapeId;
    }

    public String getShapeName() {
        return shapeName;
    }

    public void setPositionList(ArrayList<RacPositionEntity> positionList) {
        this.positionList = positionList;
    }

    public void setShapeId(Integer shapeId) {
        this.shapeId = shapeId;
    }

    public void setShapeName(String shapeName) {
        this.shapeName = shapeName;
    }
}
