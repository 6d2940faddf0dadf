/*
 * Puts the user into the server's queue for a random game. The game name and the user's profile
 * are wrapped in EnterRandomGameJSON, turned into text by Gson, parsed back into a JSONObject and
 * emitted as "enter random game". The reply is ignored, and exceptions are printed.
 */
package com.evnotec.messenger.sockets.socketTasks;

import com.evnotec.messenger.rest.JSON.ProfileJSON;
import com.evnotec.messenger.sockets.JSON.socketTasks.EnterRandomGameJSON;
import com.evnotec.messenger.sockets.SocketManager;
import com.google.gson.Gson;

import io.socket.client.Ack;

import org.json.JSONObject;

public class EnterRandomGameQueueTask implements Runnable {

    private String uri;
    private String gameName;
    private ProfileJSON myProfile;

    public EnterRandomGameQueueTask(String uri,
                                    String gameName, ProfileJSON myProfile) {
        this.uri = uri;
        this.gameName = gameName;
        this.myProfile = myProfile;
    }

    @Override
    public void run() {
        try {
            EnterRandomGameJSON json =
                    new EnterRandomGameJSON(gameName, myProfile);

            Gson gson = new Gson();

            SocketManager.getInstance(null)
                    .getSocket(uri)
                    .getSocket()
                    .emit("enter random game",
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
