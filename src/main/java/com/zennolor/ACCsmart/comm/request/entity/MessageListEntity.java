/*
 * Groups a list of MessageEntity records with an IaqStatusEntity and an A2wStatusEntity in one
 * mutable object; all three fields start null and pass through plain getters and setters.
 */
package com.zennolor.ACCsmart.comm.request.entity;

import java.util.List;

public class MessageListEntity{
    private IaqStatusEntity iaqStatus;
    private A2wStatusEntity a2wStatus;
    /**
     * The setter stores the list reference and the getter returns that same list, so changes made
     * through either are seen by this object.
     */
    private List<MessageEntity> messageList;

    public A2wStatusEntity getA2wStatus() {
        return a2wStatus;
    }

    public IaqStatusEntity getIaqStatus() {
        return iaqStatus;
    }

    public List<MessageEntity> getMessageList() {
        return messageList;
    }

    public void setA2wStatus(A2wStatusEntity a2wStatus) {
        this.a2wStatus = a2wStatus;
    }

    public void setIaqStatus(IaqStatusEntity iaqStatus) {
        this.iaqStatus = iaqStatus;
    }

    public void setMessageList(List<MessageEntity> messageList) {
        this.messageList = messageList;
    }
}
