/*
 * Bus event pairing a Message with a numeric group id; both are set once in the constructor, only
 * read afterwards, and never null-checked.
 */
package com.evnotec.messenger.views.chat.busEvents;

import com.evnotec.messenger.persistance.entities.Message;

public class MessageUpdateEvent {

    private long groupId;
    private Message message;

    public MessageUpdateEvent(long groupId, Message message){
        this.groupId = groupId;
        this.message = message;
    }

    public long getGroupId() {
        return groupId;
    }

    public Message getMessage() {
        return message;
    }
}
