/*
 * Carries one Contact, set at construction; the event holds the reference and never replaces it.
 */
package com.evnotec.messenger.main.home.busEvents;

import com.evnotec.messenger.persistance.entities.Contact;

public class OpenContactMenuEvent {
    private Contact contact;

    public OpenContactMenuEvent(Contact contact) {
        this.contact = contact;
    }

    public Contact getContact() {
        return contact;
    }
}
