/*
 * Login request body holding the login id, password, language id and client id, each set on its
 * own. Language comes in as an Integer or as a numeric string, and both setters write the same
 * field, so whichever runs last wins.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 *
 * ログイン。
 *
 */
public class Login {

    /** ログインID */
    private String loginId;

    /** パスワード */
    private String password;

    /** 言語ID */
    private Integer language;

    /** クライアントID */
    private String clientId;

    /**
     * ログインID を設定します。
     */
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    /**
     * パスワード を設定します。
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 言語ID を設定します。
     */
    public void setLanguage(Integer language) {
        this.language = language;
    }

    /**
     * 言語ID を文字列で設定します。数字でない文字列は NumberFormatException になります。
     */
    public void setLanguage(String language) {
        // For example, "2" stores 2 and "-1" stores -1, since Integer.valueOf accepts a leading
        // minus.
        this.language = Integer.valueOf(language);
    }

    /**
     * クライアントID を設定します。
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
