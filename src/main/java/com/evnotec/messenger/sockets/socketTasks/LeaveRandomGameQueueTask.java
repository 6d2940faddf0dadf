/*
 * Takes the user out of a random-game queue; the four-argument form also names a chatroom and an
 * opponent. run wraps the values in LeaveRandomGameJSON, turns it into text with Gson, parses it
 * back into a JSONObject and emits "leave random game". The reply is parsed as EmptyBase_JSON and
 * checked with checkValid, and any failure there is only printed.
 */
package com.evnotec.messenger.sockets.socketTasks;

import com.evnotec.messenger.sockets.JSON.socketTasks.LeaveRandomGameJSON;
import com.evnotec.messenger.sockets.JSON.util.EmptyBase_JSON;
import com.evnotec.messenger.sockets.SocketManager;
import com.google.gson.Gson;

import io.socket.client.Ack;

import org.json.JSONObject;

public class LeaveRandomGameQueueTask implements Runnable {

    private String uri;
    private String gameName;
    private String chatroomID;

    /**
     * The two-argument form leaves chatroomID and opponentID null, and both are passed to
     * LeaveRandomGameJSON as null.
     */
    public LeaveRandomGameQueueTask(String uri, String gameName) {
        this.uri = uri;
        this.gameName = gameName;
    }

    /**
     * Declared between the constructors, but only the four-argument constructor sets it.
     */
    private String opponentID;

    public LeaveRandomGameQueueTask(String uri, String gameName,
                                    String chatroomID, String opponentID) {
        // Delegates so that uri and gameName are assigned in one place.
        this(uri, gameName);
        this.chatroomID = chatroomID;
        this.opponentID = opponentID;
    }

    @Override
    public void run() {
        try {
            LeaveRandomGameJSON json =
                    new LeaveRandomGameJSON(gameName, opponentID, chatroomID);

            Gson gson = new Gson();

            SocketManager.getInstance(null)
                    .getSocket(uri)
                    .getSocket()
                    .emit("leave random game",
                            new JSONObject(gson.toJson(json)),
                            new Ack() {
                                @Override
                                public void call(Object... acknowledgeArgs) {
                                    try {
                                        Gson gson = new Gson();
                                        EmptyBase_JSON json =
                                                gson.fromJson(acknowledgeArgs[0].toString(),
                                                        EmptyBase_JSON.class);
                                        // Whatever checkValid rejects shows up only as a printed
                                        // stack trace.
                                        json.checkValid();
                                    } catch (Exception exc) {
                                        exc.printStackTrace();
                                    }
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
