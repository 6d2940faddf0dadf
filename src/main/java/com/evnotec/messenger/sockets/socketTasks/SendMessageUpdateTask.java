/*
 * Sends a status change for an existing chat message on the same "chat message" event that text
 * messages use. run builds ChatMessageStatus_JSON from the message id, the chatroom id and the
 * message's local time. It wraps the message status in a data container typed STATUS, validates
 * the whole object, and emits it with a SendStatusMessageAck carrying that status. Validation
 * failures and any other exception are printed, and the update is not sent.
 */
package com.evnotec.messenger.sockets.socketTasks;

import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.sockets.JSON.dataContainers.message.ChatMessageStatusDataContainer_JSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.message.ChatMessageStatusData_JSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.message.ChatMessageStatus_JSON;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.acks.SendStatusMessageAck;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import io.socket.client.Socket;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

public class SendMessageUpdateTask implements Runnable  {

    private String uri;
    private Message message;
    // The actual chatroom to send the message to
    private String chatroomId;

    public SendMessageUpdateTask(String uri, Message message, String chatroomId){
        this.uri = uri;
        this.message = message;
        this.chatroomId = chatroomId;
    }

    @Override
    public void run() {

        try {
            // Prepare the common date formatter
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZoneUTC();
            // The formatter prints in UTC, matching the literal 'Z' the pattern appends,
            // whatever the device zone is.
            DateTime messageTimeUTC = new DateTime(this.message.getLocalTime());

            ChatMessageStatus_JSON chatMessageJSON = new ChatMessageStatus_JSON();
            chatMessageJSON.setMessageId(this.message.getMid());
            chatMessageJSON.setChatroomId(this.chatroomId);
            chatMessageJSON.setSenderTimestamp(formatter.print(messageTimeUTC));

            ChatMessageStatusDataContainer_JSON chatMessageDataContainerJSON = new ChatMessageStatusDataContainer_JSON();
            // TODO there is like zero validation on the concrete data type
            chatMessageDataContainerJSON.setType(Message.Type.STATUS);
            ChatMessageStatusData_JSON chatMessageDataJSON = new ChatMessageStatusData_JSON();
            chatMessageDataJSON.setStatus(this.message.getStatus());
            chatMessageDataContainerJSON.setData(chatMessageDataJSON);

            chatMessageJSON.setData(chatMessageDataContainerJSON);

            if(!chatMessageJSON.validateSelf()) {
                throw new Exception("Message validation failed!");
            }

            Gson gson = new Gson();
            Type messageType = new TypeToken<ChatMessageStatus_JSON>(){}.getType();
            JSONObject jsonSendObject = new JSONObject(gson.toJson(chatMessageJSON, messageType));

            //SEND MESSAGE VIA SOCKET
            Socket socket = SocketManager.getInstance(null).getSocket(this.uri).getSocket();
            // The event name is the same as in SendMessageTask. The two payloads differ only in
            // the data container's type and contents.
            socket.emit("chat message", jsonSendObject, new SendStatusMessageAck(this.message.getStatus()));
        } catch (Exception e){
            // TODO Handle exception
            e.printStackTrace();
        }

    }
}
