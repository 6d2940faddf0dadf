/*
 * Sends the server a "contact confirmRequest" event for one contact on the socket selected by uri
 * and passes the reply to ConfirmFriendRequestAck. The application context is taken from Messenger
 * at construction so that run can look up SocketManager later. Any failure while building or
 * emitting the payload is printed and then dropped.
 */
package com.evnotec.messenger.sockets.socketTasks;

import android.content.Context;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.acks.ConfirmFriendRequestAck;

import org.json.JSONObject;

public class ConfirmFriendRequestTask implements Runnable {

    private static final String EVENT_NAME = "contact confirmRequest";

    private String uri;
    private String contactUid;

    private Context context;

    public ConfirmFriendRequestTask(Messenger messenger, String uri, String contactUid) {
        this.uri = uri;
        this.contactUid = contactUid;
        // Only the application context is kept; the Messenger argument itself is not stored.
        context = messenger.getApplicationContext();
    }

    @Override
    public void run() {
        try {
            JSONObject payload = new JSONObject();
            payload.put("contactId", contactUid);

            SocketManager.getInstance(context)
                    .getSocket(uri)
                    .getSocket()
                    .emit(EVENT_NAME, payload,
                            new ConfirmFriendRequestAck());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
