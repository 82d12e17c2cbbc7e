/*
 * Forms the body of a paired-device control request: a pairing ID and a nested
 * PairParametersEntity with the set temperature, run state and operation mode. clone on the outer
 * class clones the nested parameters too. Every field is a String, Integer or Float, all
 * immutable, so a clone shares no mutable state with its source.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 *
 * 連携機器制御内容。(リクエスト パラメータ)
 *
 */
public class PairStatusControlBody implements Cloneable {

    /**
     *
     * 連携機器制御パラメータ。
     *
     */
    public static class PairParametersEntity implements Cloneable {

        /** 設定温度 */
        private Float temperatureSet;

        /** 運転 */
        private Integer operate;

        /** 運転モード */
        private Integer operationMode;

        /*
         * (非 Javadoc)
         *
         * @see java.lang.Object#clone()
         */
        @Override
        public PairParametersEntity clone() {

            // Stays null only if Object#clone throws, which does not happen for a Cloneable class.
            PairParametersEntity pairParameters = null;

            // Object#clone を実行する
            try {
                // A field copy is enough here: all three fields are immutable boxed values, so a
                // setter called on the copy replaces its own reference and leaves the original as
                // it was.
                pairParameters = (PairParametersEntity) super.clone();
            } catch (CloneNotSupportedException e) {
                // Cloneable を実装しているので有り得ない。
            }

            return pairParameters;
        }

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


    /**
     * 連携GUID
     */
    private String pairingId;

    /**
     * 連携機器制御パラメータ
     */
    private PairParametersEntity pairingParameters;


    /*
     * (非 Javadoc)
     *
     * @see java.lang.Object#clone()
     */
    @Override
    public PairStatusControlBody clone() {
        PairStatusControlBody pairStatusControlBody = null;

        // Object#clone を実行する
        try {
            // pairingId is a String and can be shared; pairingParameters still points at this
            // object's parameters until the next step.
            pairStatusControlBody = (PairStatusControlBody) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cloneable を実装しているので有り得ない。
        }

        if (pairStatusControlBody != null) {
            // フィールドのクローン

            if (pairingParameters != null) {
                // Gives the copy its own parameters object; a null field stays null. Example:
                // after c = body.clone(), c.getPairingParameters().setOperate(0) leaves
                // body.getPairingParameters().getOperate() at its earlier value.
                pairStatusControlBody.pairingParameters = pairingParameters.clone();
            }
        }

        return pairStatusControlBody;
    }

    /**
     * 連携GUID を取得します。
     */
    public String getPairingId() {
        return pairingId;
    }

    /**
     * 連携機器制御パラメータ を取得します。
     */
    public PairParametersEntity getPairingParameters() {
        // Returns the live nested object, not a copy, so edits through it change this body.
        return pairingParameters;
    }

    /**
     * 連携GUID を設定します。
     */
    public void setPairingId(String pairingId) {
        this.pairingId = pairingId;
    }

    /**
     * 連携機器制御パラメータ を設定します。
     */
    public void setPairingParameters(PairParametersEntity pairingParameters) {
        this.pairingParameters = pairingParameters;
    }

}
