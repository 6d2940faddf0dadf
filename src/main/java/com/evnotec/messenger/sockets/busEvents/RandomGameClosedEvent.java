/*
 * Immutable event carrying one chatroom ID, fixed at construction and read through getChatroomId.
 */
package com.evnotec.messenger.sockets.busEvents;

public class RandomGameClosedEvent {
    private String chatroomId;

    public RandomGameClosedEvent(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public String getChatroomId() {
        return chatroomId;
    }
}
