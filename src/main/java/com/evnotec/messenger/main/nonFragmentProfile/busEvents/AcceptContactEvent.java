package com.evnotec.messenger.main.nonFragmentProfile.busEvents;

// Event for accepting a friend request
public class AcceptContactEvent {

    private String contactID;

    public AcceptContactEvent(String contactID) {
        this.contactID = contactID;
    }

    /**
     * Returns the contact ID passed to the constructor, not a Contact object.
     */
    public String getContact() {
        return contactID;
    }
}
