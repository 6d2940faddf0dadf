/*
 * Event saying a quick game tied to a chatroom has ended, pairing the chatroomId with the
 * RandomGameJSON settings of the closed game; all fields are public and also reachable through
 * setters and getters.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.game.quickGame;

import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

public class GameClosedJSON implements DataContainer {

    @SerializedName("chatroomId")
    public String chatroomId;

    @SerializedName("game")
    public RandomGameJSON game;

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public void setGame(RandomGameJSON game) {
        this.game = game;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public RandomGameJSON getGame() {
        return game;
    }

}
