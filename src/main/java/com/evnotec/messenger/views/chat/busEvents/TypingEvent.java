/*
 * Bus event naming a chatroom, a sender and an int stayOnTime. Unlike the other events here, every
 * field has a setter, so a receiver holding an instance can change it after it was posted.
 */
package com.evnotec.messenger.views.chat.busEvents;

public class TypingEvent {

    private String chatroomID;
    private String senderID;
    private int stayOnTime;

    public TypingEvent(String chatroomID, String senderID, int stayOnTime){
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
