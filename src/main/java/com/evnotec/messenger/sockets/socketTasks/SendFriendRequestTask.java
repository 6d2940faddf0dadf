/*
 * Sends a friend request to the user in userJSON by emitting "contact createNewRequest" with
 * {"contactId": uid}, and passes the reply to SendFriendRequestAck together with the application
 * context. Nothing is sent when the uid is null or empty, and exceptions are printed.
 */
package com.evnotec.messenger.sockets.socketTasks;

import android.content.Context;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.acks.SendFriendRequestAck;

import org.json.JSONObject;

public class SendFriendRequestTask implements Runnable {

    private static final String EVENT_NAME = "contact createNewRequest";

    private Context context;
    private String uri;
    private UserJSON userJSON;

    public SendFriendRequestTask(Messenger messenger, String uri, UserJSON userJSON) {
        // Only the application context is kept; it serves both the SocketManager lookup and the
        // acknowledgement.
        this.context = messenger.getApplicationContext();
        this.uri = uri;
        this.userJSON = userJSON;
    }

    @Override
    public void run() {
        try {
            JSONObject payload = new JSONObject();
            String contactId = userJSON.getUid();
            // A null or empty uid skips the emit without any signal, so the acknowledgement never
            // runs and the caller gets no feedback.
            if (contactId != null && !contactId.isEmpty()) {
                payload.put("contactId", userJSON.getUid());

                SocketManager.getInstance(context)
                        .getSocket(uri)
                        .getSocket()
                        .emit(
                                EVENT_NAME, payload,
                                new SendFriendRequestAck(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
