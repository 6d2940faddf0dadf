/*
 * Tells the server the user is typing in a chatroom by emitting "chat typing" with the chat id and
 * a stay_on_time value, without an ack. Errors are printed and the event is dropped.
 */
package com.evnotec.messenger.sockets.socketTasks;

import com.evnotec.messenger.sockets.SocketManager;

import io.socket.client.Socket;

import org.json.JSONObject;

public class SendTypingTask implements Runnable {
    private String uri;
    private String senderID;
    private String chatroomID;
    private int stayOnTime;

    public SendTypingTask(String uri, String senderID, String chatroomID, int stayOnTime){
        this.uri = uri;
        this.senderID = senderID;
        this.chatroomID = chatroomID;
        this.stayOnTime = stayOnTime;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonSendObject = new JSONObject();
            jsonSendObject.put("idchat", chatroomID);
            // stay_on_time is sent exactly as given; the task applies no unit conversion or range
            // check to it.
            jsonSendObject.put("stay_on_time", stayOnTime);

            Socket socket = SocketManager.getInstance(null).getSocket(uri).getSocket();
            socket.emit("chat typing", jsonSendObject);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
}
