/*
 * Request body for deleting a pairing, identified by a String pairing id rather than an Integer.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 *
 * 削除連携
 *
 */
public class PairedDelete {

    /**
     * 連携ID
     */
    private String pairingId;

    /**
     * 連携ID を設定します。
     */
    public void setPairingId(String pairingId) {
        this.pairingId = pairingId;
    }
}
