/*
 * Result of a game-over check as returned by TicTacToeGame.checkGameOver: whether the game ended,
 * whether it was won, the winning mark and the winning cell indexes.
 */
package com.evnotec.messenger.games.ticTacToe;

public class TicTacToeGameOverOutput {
    private boolean isGameOver, wasWon;
    private int winingMoveMark;
    private int[] winingIndexes;

    public TicTacToeGameOverOutput(boolean isGameOver, boolean wasWon, int winingMoveMark, int[] winingIndexes) {
        this.isGameOver = isGameOver;
        this.wasWon = wasWon;
        this.winingMoveMark = winingMoveMark;
        this.winingIndexes = winingIndexes;
    }

    public boolean isGameOver() {
        return isGameOver;
    }

    public boolean hasBeenWon() {
        return wasWon;
    }

    public int getWiningMoveMark() {
        return winingMoveMark;
    }

    /**
     * Returns the stored array itself, so any change the caller makes also shows up here.
     */
    public int[] getWiningIndexes() {
        return winingIndexes;
    }
}
