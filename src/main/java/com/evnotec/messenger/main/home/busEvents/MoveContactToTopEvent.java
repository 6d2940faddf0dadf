/*
 * Carries the identifier of one contact as a string, set once at construction.
 */
package com.evnotec.messenger.main.home.busEvents;

public class MoveContactToTopEvent {
    private String contactID;

    public MoveContactToTopEvent(String contactID) {
        this.contactID = contactID;
    }

    public String getContactID() {
        return contactID;
    }
}
