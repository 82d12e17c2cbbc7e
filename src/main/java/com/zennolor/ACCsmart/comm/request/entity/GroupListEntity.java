/*
 * Holds one response about device groups: a list of GroupEntity objects, a group count,
 * A2wStatusEntity and IaqStatusEntity objects and a boolean flag, all simply stored and returned.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import java.util.ArrayList;

public class GroupListEntity
{
    private A2wStatusEntity a2wStatus;
    /**
     * Set apart from groupList; nothing here keeps it equal to groupList.size(), so a count of 3
     * can sit beside a list of 2.
     */
    private int groupCount;
    private ArrayList<GroupEntity> groupList;
    private IaqStatusEntity iaqStatus;
    /**
     * Primitive, so it reads false until set, while the object fields read null.
     */
    private boolean uiFlg;

    public A2wStatusEntity getA2wStatus() {
        return this.a2wStatus;
    }

    public int getGroupCount() {
        return this.groupCount;
    }

    public ArrayList<GroupEntity> getGroupList() {
        return this.groupList;
    }

    public IaqStatusEntity getIaqStatus() {
        return this.iaqStatus;
    }

    public boolean isUiFlg() {
        return this.uiFlg;
    }

    public void setA2wStatus(A2wStatusEntity a2wStatus) {
        this.a2wStatus = a2wStatus;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public void setGroupList(ArrayList<GroupEntity> groupList) {
        this.groupList = groupList;
    }

    public void setIaqStatus(IaqStatusEntity iaqStatus) {
        this.iaqStatus = iaqStatus;
    }

    public void setUiFlg(boolean uiFlg) {
        this.uiFlg = uiFlg;
    }
}
