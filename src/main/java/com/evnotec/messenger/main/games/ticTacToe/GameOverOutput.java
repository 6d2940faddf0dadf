/*
 * Immutable bundle of three values fixed at construction: a game-over flag, a won flag and an int
 * winingMoveMark, each read back through its own getter.
 */
package com.evnotec.messenger.main.games.ticTacToe;

public class GameOverOutput {

    private boolean isGameOver;
    private boolean wasWon;
    private int winingMoveMark;

    public GameOverOutput(boolean isGameOver, boolean wasWon, int winingMoveMark) {
        this.isGameOver = isGameOver;
        this.wasWon = wasWon;
        this.winingMoveMark = winingMoveMark;
    }

    public boolean isGameOver() {
        return isGameOver;
    }

    public boolean wasWon() {
        return wasWon;
    }

    public int getWiningMoveMark() {
        return winingMoveMark;
    }
}
