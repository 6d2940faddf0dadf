/*
 * Holds a single Contact reference given to the constructor, with only a getter and no setter.
 */
package com.evnotec.messenger.main.home.busEvents;

import com.evnotec.messenger.persistance.entities.Contact;

public class OpenContactProfileEvent {
    private Contact contact;

    public OpenContactProfileEvent(Contact contact) {
        this.contact = contact;
    }

    public Contact getContact() {
        return contact;
    }
}
