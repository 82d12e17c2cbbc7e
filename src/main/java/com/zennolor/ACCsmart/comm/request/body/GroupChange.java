/*
 * Request body for changing a group: the Integer id picks the group and the name is its new name;
 * both stay null until set.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 *
 * グループ変更。
 *
 */
public class GroupChange {

    /** グループID */
    private Integer groupId;

    /** グループ名 */
    private String groupName;

    /**
     * グループID を設定します。
     */
    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    /**
     * グループ名 を設定します。
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
