/*
 * Event object that carries one contact id, which getContact returns.
 */
package com.evnotec.messenger.main.profile.contact.busEvents;

public class AcceptContactEvent {

    private String contactID;

    public AcceptContactEvent(String contactID) {
        this.contactID = contactID;
    }

    public String getContact() {
        return contactID;
    }
}
