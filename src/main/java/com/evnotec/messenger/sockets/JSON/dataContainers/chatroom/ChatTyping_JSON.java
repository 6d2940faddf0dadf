/*
 * Gson-mapped typing indicator saying which sender is typing in which chat ("idchat"), with a
 * stay_on_time count, moved through plain setters and getters.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.chatroom;

import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

public class ChatTyping_JSON implements DataContainer {

    @SerializedName("sender")
    String senderId;

    @SerializedName("idchat")
    String chatroomId;

    /**
     * If the key is missing, Gson leaves the int at 0.
     */
    @SerializedName("stay_on_time")
    int stayOnTime;

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public void setStayOnTime(int stayOnTime) {
        this.stayOnTime = stayOnTime;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public int getStayOnTime() {
        return stayOnTime;
    }
}
