/*
 * Event object carrying one TicTacToeGameMessage to a bus subscriber; the message field is
 * package-visible.
 */
package com.evnotec.messenger.games.ticTacToe.busEvents;

import com.evnotec.messenger.games.ticTacToe.TicTacToeGameMessage;

public class MakeRemoteMoveEvent {
    TicTacToeGameMessage gameMessage;

    public MakeRemoteMoveEvent(TicTacToeGameMessage gameMessage) {
        this.gameMessage = gameMessage;
    }

    public TicTacToeGameMessage getGameMessage() {
        return gameMessage;
    }
}
