/*
 * Request body naming one message to delete by Integer id; unlike the other bodies here, it also
 * has a getter.
 */
package com.zennolor.ACCsmart.comm.request.body;

/**
 *
 * メッセージ削除。
 *
 */
public class MessageDelete {

    /** メッセージID */
    private Integer messageId;

    /**
     * メッセージID を取得します。
     */
    public Integer getMessageId() {
        return messageId;
    }

    /**
     * メッセージID を設定します。
     */
    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }
}
