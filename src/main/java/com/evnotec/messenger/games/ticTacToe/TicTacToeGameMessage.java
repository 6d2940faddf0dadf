/*
 * Serializable carrier that pairs a game state with a message id and a random flag; the bus events
 * in this package wrap it.
 */
package com.evnotec.messenger.games.ticTacToe;

import com.evnotec.messenger.persistance.entities.TicTacToeGameState;

import java.io.Serializable;

public class TicTacToeGameMessage implements Serializable {

    private String msgid;
    private boolean isRandom;
    /**
     * Serializing the message also serializes this state, so TicTacToeGameState must be
     * serializable too.
     */
    private TicTacToeGameState gameState;

    public TicTacToeGameMessage(String msgid, boolean isRandom, TicTacToeGameState gameState) {
        this.msgid = msgid;
        this.isRandom = isRandom;
        this.gameState = gameState;
    }

    public String getMsgid() {
        return msgid;
    }

    public boolean isRandom() {
        return isRandom;
    }

    public TicTacToeGameState getGameState() {
        return gameState;
    }
}
