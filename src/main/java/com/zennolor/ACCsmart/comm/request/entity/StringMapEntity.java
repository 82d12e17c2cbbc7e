/*
 * Holds a language id and a list of text ids.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import java.util.ArrayList;

public class StringMapEntity {

    private String languageId;

    private ArrayList<String> stringIdList;

    public String getLanguageId() {
        return languageId;
    }

    public ArrayList<String> getStringIdList() {
        return stringIdList;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    /**
     * Unlike the getter, this setter is named setStringList, yet it writes stringIdList.
     */
    public void setStringList(ArrayList<String> stringIdList) {
        this.stringIdList = stringIdList;
    }
}
