/*
 * Forms the body of an air-conditioner control request: a device GUID plus a nested
 * ParametersEntity holding the setting values. Those values cover operation mode, temperature,
 * fan, swing, eco, nanoe, cleaning and fireplace options, and a list of zone entries. Every value
 * is a boxed number, a String or a List, so any field left unset stays null. The Gson
 * SerializedName annotation fixes the JSON key used for the iAuto field. clone on the outer class
 * also clones the parameters object, while ParametersEntity.clone is a plain field copy that
 * leaves the zone list shared.
 */
package com.zennolor.ACCsmart.comm.request.body;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *
 * エアコン制御内容。(リクエスト パラメータ)
 *
 */
public class DeviceStatusControlBody implements Cloneable {

    /**
     *
     * エアコン制御パラメータ
     *
     */
    public static class ParametersEntity implements Cloneable {

        /** nanoe状態 */
        private Integer nanoe;

        /** iauto */
        @SerializedName("iAuto")
        private Integer iAuto;

        /** エコナビ */
        private Integer ecoNavi;

        /** 内部クリーン */
        private Integer insideCleaning;

        /** 設定温度 */
        private Float temperatureSet;

        /** エアコンの動作 */
        private Integer operationMode;

        /** 風量自動モード */
        private Integer fanAutoMode;

        /** 上下風向 */
        private Integer airSwingUD;

        /** 左右風向 */
        private Integer airSwingLR;

        /** ECO運転モード */
        private Integer ecoMode;

        /** 風量 */
        private Integer fanSpeed;

        /** ECO機能データ */
        private Integer ecoFunctionData;

        /** 運転 */
        private Integer operate;

        /** fireplace */
        private Integer fireplace;

        /** ゾーンダンパー リスト */
        private List<DevZone> zoneParameters;


        /*
         * (非 Javadoc)
         *
         * @see java.lang.Object#clone()
         */
        @Override
        public ParametersEntity clone() {

            // Stays null only if Object#clone throws, which it does not for this Cloneable class,
            // so callers receive a non-null copy.
            ParametersEntity parameters = null;

            // Object#clone を実行する
            try {
                // Field-by-field copy: the Integer and Float values are immutable and can be
                // shared, but zoneParameters is copied as a reference, so the copy and the
                // original use one List and the same DevZone objects; adding to or removing from
                // either list shows in both.
                parameters = (ParametersEntity) super.clone();
            } catch (CloneNotSupportedException e) {
                // Cloneable を実装しているのでありえない。
            }

            return parameters;
        }

        /**
         * 左右風向 を取得します。
         */
        public Integer getAirSwingLR() {
            return airSwingLR;
        }

        /**
         * 上下風向 を取得します。
         */
        public Integer getAirSwingUD() {
            return airSwingUD;
        }

        /**
         * ECO機能データ を取得します。
         */
        public Integer getEcoFunctionData() {
            return ecoFunctionData;
        }

        /**
         * ECO運転モード を取得します。
         */
        public Integer getEcoMode() {
            return ecoMode;
        }

        /**
         * エコナビ を取得します。
         */
        public Integer getEcoNavi() {
            return ecoNavi;
        }

        /**
         * 風量自動モード を取得します。
         */
        public Integer getFanAutoMode() {
            return fanAutoMode;
        }

        /**
         * 風量 を取得します。
         */
        public Integer getFanSpeed() {
            return fanSpeed;
        }

        /**
         * fireplace を取得します。
         */
        public Integer getFireplace() {
            return fireplace;
        }

        /**
         * iauto を取得します。
         */
        public Integer getIAuto() {
            // The getter name uses an upper-case I; the JSON key comes from the SerializedName
            // annotation on the field, not from this method name.
            return iAuto;
        }

        /**
         * 内部クリーン を取得します。
         */
        public Integer getInsideCleaning() {
            return insideCleaning;
        }

        /**
         * nanoe状態 を取得します。
         */
        public Integer getNanoe() {
            return nanoe;
        }

        /**
         * 運転 を取得します。
         */
        public Integer getOperate() {
            // Like the other Integer settings, this holds whatever code the caller set, with no
            // range check, and null when unset.
            return operate;
        }

        /**
         * エアコンの動作 を取得します。
         */
        public Integer getOperationMode() {
            return operationMode;
        }

        /**
         * 設定温度 を取得します。
         */
        public Float getTemperatureSet() {
            // Held as Float rather than Integer, so fractional temperatures can be stored; null
            // when not set.
            return temperatureSet;
        }

