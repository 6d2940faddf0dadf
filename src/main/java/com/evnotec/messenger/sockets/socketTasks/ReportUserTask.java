/*
 * Reports a user to the server. The contact id, reason id, object-type id and contact flag go into
 * ReportUserJSON, which Gson turns into text and JSONObject parses back before it is emitted as
 * "user report". The reply is ignored, and exceptions are printed.
 */
package com.evnotec.messenger.sockets.socketTasks;

import com.evnotec.messenger.sockets.JSON.socketTasks.ReportUserJSON;
import com.evnotec.messenger.sockets.SocketManager;
import com.google.gson.Gson;

import io.socket.client.Ack;

import org.json.JSONObject;

public class ReportUserTask implements Runnable {

    private String uri;
    private String contactID;
    /**
     * The numeric codes are sent as given; no range is checked here.
     */
    private int reasonID;
    private int objectTypeID;
    private boolean isContact;

    public ReportUserTask(String uri,
                          String contactID,
                          int reasonID,
                          int objectTypeID,
                          boolean isContact) {
        this.uri = uri;
        this.contactID = contactID;
        this.reasonID = reasonID;
        this.objectTypeID = objectTypeID;
        this.isContact = isContact;
    }

    @Override
    public void run() {
        try {
            ReportUserJSON json =
                    new ReportUserJSON(contactID, reasonID, objectTypeID, isContact);

            Gson gson = new Gson();

            SocketManager.getInstance(null)
                    .getSocket(uri)
                    .getSocket()
                    .emit("user report",
                            new JSONObject(gson.toJson(json)),
                            new Ack() {
                                @Override
                                public void call(Object... args) {

                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
