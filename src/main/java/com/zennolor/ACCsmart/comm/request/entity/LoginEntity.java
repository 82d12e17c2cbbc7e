package com.zennolor.ACCsmart.comm.request.entity;

/**
 * Reply of the login request: the account's external user id, its language id and client id.
 */
public class LoginEntity {
    /** External user id, stored as the current account. */
    private String extUsrId;
    /** Language id of the account. */
    private int language;
    /** Client id; may be empty. */
    private String clientId;

    public String getExtUsrId() {
        return extUsrId;
    }

    public int getLanguage() {
        return language;
    }

    public String getClientId() {
        return clientId;
    }
}
