/*
 * Carries one joined contact user through the event bus; it is set once in the constructor and has
 * no setter.
 */
package com.evnotec.messenger.utils.notifications.busEvents;

import com.evnotec.messenger.persistance.queryModels.ContactUserJoined;

public class ContactNotificationPendingEvent {

    private ContactUserJoined contactUser;

    public ContactNotificationPendingEvent(ContactUserJoined contactUser) {
        this.contactUser = contactUser;
    }

    public ContactUserJoined getContactUser() {
        return contactUser;
    }
}
