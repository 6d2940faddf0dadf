/*
 * Serializable game message that carries a full TicTacToeGameState along with the base message
 * fields; makeRemoteMove reads this state only for random games.
 */
package com.evnotec.messenger.main.games.ticTacToe;

import com.evnotec.messenger.main.games.GameMessage;
import com.evnotec.messenger.persistance.entities.TicTacToeGameState;

import java.io.Serializable;

public class TicTacToeGameMessage extends GameMessage implements Serializable {

    /**
     * Key name for the game-state entry.
     */
    public static final String GAME_STATE = "gameState";


    private TicTacToeGameState gameState;

    public TicTacToeGameMessage(String _id, String _chatroomID, String _gameType, boolean _isRandom, String _timestamp, TicTacToeGameState _gameState) {
        super(_id, _chatroomID, _gameType, _isRandom, _timestamp);
        gameState = _gameState;
    }


    public TicTacToeGameState getGameState() {
        return gameState;
    }



}
