/*
 * Acknowledgement wrapper holding one ChatMessageAck_JSON. Its getData narrows NonArray_JSON's
 * DataContainer return type, and it returns null until setData has been called.
 */
package com.evnotec.messenger.sockets.JSON.socketTasks.ack;

import com.evnotec.messenger.sockets.JSON.dataContainers.message.ChatMessageAck_JSON;
import com.evnotec.messenger.sockets.JSON.util.EmptyBase_JSON;
import com.evnotec.messenger.sockets.JSON.util.NonArray_JSON;

public class Chat_messageAck extends EmptyBase_JSON implements NonArray_JSON {

    protected ChatMessageAck_JSON data;

    public void setData(ChatMessageAck_JSON data) {
        this.data = data;
    }

    @Override
    public ChatMessageAck_JSON getData() {
        return data;
    }
}
