/*
 * Keeps a message status as an integer under "status". setStatus and getStatus convert between
 * that integer and Message.Status through the enum's id.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.message;

import com.evnotec.messenger.persistance.entities.Message;
import com.google.gson.annotations.SerializedName;

public class ChatMessageStatusData_JSON{

    @SerializedName("status")
    int statusValue;

    public void setStatusValue(int statusValue) { this.statusValue = statusValue; }

    public int getStatusValue() { return statusValue; }

    /**
     * Stores the enum's id, and a null status throws a NullPointerException here.
     */
    public void setStatus(Message.Status status){
        statusValue = status.getId();
    }

    public Message.Status getStatus() {
        return Message.Status.getById(statusValue);
    }
}
