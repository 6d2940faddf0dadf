/*
 * Holds a list of ContactInfo entries by reference, so changes the caller makes to the list show
 * through getContacts.
 */
package com.evnotec.messenger.main.home.busEvents;

import com.evnotec.messenger.main.home.helpers.ContactInfo;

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
