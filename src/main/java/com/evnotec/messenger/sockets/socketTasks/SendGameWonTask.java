/*
 * Tells the server that the player won the game in one chatroom by emitting "profile game
 * finished" with the chat id and a fixed outcome of "won". Errors while building or sending are
 * only printed.
 */
package com.evnotec.messenger.sockets.socketTasks;

import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.acks.EmptySocketTaskAck;

import io.socket.client.Socket;

import org.json.JSONObject;

public class SendGameWonTask implements Runnable {
    private static final String EVENT_NAME = "profile game finished";
    private String uri;
    private String chatroomID;

    public SendGameWonTask(String uri, String chatroomID){
        this.uri = uri;
        this.chatroomID = chatroomID;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonSendObject = new JSONObject();
            jsonSendObject.put("idchat", chatroomID);
            jsonSendObject.put("outcome", "won");

            // If no socket is registered for the uri and getSocket returns null, the exception is
            // caught and the event is dropped.
            Socket socket = SocketManager.getInstance(null).getSocket(this.uri).getSocket();
            socket.emit(EVENT_NAME, jsonSendObject, new EmptySocketTaskAck());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
