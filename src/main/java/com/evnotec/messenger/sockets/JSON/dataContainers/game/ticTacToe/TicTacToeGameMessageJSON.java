/*
 * Carries a tic-tac-toe game message for the socket layer as Gson-mapped fields: a game type id, a
 * random flag and a nested game state. It is filled either by the no-argument constructor plus
 * setters, as Gson does when reading JSON, or from a TicTacToeGameMessage and a chatroom id. The
 * chatroom id is passed into TicTacToeGameStateJSON, which passes it on to each player container.
 * getGameType turns the stored id back into the enum.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.game.ticTacToe;

import com.evnotec.messenger.games.ticTacToe.TicTacToeGameMessage;
import com.evnotec.messenger.games.utils.GameHelper;
import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

public class TicTacToeGameMessageJSON implements DataContainer{

    @SerializedName("gameType")
    String gameTypeValue;
    @SerializedName("isGameRandom")
    boolean isGameRandom;
    @SerializedName("gameState")
    TicTacToeGameStateJSON gameState;

    public TicTacToeGameMessageJSON() {}

    public TicTacToeGameMessageJSON(TicTacToeGameMessage message, String gameChatroomId) {
        // The type id is taken from the TIC_TAC_TOE constant, not from the message, so every
        // container built here carries that id.
        this.gameTypeValue = GameHelper.GameType.TIC_TAC_TOE.getId();
        this.isGameRandom = message.isRandom();
        this.gameState = new TicTacToeGameStateJSON(message.getGameState(), gameChatroomId);
    }

    public void setGameTypeValue(String gameTypeValue) {
        this.gameTypeValue = gameTypeValue;
    }

    public void setGameRandom(boolean gameRandom) {
        isGameRandom = gameRandom;
    }

    public void setGameState(TicTacToeGameStateJSON gameState) {
        this.gameState = gameState;
    }

    public String getGameTypeValue() { return gameTypeValue; }

    public boolean isGameRandom() { return isGameRandom; }

    public TicTacToeGameStateJSON getGameState() { return gameState; }

    /**
     * The stored string is resolved by GameType.getById on each call, so the result depends on
     * whatever text was deserialized or set.
     */
    public GameHelper.GameType getGameType() { return GameHelper.GameType.getById(gameTypeValue);}


}
