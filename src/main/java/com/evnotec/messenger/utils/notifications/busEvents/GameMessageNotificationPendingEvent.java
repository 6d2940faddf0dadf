/*
 * Pairs a game message time with a joined contact user in one bus post; both are set in the
 * constructor and only read afterward.
 */
package com.evnotec.messenger.utils.notifications.busEvents;

import com.evnotec.messenger.persistance.queryModels.ContactUserJoined;

import java.util.Date;

public class GameMessageNotificationPendingEvent {

    private Date messageTime;
    private ContactUserJoined contactUser;

    public GameMessageNotificationPendingEvent(Date messageTime, ContactUserJoined contactUser) {
        this.messageTime = messageTime;
        this.contactUser = contactUser;
    }

    public Date getMessageTime() {
        return messageTime;
    }

    public ContactUserJoined getContactUser() {
        return contactUser;
    }
}
