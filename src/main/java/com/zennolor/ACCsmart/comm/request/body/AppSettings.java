/*
 * Request body carrying one language id, left null until setLanguage assigns it.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 *
 * アプリ設定(言語)。
 *
 */
public class AppSettings {

    /** 言語ID */
    private Integer language;

    /**
     * 言語ID を設定します。
     */
    public void setLanguage(Integer language) {
        this.language = language;
    }
}
