/*
 * Holds four Integer IDs chosen for a size simulation: type, installation place, shape and area
 * band. The class only stores them, giving them no meaning and doing no range check.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 *
 * サイズシミュレーション設定
 *
 */
public class SimulationSettings {

    /**
     * タイプID
     */
    private Integer devPositionTypeId;

    /** 設置場所ID */
    private Integer positionId;

    /** 形ID */
    private Integer shapeId;

    /** 面積帯ID */
    private Integer widthId;


    /**
     * タイプID を取得します。
     */
    public Integer getDevPositionTypeId() {
        // An Integer, so null means nothing was chosen; unboxing it without a check throws
        // NullPointerException.
        return devPositionTypeId;
    }

    /**
     * 設置場所ID を取得します。
     */
    public Integer getPositionId() {
        return positionId;
    }

    /**
     * 形ID を取得します。
     */
    public Integer getShapeId() {
        return shapeId;
    }

    /**
     * 面積帯ID を取得します。
     */
    public Integer getWidthId() {
        return widthId;
    }

    /**
     * タイプID を設定します。
     */
    public void setDevPositionTypeId(Integer devPositionTypeId) {
        this.devPositionTypeId = devPositionTypeId;
    }

    /**
     * 設置場所ID を設定します。
     */
    public void setPositionId(Integer positionId) {
        this.positionId = positionId;
    }

    /**
     * 形ID を設定します。
     */
    public void setShapeId(Integer shapeId) {
        this.shapeId = shapeId;
    }

    /**
     * 面積帯ID を設定します。
     */
    public void setWidthId(Integer widthId) {
        this.widthId = widthId;
    }
}
