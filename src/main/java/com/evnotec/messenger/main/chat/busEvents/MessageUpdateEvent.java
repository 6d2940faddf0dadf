/*
 * Immutable record of a status change for one message in one chatroom: chatroom id, message id,
 * new Message.Status and a timestamp.
 */
package com.evnotec.messenger.main.chat.busEvents;

import com.evnotec.messenger.persistance.entities.Message;

import java.util.Date;

public class MessageUpdateEvent {

    private String chatroomId;
    private String messageId;
    private Message.Status status;
    private Date timestamp;

    public MessageUpdateEvent(String chatroomId, String messageId, Message.Status status, Date timestamp) {
        this.chatroomId = chatroomId;
        this.messageId = messageId;
        this.status = status;
        this.timestamp = timestamp;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public String getMessageId() {
        return messageId;
    }

    public Message.Status getStatus() {
        return status;
    }

    /**
     * Returns the same Date object the constructor received, so a change made to it by either side
     * is seen by the other.
     */
    public Date getTimestamp() {
        return this.timestamp;
    }
}
