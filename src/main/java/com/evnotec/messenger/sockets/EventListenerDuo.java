/*
 * Pairs a socket.io event name with the listener to attach for it, so an event group can hand both
 * to a socket as one entry.
 */
package com.evnotec.messenger.sockets;

import io.socket.emitter.Emitter;

public class EventListenerDuo {

    private String eventName;
    private Emitter.Listener listener;

    public EventListenerDuo(String eventName, Emitter.Listener listener) {
        this.eventName = eventName;
        this.listener = listener;
    }

    public String getEventName() {
        return eventName;
    }

    public Emitter.Listener getListener() {
        return listener;
    }
}
