/*
 * Handles the ack to a sent chat message by passing its message id, timestamp and status to
 * MessageApi; the extra check always passes and the error path takes no action.
 */
package com.evnotec.messenger.sockets.socketTasks.acks;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.sockets.JSON.dataContainers.message.ChatMessageAck_JSON;
import com.evnotec.messenger.sockets.JSON.socketTasks.ack.Chat_messageAck;

import javax.inject.Inject;

import org.json.JSONException;

public class SendMessageAck extends SocketTaskAck<Chat_messageAck> {

    /**
     * Compared with the lower-cased error description, so this constant must stay all lower case
     * to ever match.
     */
    private static final String ERROR_CHATROOM_NOT_EXISTS = "chatroom does not exist";

    private ChatMessageAck_JSON data;

    @Inject
    MessageApi messageApi;


    public SendMessageAck() {
        super(Chat_messageAck.class);
        Messenger.getInstance().getDependencyComponent().inject(this);

    }

    @Override
    boolean checkAckTypeValid() {
        return ack instanceof Chat_messageAck;
    }

    @Override
    void setData() {
        data = ack.getData();
    }

    @Override
    void doAck(Object... params) throws JSONException {
        // The second argument is a fixed 0 for every ack; the payload supplies the timestamp
        // already converted to a Date.
        messageApi.handleMessageAcknowledged(data.getMessageId(), 0, data.getTimestampToDate(), data.getStatus());
    }

    @Override
    void handleAckNotValid(int errorCode, String errorDescription, Object... params) {
        // the result of the check is not acted on
        errorDescription.toLowerCase().equals(ERROR_CHATROOM_NOT_EXISTS);
    }

    @Override
    boolean additionalCheck(Object... params) throws JSONException {
        return true;
    }
}
