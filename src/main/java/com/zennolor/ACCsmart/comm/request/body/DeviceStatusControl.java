/*
 * Holds one air-conditioner control request while it is being prepared. It carries the request
 * body to send and a DeviceStatusEntity kept as a backup. It also holds loose settings:
 * temperature, mode, swing, fan speed, nanoe, iAutoX and summerHouse. Flags record feature
 * changes, a control error and a hasChanged state. Callers fill it through setters and read it
 * back through getters, and no method checks or links the values, so keeping the backup, the body
 * and the loose settings consistent is up to the caller. clone gives a copy whose backup and body
 * are separate objects, so one copy can be edited while the other is kept.
 */
package com.zennolor.ACCsmart.comm.request.body;

import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;

/**
 *
 * エアコンの制御内容。
 *
 */
public class DeviceStatusControl implements Cloneable {

    /** アドバンス設定制御フラグ */
    private boolean isAdvancedSettingControl = false;

    /** ゾーンダンパー制御フラグ */
    private boolean isZoneDamperControl = false;

    /** 制御エラーフラグ */
    private boolean noCtrlErr = true;

    /** 単一搭載nanoeG の設定値を変えたかどうかのフラグ */
    private boolean nanoEStandAlone = false;

    /** 物干しモードの設定値を変えたかどうかのフラグ */
    private boolean isClothesDrying = false;

    /** 状態監視リクエスト非同期処理の実行フラグ */
    private boolean hasChanged;

    /** 機器状態(エアコン情報)のバックアップ */
    private DeviceStatusEntity deviceStatusBackup;

    /** エアコン制御内容 */
    private DeviceStatusControlBody deviceStatusControlBody;

    /** 室内機のモード */
    private String deviceType;

    /** 設定温度 */
    private Float temperatureSet;

    /** エアコンの動作 */
    private Integer operationMode;

    /** 上下風向 */
    private Integer airSwingUD;

    /** 左右風向 */
    private Integer airSwingLR;

    /** 風量 */
    private Integer fanSpeed;

    /** nanoe状態 */
    private Boolean nanoe;

    /** iauto */
    private Boolean iAutoX;

    /** summerhouse */
    private Integer summerHouse;


    /*
     * (非 Javadoc)
     *
     * @see java.lang.Object#clone()
     */
    @Override
    public DeviceStatusControl clone() {

        // Stays null only if Object#clone throws; the null check below then skips the field copies
        // and null is returned.
        DeviceStatusControl deviceStatusControl = null;

        // Object#clone を実行する
        try {
            // Object#clone copies every field by reference: the primitive flags and the immutable
            // Boolean, Integer, Float and String values can be shared, but the backup and body
            // references still point at this object's instances until they are replaced below.
            // Because the class implements Cloneable, this call does not throw
            // CloneNotSupportedException.
            deviceStatusControl = (DeviceStatusControl) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cloneable を実装しているのでありえない。
        }

        // Runs the field copies only when the shallow copy succeeded.
        if (deviceStatusControl != null) {
            // フィールドのクローン

            if (deviceStatusBackup != null) {
                // Replaces the shared reference with the backup's own clone, so the copy holds a
                // different DeviceStatusEntity object than this one; a null backup stays null in
                // the copy.
                deviceStatusControl.deviceStatusBackup = deviceStatusBackup.clone();
            }

            if (deviceStatusControlBody != null) {
                // DeviceStatusControlBody.clone also clones its ParametersEntity, but that clone
                // keeps the zone list by reference. Example: after b = a.clone(),
                // b.getDeviceStatusControlBody() != a.getDeviceStatusControlBody(), yet
                // b.getDeviceStatusControlBody().getParameters().getZoneParameters() returns the
                // same List as a's.
                deviceStatusControl.deviceStatusControlBody = deviceStatusControlBody.clone();
            }
        }

        return deviceStatusControl;
    }

    /**
     * 左右風向を取得します。
     */
    public Integer getAirSwingLR() {
        return airSwingLR;
    }

    /**
     * 上下風向を取得します。
     */
    public Integer getAirSwingUD() {
        return airSwingUD;
    }

    /**
     * 機器状態(エアコン情報)のバックアップ を取得します。
     */
    public DeviceStatusEntity getDeviceStatusBackup() {
        return deviceStatusBackup;
    }

    /**
     * エアコン制御内容 を取得します。
     */
    public DeviceStatusControlBody getDeviceStatusControlBody() {
        return deviceStatusControlBody;
    }

    /**
     * 室内機のモード を取得します。
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * 風量を取得します。
     */
    public Integer getFanSpeed() {
        return fanSpeed;
    }

    /**
     * 状態監視リクエスト非同期処理の実行フラグ を取得します。
     */
    public boolean getHasChanged() {
        // A primitive with no initializer, so it reads false until setHasChanged(true) is called.
        return hasChanged;
    }