        /**
         * ゾーンダンパー リスト を取得します。
         */
        public List<DevZone> getZoneParameters() {
            // Returns the stored list itself, not a copy, so changes made through it alter this
            // object and any clone that shares the list.
            return zoneParameters;
        }

        /**
         * 左右風向 を設定します。
         */
        public void setAirSwingLR(Integer airSwingLR) {
            this.airSwingLR = airSwingLR;
        }

        /**
         * 上下風向 を設定します。
         */
        public void setAirSwingUD(Integer airSwingUD) {
            this.airSwingUD = airSwingUD;
        }

        /**
         * ECO機能データ を設定します。
         */
        public void setEcoFunctionData(Integer ecoFunctionData) {
            this.ecoFunctionData = ecoFunctionData;
        }

        /**
         * ECO運転モード を設定します。
         */
        public void setEcoMode(Integer ecoMode) {
            this.ecoMode = ecoMode;
        }

        /**
         * エコナビ を設定します。
         */
        public void setEcoNavi(Integer ecoNavi) {
            this.ecoNavi = ecoNavi;
        }

        /**
         * 風量自動モード を設定します。
         */
        public void setFanAutoMode(Integer fanAutoMode) {
            this.fanAutoMode = fanAutoMode;
        }

        /**
         * 風量 を設定します。
         */
        public void setFanSpeed(Integer fanSpeed) {
            this.fanSpeed = fanSpeed;
        }

        /**
         * fireplace を設定します。
         */
        public void setFireplace(Integer fireplace) {
            this.fireplace = fireplace;
        }

        /**
         * iauto を設定します。
         */
        public void setIAuto(Integer iAuto) {
            this.iAuto = iAuto;
        }

        /**
         * 内部クリーン を設定します。
         */
        public void setInsideCleaning(Integer insideCleaning) {
            this.insideCleaning = insideCleaning;
        }

        /**
         * nanoe状態 を設定します。
         */
        public void setNanoe(Integer nanoe) {
            this.nanoe = nanoe;
        }

        /**
         * 運転 を設定します。
         */
        public void setOperate(Integer operate) {
            this.operate = operate;
        }

        /**
         * エアコンの動作 を設定します。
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

        /**
         * ゾーンダンパー リスト を設定します。
         */
        public void setZoneParameters(List<DevZone> zoneParameters) {
            // Keeps the caller's list reference; a later clone of this object still points at this
            // same list.
            this.zoneParameters = zoneParameters;
        }
    }


    /**
     * エアコン機器GUID
     */
    private String deviceGuid;

    /**
     * エアコン制御パラメータ
     */
    private ParametersEntity parameters;


    /*
     * (非 Javadoc)
     *
     * @see java.lang.Object#clone()
     */
    @Override
    public DeviceStatusControlBody clone() {
        // Stays null only if Object#clone throws; the null check below then skips the nested copy.
        DeviceStatusControlBody deviceStatusControlBody = null;

        // Object#clone を実行する
        try {
            // Shallow copy first: deviceGuid is an immutable String and can be shared, but
            // parameters still points at this object's ParametersEntity until replaced below.
            deviceStatusControlBody = (DeviceStatusControlBody) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cloneable を実装しているので有り得ない。
        }

        if (deviceStatusControlBody != null) {
            // フィールドのクローン

            if (parameters != null) {
                // Gives the copy its own ParametersEntity; a null parameters field stays null.
                // Example: after c = body.clone(), c.getParameters().setFanSpeed(3) leaves
                // body.getParameters().getFanSpeed() unchanged, but
                // c.getParameters().getZoneParameters().add(z) also adds z to body's list.
                deviceStatusControlBody.parameters = parameters.clone();
            }
        }

        return deviceStatusControlBody;
    }

    /**
     * エアコン機器GUID を取得します。
     */
    public String getDeviceGuid() {
        return deviceGuid;
    }

    /**
     * エアコン制御パラメータ を取得します。
     */
    public ParametersEntity getParameters() {
        // Returns the live nested object, so callers can edit the parameters in place through it.
        return parameters;
    }

    /**
     * エアコン機器GUID を設定します。
     */
    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    /**
     * エアコン制御パラメータ を設定します。
     */
    public void setParameters(ParametersEntity parameters) {
        // Stores the reference as given; the object passed in and this body then share one
        // ParametersEntity.
        this.parameters = parameters;
    }
}
