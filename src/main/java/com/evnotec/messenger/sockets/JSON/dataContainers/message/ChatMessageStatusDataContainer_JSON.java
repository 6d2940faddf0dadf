/*
 * Payload for status messages: it inherits the "type" key and nests the status object, and
 * getStatus reads through it.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.message;

import com.evnotec.messenger.persistance.entities.Message;

public class ChatMessageStatusDataContainer_JSON extends DefaultMessageData_JSON{

    /**
     * This field has no SerializedName, so its JSON key is the field name, "data".
     */
    ChatMessageStatusData_JSON data;

    public void setData(ChatMessageStatusData_JSON data) { this.data = data; }

    public ChatMessageStatusData_JSON getData() { return data; }

    public Message.Status getStatus() {
        return data.getStatus();
    }

}