    /**
     * nanoe状態 を取得します。
     */
    public Boolean getNanoe() {
        // A Boolean, so it is null when unset, unlike the Integer nanoe in
        // DeviceStatusControlBody.ParametersEntity; unboxing a null result into boolean throws
        // NullPointerException.
        return nanoe;
    }

    /**
     * エアコンの動作 を取得します。
     */
    public Integer getOperationMode() {
        return operationMode;
    }

    /**
     * summerhouse を取得します。
     */
    public Integer getSummerHouse() {
        return summerHouse;
    }

    /**
     * 設定温度 を取得します。
     */
    public Float getTemperatureSet() {
        // May be null when no temperature has been set; callers that unbox it to float must check
        // first.
        return temperatureSet;
    }

    /**
     * iauto を取得します。
     */
    public Boolean getiAutoX() {
        return iAutoX;
    }

    /**
     * アドバンス設定制御フラグ を取得します。
     */
    public boolean isAdvancedSettingControl() {
        // Like the zone damper, nanoe stand-alone and clothes-drying flags, this starts as false
        // and changes only through its setter.
        return isAdvancedSettingControl;
    }

    /**
     * 物干しモードの設定値を変えたかどうかのフラグ を取得します。
     */
    public boolean isClothesDrying() {
        return isClothesDrying;
    }

    /**
     * 単一搭載nanoeG の設定値を変えたかどうかのフラグ を取得します。
     */
    public boolean isNanoEStandAlone() {
        return nanoEStandAlone;
    }

    /**
     * 制御エラーフラグ を取得します。
     */
    public boolean isNoCtrlErr() {
        // Starts as true, so a fresh object reports no control error until setNoCtrlErr(false) is
        // called.
        return noCtrlErr;
    }

    /**
     * ゾーンダンパー制御フラグ を取得します。
     */
    public boolean isZoneDamperControl() {
        return isZoneDamperControl;
    }

    /**
     * アドバンス設定制御フラグ を設定します。
     */
    public void setAdvancedSettingControl(boolean isAdvancedSettingControl) {
        this.isAdvancedSettingControl = isAdvancedSettingControl;
    }

    /**
     * 左右風向を設定します。
     */
    public void setAirSwingLR(Integer airSwingLR) {
        this.airSwingLR = airSwingLR;
    }

    /**
     * 上下風向を設定します。
     */
    public void setAirSwingUD(Integer airSwingUD) {
        this.airSwingUD = airSwingUD;
    }

    /**
     * 物干しモードの設定値を変えたかどうかのフラグ を設定します。
     */
    public void setClothesDrying(boolean isClothesDrying) {
        this.isClothesDrying = isClothesDrying;
    }

    /**
     * 機器状態(エアコン情報)のバックアップ を設定します。
     */
    public void setDeviceStatusBackup(DeviceStatusEntity deviceStatusBackup) {
        // Stores the caller's object itself; only clone makes a separate copy, so later changes to
        // the passed entity show through this getter too.
        this.deviceStatusBackup = deviceStatusBackup;
    }

    /**
     * エアコン制御内容 を設定します。
     */
    public void setDeviceStatusControlBody(DeviceStatusControlBody deviceStatusControlBody) {
        // Same ownership as the backup: the passed body is kept by reference and edits to it after
        // this call are visible here.
        this.deviceStatusControlBody = deviceStatusControlBody;
    }

    /**
     * 室内機のモード を設定します。
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * 風量を設定します。
     */
    public void setFanSpeed(Integer fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    /**
     * 状態監視リクエスト非同期処理の実行フラグ を設定します。
     */
    public void setHasChanged(boolean hasChanged) {
        this.hasChanged = hasChanged;
    }

    /**
     * 単一搭載nanoeG の設定値を変えたかどうかのフラグ を設定します。
     */
    public void setNanoEStandAlone(boolean nanoEStandAlone) {
        this.nanoEStandAlone = nanoEStandAlone;
    }

    /**
     * nanoe状態 を設定します。
     */
    public void setNanoe(Boolean nanoe) {
        this.nanoe = nanoe;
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
     * summerhouse を設定します。
     */
    public void setSummerHouse(Integer summerHouse) {
        this.summerHouse = summerHouse;
    }

    /**
     * 設定温度 を設定します。
     */
    public void setTemperatureSet(Float temperatureSet) {
        this.temperatureSet = temperatureSet;
    }

    /**
     * ゾーンダンパー制御フラグ を設定します。
     */
    public void setZoneDamperControl(boolean isZoneDamperControl) {
        this.isZoneDamperControl = isZoneDamperControl;
    }

    /**
     * iauto を設定します。
     */
    public void setiAutoX(Boolean iAutoX) {
        this.iAutoX = iAutoX;
    }

}
