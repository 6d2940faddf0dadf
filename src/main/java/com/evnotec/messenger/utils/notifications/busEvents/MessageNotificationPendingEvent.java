/*
 * Bundles a stored Message and its joined contact user into one bus event; the constructor takes
 * both references as given, with no null checks.
 */
package com.evnotec.messenger.utils.notifications.busEvents;

import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.persistance.queryModels.ContactUserJoined;

public class MessageNotificationPendingEvent {

    private Message message;
    private ContactUserJoined contactUser;

    public MessageNotificationPendingEvent(Message message, ContactUserJoined contactUser) {
        this.message = message;
        this.contactUser = contactUser;
    }

    public Message getMessage() {
        return message;
    }

    public ContactUserJoined getContactUser() {
        return contactUser;
    }
}
