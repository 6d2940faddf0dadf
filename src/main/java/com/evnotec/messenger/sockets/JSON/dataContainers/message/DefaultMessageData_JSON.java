/*
 * Base payload type that keeps the message type as a raw string under "type". Any string therefore
 * deserializes, and it is resolved to Message.Type only when getType is called.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.message;

import com.evnotec.messenger.persistance.entities.Message;
import com.google.gson.annotations.SerializedName;

public class DefaultMessageData_JSON{

    @SerializedName("type")
    String typeString;

    public void setTypeString(String typeString) { this.typeString = typeString; }

    /**
     * Stores the enum's id string, so getType on the same object resolves the type from that id.
     */
    public void setType(Message.Type type) { this.typeString = type.getId(); }

    public String getTypeString() { return typeString; }

    public Message.Type getType() { return Message.Type.getById(typeString);};
}
