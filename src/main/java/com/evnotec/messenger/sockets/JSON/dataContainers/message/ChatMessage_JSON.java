/*
 * Text chat message: getText reads the text from the "msg" payload.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.message;

public class ChatMessage_JSON extends ChatMessageBase_JSON<ChatMessageData_JSON>{
    public String getText() {
        return data.getText();
    }

    public boolean validateSelf() {
        return super.validateSelf();
    }
}
