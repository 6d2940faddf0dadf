/*
 * Event carrying a list of ContactInfo results; ContactApi posts it on the default EventBus with
 * one entry after a friend request is confirmed.
 */
package com.evnotec.messenger.apis.contacts.busEvents;

import com.evnotec.messenger.apis.contacts.ContactInfo;

import java.util.List;

public class ContactEvent {

    private List<ContactInfo> contacts;

    public ContactEvent(List<ContactInfo> contacts) {
        this.contacts = contacts;
    }

    public List<ContactInfo> getContacts() {
        return contacts;
    }
}
