/*
 * Holds an acknowledgement for a chat message as Gson-mapped fields: a timestamp string, a numeric
 * status, the chatroom id and the message id. Two helpers turn the raw values into typed ones.
 * getTimestampToDate parses the string as a UTC Joda DateTime, and getStatus maps the integer to a
 * Message.Status.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.message;

import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ChatMessageAck_JSON implements DataContainer{

    @SerializedName("ts")
    String timestamp;
    /**
     * This is a primitive int, so a missing "status" key reads as 0.
     */
    @SerializedName("status")
    int statusValue;
    @SerializedName("idchat")
    String chatroomId;
    @SerializedName("msgid")
    String messageId;

    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }

    public void setStatusValue(int statusValue) { this.statusValue = statusValue; }

    public void setChatroomId(String chatroomId) { this.chatroomId = chatroomId; }

    public void setMessageId(String messageId) { this.messageId = messageId; }

    public String getTimestamp() { return timestamp; }

    public int getStatusValue() { return statusValue; }

    public String getChatroomId() { return chatroomId; }

    public String getMessageId() { return messageId; }

    /**
     * A null or empty timestamp gives null. Any other text goes to Joda's DateTime string parsing
     * in UTC, which throws IllegalArgumentException for text it cannot read.
     */
    public Date getTimestampToDate() {
        if(timestamp == null || timestamp.isEmpty()) { return null; }
        return new DateTime(timestamp, DateTimeZone.UTC).toDate();
    }

    /**
     * The integer is looked up through Message.Status.getById on each call.
     */
    public Message.Status getStatus() {
        return Message.Status.getById(statusValue);
    }
}
