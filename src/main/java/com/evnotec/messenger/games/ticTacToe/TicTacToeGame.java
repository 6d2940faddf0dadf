/*
 * Holds one shared tic-tac-toe board state and applies moves to it. setStartParameters must supply
 * a state before makeMove can succeed. makeMove checks the move with validateMove and then writes
 * the player's mark. checkGameOver passes the same state to GameHelper.
 */
package com.evnotec.messenger.games.ticTacToe;

import com.evnotec.messenger.games.utils.GameHelper;
import com.evnotec.messenger.persistance.entities.TicTacToeGameState;

public class TicTacToeGame {

    /**
     * Cell marks on the board; validateMove treats 0 as an empty cell.
     */
    public final static int CIRCLE_VALUE = 1;
    public final static int CROSS_VALUE = 2;

    private static TicTacToeGame ourInstance = new TicTacToeGame();
    private GameHelper gameHelper;
    private TicTacToeGameState gameState;

    public static TicTacToeGame getInstance() {
        return ourInstance;
    }

    private TicTacToeGame() {
        gameHelper = new GameHelper();
    }

    public void setStartParameters(TicTacToeGameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Rejects a move if there is no state or board, if it is not the player's turn, or if the
     * player matches neither side. It also rejects an index outside the board, such as 9 on a
     * nine-cell board, and an occupied cell.
     */
    private boolean validateMove(int wantedIndex, TicTacToePlayer player) {
        if (gameState == null ||
                gameState.getValues() == null ||
                !player.isMyTurn() ||
                (!player.equals(gameState.getPlayerMe()) && !player.equals(gameState.getPlayerOpponent()))
                ) {
            return false;
        } else if (wantedIndex < 0 || gameState.getValues().length <= wantedIndex) {
            return false;
        } else if (gameState.getValues()[wantedIndex] != 0) {
            return false;
        } else {
            return true;
        }
    }

    public TicTacToeGameOverOutput checkGameOver() {
        return gameHelper.checkTicTacToeGameOver(gameState);
    }

    public boolean makeMove(int index, TicTacToePlayer player) {

        // A rejected move leaves the board unchanged; otherwise the result comes from setValue.
        if (!validateMove(index, player)) return false;

        int mark = player.isCross() ? TicTacToeGame.CROSS_VALUE : TicTacToeGame.CIRCLE_VALUE;
        return gameState.setValue(index, mark);
    }

    public TicTacToeGameState getCurrentGameState() {
        return gameState;
    }
}
