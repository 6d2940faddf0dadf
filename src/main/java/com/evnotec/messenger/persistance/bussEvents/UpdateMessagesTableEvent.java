/*
 * Event with no fields; receiving its type is the whole signal.
 */
package com.evnotec.messenger.persistance.bussEvents;

public class UpdateMessagesTableEvent {
    public UpdateMessagesTableEvent() {
    }
}
