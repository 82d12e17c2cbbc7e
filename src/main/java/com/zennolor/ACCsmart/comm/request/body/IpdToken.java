/*
 * Holds the two strings for a token request, an IdP token and a device token, as a plain getter
 * and setter holder; both stay null until set.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 *
 * IDpトークン。(リクエスト パラメータ)
 *
 */
public class IpdToken {

    /**
     * IDpトークン
     */
    private String idpToken;

    /** デバイストークン */
    private String deviceToken;

    /**
     *　デバイストークン を取得します。
     */
    public String getDeviceToken() {
        // Returns null if setDeviceToken was never called.
        return deviceToken;
    }

    /**
     * IDpトークン を取得します。
     */
    public String getIdpToken() {
        return idpToken;
    }

    /**
     * デバイストークン を設定します。
     */
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * IDpトークン を設定します。
     */
    public void setIdpToken(String idpToken) {
        this.idpToken = idpToken;
    }


}
