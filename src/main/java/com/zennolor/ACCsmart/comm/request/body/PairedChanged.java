/*
 * Carries a pairing ID and a new pairing name for changing an existing pairing; a plain holder
 * whose fields stay null until set.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 *
 * 変更連携
 *
 */
public class PairedChanged {

    /**
     * 連携ID
     */
    private String pairingId;

    /** 連携名 */
    private String pairingName;

    /**
     * 連携ID を取得します。
     */
    public String getPairingId() {
        return pairingId;
    }

    /**
     * 連携名 を取得します。
     */
    public String getPairingName() {
        return pairingName;
    }

    /**
     * 連携ID を設定します。
     */
    public void setPairingId(String pairingId) {
        this.pairingId = pairingId;
    }

    /**
     * 連携名 を設定します。
     */
    public void setPairingName(String pairingName) {
        this.pairingName = pairingName;
    }
}
