/*
 * Status chat message: getStatus reads two levels down, from the "msg" payload into its nested
 * "data" object.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.message;

import com.evnotec.messenger.persistance.entities.Message;

public class ChatMessageStatus_JSON extends ChatMessageBase_JSON<ChatMessageStatusDataContainer_JSON>{
    public Message.Status getStatus() {
        return data.getStatus();
    }

    /**
     * Made public so callers outside the package can run the base chatroom-id check.
     */
    public boolean validateSelf() {
        return super.validateSelf();
    }
}
