package com.evnotec.messenger.sockets.JSON.dataContainers.message;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of a chat message: its type and, under "data", its text (for a picture, the encoded
 * image).
 */
public class ChatMessageData_JSON extends DefaultMessageData_JSON {

    /**
     * On the wire the key is "data", not "text". Changing the annotation changes the format.
     */
    @SerializedName("data")
    String text;

    public void setText(String text) { this.text = text; }

    public String getText() { return text; }
}
