/*
 * Lets a host receive a tic-tac-toe game message for handling.
 */
package com.evnotec.messenger.games.ticTacToe;

public interface TicTacToeContainer {
    void handleGameMessage(TicTacToeGameMessage ticTacToePlayerMessage);
}
