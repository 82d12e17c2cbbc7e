/*
 * Request body naming the group to delete by its Integer id, null until set.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 *
 * グループ削除。
 *
 */
public class GroupDelete {

    /** グループID */
    private Integer groupId;

    /**
     * グループID を設定します。
     */
    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }
}
