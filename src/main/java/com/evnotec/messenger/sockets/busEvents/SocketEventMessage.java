/*
 * Event that stores one message string, set only through its constructor.
 */
package com.evnotec.messenger.sockets.busEvents;

public class SocketEventMessage {
    private String message;

    public SocketEventMessage(String message) {
        this.message = message;
    }
}
