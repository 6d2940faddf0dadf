/*
 * Immutable event reporting a contact's online status as a Contact.OnlineStatus value, keyed by
 * contact uid. Both values are fixed at construction.
 */
package com.evnotec.messenger.sockets.busEvents;

import com.evnotec.messenger.persistance.entities.Contact;

public class ContactStatusEvent {
    private String contactUid;
    private Contact.OnlineStatus status;

    public ContactStatusEvent(String contactUid, Contact.OnlineStatus status) {
        this.contactUid = contactUid;
        this.status = status;
    }

    public String getContactUid() {
        return contactUid;
    }

    public Contact.OnlineStatus getStatus() {
        return status;
    }
}
