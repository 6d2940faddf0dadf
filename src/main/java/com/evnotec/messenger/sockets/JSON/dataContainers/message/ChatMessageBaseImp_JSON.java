/*
 * Concrete chat-message envelope whose payload adds nothing to DefaultMessageData_JSON, so only
 * the shared fields and the payload type are read.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.message;

public class ChatMessageBaseImp_JSON extends ChatMessageBase_JSON<ChatMessageBaseImp_JSON.BaseMessageImpData_JSON>{

    class BaseMessageImpData_JSON extends DefaultMessageData_JSON{
        public BaseMessageImpData_JSON() {
            super();
        }
    }

}
