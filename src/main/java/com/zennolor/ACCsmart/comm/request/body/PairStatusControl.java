/*
 * Holds a control request for a paired device. It carries the request body to send, a
 * PairedStatusEntity kept as a backup, and the temperature, operation mode and unit type. It also
 * carries flags for a control error and for hasChanged. It follows the same pattern as
 * DeviceStatusControl with fewer settings, and clone likewise gives the copy its own backup and
 * body objects so one can be edited while the other is kept.
 */
package com.zennolor.ACCsmart.comm.request.body;

import com.zennolor.ACCsmart.comm.request.entity.PairedStatusEntity;

/**
 *
 * 連携機器の制御内容。
 *
 */
public class PairStatusControl implements Cloneable {

    /** 制御エラーフラグ */
    private boolean noCtrlErr = true;

    /** 状態監視リクエスト非同期処理の実行フラグ */
    private boolean hasChanged;

    /** 連携機器の機器状態のバックアップ */
    private PairedStatusEntity pairStatusBackup;

    /** 連携機器制御内容 */
    private PairStatusControlBody pairStatusControlBody;

    /** 室内機のモード */
    private String deviceType;

    /** 設定温度 */
    private Float temperatureSet;

    /** エアコンの動作 */
    private Integer operationMode;

    /*
     * (非 Javadoc)
     *
     * @see java.lang.Object#clone()
     */
    @Override
    public PairStatusControl clone() {

        // Stays null only if Object#clone throws, which it does not for this Cloneable class.
        PairStatusControl pairStatusControl = null;

        // Object#clone を実行する
        try {
            // The shallow copy shares deviceType, temperatureSet and operationMode, which are
            // immutable; the backup and body references are replaced below.
            pairStatusControl = (PairStatusControl) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cloneable を実装しているのでありえない。
        }

        if (pairStatusControl != null) {
            // フィールドのクローン

            if (pairStatusBackup != null) {
                // The copy gets its own PairedStatusEntity from that type's clone; a null backup
                // stays null.
                pairStatusControl.pairStatusBackup = pairStatusBackup.clone();
            }

            if (pairStatusControlBody != null) {
                // PairStatusControlBody.clone also clones its parameters, which hold only
                // immutable values, so the copy's body can be changed through its setters without
                // touching this one.
                pairStatusControl.pairStatusControlBody = pairStatusControlBody.clone();
            }
        }

        return pairStatusControl;
    }

    /**
     * 室内機のモード を取得します。
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * 状態監視リクエスト非同期処理の実行フラグ を取得します。
     */
    public boolean getHasChanged() {
        // An uninitialised primitive, so it reads false until setHasChanged(true) is called.
        return hasChanged;
    }

    /**
     * エアコンの動作 を取得します。
     */
    public Integer getOperationMode() {
        return operationMode;
    }

    /**
     * 連携機器の機器状態のバックアップ を取得します。
     */
    public PairedStatusEntity getPairStatusBackup() {
        return pairStatusBackup;
    }

    /**
     * 連携機器制御内容 を取得します。
     */
    public PairStatusControlBody getPairStatusControlBody() {
        return pairStatusControlBody;
    }

    /**
     * 設定温度 を取得します。
     */
    public Float getTemperatureSet() {
        return temperatureSet;
    }

    /**
     * 制御エラーフラグ を取得します。
     */
    public boolean isNoCtrlErr() {
        // Starts as true and stays so until setNoCtrlErr(false) is called.
        return noCtrlErr;
    }

    /**
     * 室内機のモード を設定します。
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * 状態監視リクエスト非同期処理の実行フラグ を設定します。
     */
    public void setHasChanged(boolean hasChanged) {
        this.hasChanged = hasChanged;
    }

    /**
     * 制御エラーフラグ を設定します。
     */
    public void setNoCtrlErr(boolean noCtrlErr) {
        this.noCtrlErr = noCtrlErr;
    }

    /**
     * エアコンの動作 を設定します。
     */
    public void setOperationMode(Integer operationMode) {
        this.operationMode = operationMode;
    }

    /**
     * 連携機器の機器状態のバックアップ を設定します。
     */
    public void setPairStatusBackup(PairedStatusEntity pairStatusBackup) {
        this.pairStatusBackup = pairStatusBackup;
    }

    /**
     * 連携機器制御内容 を設定します。
     */
    public void setPairStatusControlBody(PairStatusControlBody pairStatusControlBody) {
        this.pairStatusControlBody = pairStatusControlBody;
    }

    /**
     * 設定温度 を設定します。
     */
    public void setTemperatureSet(Float temperatureSet) {
        this.temperatureSet = temperatureSet;
    }

}
