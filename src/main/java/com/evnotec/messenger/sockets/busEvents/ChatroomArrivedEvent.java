/*
 * Immutable event linking a contact uid to a chatroom ID. Both values are set once in the
 * constructor and can only be read afterwards.
 */
package com.evnotec.messenger.sockets.busEvents;

public class ChatroomArrivedEvent {
    private String contactUid;
    private String chatroomID;

    public ChatroomArrivedEvent(String contactUid, String chatroomID) {
        this.contactUid = contactUid;
        this.chatroomID = chatroomID;
    }

    public String getContactUid() {
        return contactUid;
    }

    public String getChatroomID() {
        return chatroomID;
    }
}
