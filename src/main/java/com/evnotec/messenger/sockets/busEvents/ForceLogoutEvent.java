/*
 * Immutable event holding one message string, set in its constructor.
 */
package com.evnotec.messenger.sockets.busEvents;

public class ForceLogoutEvent {
    private String msg;

    public ForceLogoutEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
