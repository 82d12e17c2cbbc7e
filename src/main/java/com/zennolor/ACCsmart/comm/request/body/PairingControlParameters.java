/*
 * Holds the run state, operation mode and set temperature for controlling a paired air
 * conditioner, the same three values as PairStatusControlBody.PairParametersEntity, but without
 * clone support.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 *
 * 連携エアコン制御内容
 *
 */
public class PairingControlParameters {

    /**
     * 運転
     */
    private Integer operate;

    /** 運転モード */
    private Integer operationMode;

    /** 設定温度 */
    private Float temperatureSet;

    /**
     * 運転 を取得します。
     */
    public Integer getOperate() {
        return operate;
    }

    /**
     * 運転モード を取得します。
     */
    public Integer getOperationMode() {
        return operationMode;
    }

    /**
     * 設定温度 を取得します。
     */
    public Float getTemperatureSet() {
        // A Float, so fractional temperatures can be stored; null until set.
        return temperatureSet;
    }

    /**
     * 運転 を設定します。
     */
    public void setOperate(Integer operate) {
        this.operate = operate;
    }

    /**
     * 運転モード を設定します。
     */
    public void setOperationMode(Integer operationMode) {
        this.operationMode = operationMode;
    }

    /**
     * 設定温度 を設定します。
     */
    public void setTemperatureSet(Float temperatureSet) {
        this.temperatureSet = temperatureSet;
    }
}
