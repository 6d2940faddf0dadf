/*
 * Event with no fields; its type alone carries the signal.
 */
package com.evnotec.messenger.sockets.busEvents;

public class SettingsReceivedEvent {
    public SettingsReceivedEvent() {

    }
}
