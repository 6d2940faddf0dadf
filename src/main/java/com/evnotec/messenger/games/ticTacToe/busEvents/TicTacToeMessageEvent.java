/*
 * Event object that wraps one TicTacToeGameMessage for delivery over the event bus; the message is
 * fixed at construction.
 */
package com.evnotec.messenger.games.ticTacToe.busEvents;

import com.evnotec.messenger.games.ticTacToe.TicTacToeGameMessage;

public class TicTacToeMessageEvent {
    private TicTacToeGameMessage gameMessage;

    public TicTacToeMessageEvent(TicTacToeGameMessage gameMessage) {
        this.gameMessage = gameMessage;
    }

    public TicTacToeGameMessage getGameMessage() {
        return gameMessage;
    }
}
