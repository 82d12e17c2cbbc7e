package com.zennolor.ACCsmart.comm.request.entity;

/**
 * One row of the pair list: a pairing and the group it is shown under.
 */
public class PairListEntity {
    private PairingEntity pairingEntity;
    private String groupName;
    private Integer groupId;

    public PairingEntity getPairingEntity() {
        return pairingEntity;
    }

    public void setPairingEntity(PairingEntity pairingEntity) {
        this.pairingEntity = pairingEntity;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }
}
