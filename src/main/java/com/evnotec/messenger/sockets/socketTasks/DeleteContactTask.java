/*
 * Asks the server to remove a contact by emitting "contact remove" with {"contact_uid": contactID}
 * on the socket for uri. The reply only prints an empty line. Failures while building or emitting
 * are printed and also sent to Sentry with the contact id as extra data.
 */
package com.evnotec.messenger.sockets.socketTasks;

import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.tracking.SentryHelper;

import io.socket.client.Ack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeleteContactTask implements Runnable {

    private String uri;
    private String contactID;

    public DeleteContactTask (String uri, String contactID) {
        this.uri = uri;
        this.contactID = contactID;
    }

    @Override
    public void run() {
        try {
            JSONObject payload = new JSONObject();
            payload.put("contact_uid", this.contactID);

            SocketManager.getInstance(null)
                    .getSocket(this.uri)
                    .getSocket()
                    .emit("contact remove", payload,
                            new Ack() {
                                @Override
                                public void call(Object... args) {
                                    System.out.println();
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> extras = new HashMap<String, String>();
            // "_NULL" stands in for a null id, so the extras map always holds a string value under
            // this key.
            extras.put("contact userID", this.contactID == null ? "_NULL" : this.contactID);
            SentryHelper.logException(getClass().getName(), e, extras, "cause", "unknown");
        }
    }
}
