/*
 * Sends one stored chat message to a chatroom over the socket for the given uri. run copies the
 * message id, chatroom id, sender time, text and type into ChatMessage_JSON with a nested
 * ChatMessageData_JSON. It then checks the result with validateSelf, serialises it with Gson and
 * emits it as a "chat message" event, with SendMessageAck handling the reply. Any exception,
 * including failed validation, is printed and nothing is sent.
 */
package com.evnotec.messenger.sockets.socketTasks;

import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.sockets.JSON.dataContainers.message.ChatMessageData_JSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.message.ChatMessage_JSON;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.acks.SendMessageAck;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import io.socket.client.Socket;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

public class SendMessageTask implements Runnable {

    private static final String EVENT_NAME = "chat message";

    private String uri;
    private Message message;
    // The actual chatroom to send the message to
    private String chatroomId;

    public SendMessageTask(String uri, Message message, String chatroomId){
        this.uri = uri;
        this.message = message;
        this.chatroomId = chatroomId;
    }

    @Override
    public void run() {

        try {
            // Prepare the common date formatter
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // TODO check if this is really the sender time even...
            DateTime messageTimeUTC = new DateTime(message.getSenderTime(), DateTimeZone.UTC);

            ChatMessage_JSON chatMessageJSON = new ChatMessage_JSON();
            chatMessageJSON.setMessageId(this.message.getMid());
            chatMessageJSON.setChatroomId(this.chatroomId);
            chatMessageJSON.setSenderTimestamp(formatter.print(messageTimeUTC));

            ChatMessageData_JSON chatMessageDataJSON = new ChatMessageData_JSON();
            chatMessageDataJSON.setText(this.message.getText());
            chatMessageDataJSON.setType(this.message.getType());
            chatMessageJSON.setData(chatMessageDataJSON);

            // Validation runs before serialisation, so an invalid message never reaches the
            // socket. The throw routes it to the catch below.
            if(!chatMessageJSON.validateSelf()) {
                throw new Exception("Message validation failed!");
            }

            Gson gson = new Gson();
            // The TypeToken gives Gson the exact declared type to serialise against.
            Type messageType = new TypeToken<ChatMessage_JSON>(){}.getType();
            JSONObject jsonSendObject = new JSONObject(gson.toJson(chatMessageJSON, messageType));

            //SEND MESSAGE VIA SOCKET
            Socket socket = SocketManager.getInstance(null).getSocket(this.uri).getSocket();
            socket.emit(EVENT_NAME, jsonSendObject, new SendMessageAck());
        } catch (Exception e){
            // TODO Handle exception
            e.printStackTrace();
        }

    }
}
