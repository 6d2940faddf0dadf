/*
 * Event that opens a quick game, bundling the opponent, the RandomGameJSON game settings and the
 * ChatroomJSON where play happens. Gson fills the public fields from the "opponent", "game" and
 * "chatroom" keys; the setters and getters read and write the same fields.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.game.quickGame;

import com.evnotec.messenger.sockets.JSON.dataContainers.chatroom.ChatroomJSON;
import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

public class GameStartedJSON implements DataContainer {

    @SerializedName("opponent")
    public GameOpponentJSON opponent;

    @SerializedName("game")
    public RandomGameJSON game;

    @SerializedName("chatroom")
    public ChatroomJSON chatroom;

    //region Setters
    public void setOpponent(GameOpponentJSON opponent) {
        this.opponent = opponent;
    }

    public void setGame(RandomGameJSON game) {
        this.game = game;
    }

    public void setChatroom(ChatroomJSON chatroom) {
        this.chatroom = chatroom;
    }
    //endregion

    //region Getters
    public GameOpponentJSON getOpponent() {
        return opponent;
    }

    public RandomGameJSON getGame() {
        return game;
    }

    public ChatroomJSON getChatroom() {
        return chatroom;
    }
    //endregion

}
