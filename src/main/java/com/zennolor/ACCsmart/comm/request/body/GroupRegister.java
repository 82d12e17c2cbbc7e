/*
 * Request body for creating a group; it carries only the name, no id.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 *
 * グループ登録。
 *
 */
public class GroupRegister {

    /** グループ名 */
    private String groupName;

    /**
     * グループ名 を設定します。
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
