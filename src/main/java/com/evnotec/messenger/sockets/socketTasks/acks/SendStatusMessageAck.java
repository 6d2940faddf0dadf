/*
 * Handles the server's acknowledgement of a sent chat message. Once the base class has parsed and
 * checked the reply, it passes the message id, the reply timestamp and the status chosen at
 * construction to the message API.
 */
package com.evnotec.messenger.sockets.socketTasks.acks;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.sockets.JSON.dataContainers.message.ChatMessageAck_JSON;
import com.evnotec.messenger.sockets.JSON.socketTasks.ack.Chat_messageAck;

import javax.inject.Inject;

import org.json.JSONException;

public class SendStatusMessageAck extends SocketTaskAck<Chat_messageAck> {

    private ChatMessageAck_JSON data;

    private Message.Status status;

    private static final String ERROR_CHATROOM_NOT_EXISTS = "chatroom does not exist";

    @Inject
    MessageApi messageApi;

    /**
     * Injection runs inside the constructor, so messageApi is set before the socket can call this
     * ack back; status is kept for the later doAck.
     */
    public SendStatusMessageAck(Message.Status status){
        super(Chat_messageAck.class);
        Messenger.getInstance().getDependencyComponent().inject(this);
        this.status = status;
    }

    @Override
    boolean checkAckTypeValid() {
        if(ack instanceof  Chat_messageAck){
            return true;
        }

        return false;
    }

    /**
     * Always passes, so every ack that clears the base-class checks reaches doAck.
     */
    boolean additionalCheck(Object... params) throws JSONException {
        return true;
    }

    @Override
    void setData() {
        // The cast holds because the base class calls setData only after checkAckTypeValid has
        // passed.
        data = ((Chat_messageAck)ack).getData();

    }

    @Override
    void doAck(Object... params) throws JSONException {
        messageApi.handleMessageAcknowledged(data.getMessageId(), 1, data.getTimestampToDate(), status);
    }

    @Override
    void handleAckNotValid(int status, String message, Object... params) {

    }

}
