/*
 * Holds a chatroom id, a sender id and an int stayOnTime. Unlike the other event holders here,
 * every field also has a setter, so an instance can be changed after construction and reused.
 */
package com.evnotec.messenger.main.chat.busEvents;

public class TypingEvent {
    private String chatroomID;
    private String senderID;
    private int stayOnTime;

    /**
     * No checks are made: nulls and any int, including negative values, are stored as given.
     */
    public TypingEvent(String chatroomID, String senderID, int stayOnTime) {
        this.chatroomID = chatroomID;
        this.senderID = senderID;
        this.stayOnTime = stayOnTime;
    }

    public String getChatroomID() {
        return chatroomID;
    }

    public void setChatroomID(String chatroomID) {
        this.chatroomID = chatroomID;
    }

    public int getStayOnTime() {
        return stayOnTime;
    }

    public void setStayOnTime(int stayOnTime) {
        this.stayOnTime = stayOnTime;
    }

    public String getSenderID() {
        return senderID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }
}
