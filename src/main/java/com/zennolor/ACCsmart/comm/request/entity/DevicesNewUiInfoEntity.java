/*
 * Pairs two linked lists for a device listing, one of NoPairDeviceInfoEntity items and one of
 * PairInfoEntity items, stored and returned by reference.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import java.util.LinkedList;

public class DevicesNewUiInfoEntity {
    /**
     * Elements are NoPairDeviceInfoEntity objects, as the declared type shows; the field and its
     * setter take the LinkedList class, so callers cannot pass another List.
     */
    private LinkedList<NoPairDeviceInfoEntity> pairDeviceInfoEntities;
    private LinkedList<PairInfoEntity> pairInfoEntities;

    public LinkedList<NoPairDeviceInfoEntity> getPairDeviceInfoEntities() {
        return pairDeviceInfoEntities;
    }

    public LinkedList<PairInfoEntity> getPairInfoEntities() {
        return pairInfoEntities;
    }

    public void setPairDeviceInfoEntities(LinkedList<NoPairDeviceInfoEntity> pairDeviceInfoEntities) {
        this.pairDeviceInfoEntities = pairDeviceInfoEntities;
    }

    public void setPairInfoEntities(LinkedList<PairInfoEntity> pairInfoEntities) {
        this.pairInfoEntities = pairInfoEntities;
    }
}
