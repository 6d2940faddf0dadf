/*
 * Shared envelope for socket chat messages. It holds the message id, sender, destination, the
 * "senderts" and "ts" timestamps, the members, the chatroom id, and a payload under "msg". Each
 * subclass fixes the payload type T, which Gson uses to read "msg" as that class. Because T
 * extends DefaultMessageData_JSON, every payload carries the "type" key that getType reads.
 * Timestamps stay as strings and become UTC Dates only when requested. validateSelf checks the
 * chatroom id alone.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.message;

import android.text.TextUtils;

import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public abstract class ChatMessageBase_JSON<T extends DefaultMessageData_JSON> implements DataContainer{

    @SerializedName("msgid")
    String messageId;
    @SerializedName("sender")
    String senderId;
    @SerializedName("destination")
    String destinationUid;
    @SerializedName("senderts")
    String senderTimestamp;
    @SerializedName("members")
    List<String> members;
    @SerializedName("ts")
    String timestamp;
    @SerializedName("idchat")
    String chatroomId;
    /**
     * The payload is null when "msg" is absent from the JSON, and then getType and the subclass
     * accessors that read it throw a NullPointerException.
     */
    @SerializedName("msg")
    T data;

    public void setMessageId(String messageId) { this.messageId = messageId; }

    public void setSenderId(String senderId) { this.senderId = senderId; }

    public void setDestinationUid(String destinationUid) { this.destinationUid = destinationUid; }

    public void setSenderTimestamp(String senderTimestamp) { this.senderTimestamp = senderTimestamp; }

    public void setMembers(List<String> members) { this.members = members; }

    public void setChatroomId(String chatroomId) { this.chatroomId = chatroomId; }

    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }

    public void setData(T data) { this.data = data; }

    public String getMessageId() { return messageId; }

    public String getSenderId() { return senderId; }

    public String getDestinationUid() { return destinationUid; }

    public String getSenderTimestamp() { return senderTimestamp; }

    public List<String> getMembers() { return members; }

    public String getChatroomId() { return chatroomId; }

    public String getTimestamp() { return timestamp; }

    public T getData() { return data; }

    /**
     * Both timestamp helpers return null for null or empty text. Otherwise they parse the text as
     * a Joda DateTime in UTC, and unreadable text throws IllegalArgumentException.
     */
    public Date getSenderTimestampToDate() {
        if(senderTimestamp == null || senderTimestamp.isEmpty()) { return null; }
        return new DateTime(senderTimestamp, DateTimeZone.UTC).toDate();
    }

    public Date getTimestampToDate() {
        if(timestamp == null || timestamp.isEmpty()) { return null; }
        return new DateTime(timestamp, DateTimeZone.UTC).toDate();
    }

    /**
     * Delegates to the payload, which keeps the type as a raw string and resolves it here.
     */
    public Message.Type getType() {
        return data.getType();
    }

    /**
     * TextUtils.isEmpty is true for null and for zero length, so this passes whenever the chatroom
     * id has text, however the other fields are set.
     */
    protected boolean validateSelf() { return !TextUtils.isEmpty(chatroomId); }
}
