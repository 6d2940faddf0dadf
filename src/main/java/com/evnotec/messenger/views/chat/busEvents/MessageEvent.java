package com.evnotec.messenger.views.chat.busEvents;

import com.evnotec.messenger.persistance.entities.Message;

/**
 * A chat message that was received and stored.
 */
public class MessageEvent {

    private Message message;

    /**
     * The message is stored as passed, without a null check.
     */
    public MessageEvent(Message message){
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
