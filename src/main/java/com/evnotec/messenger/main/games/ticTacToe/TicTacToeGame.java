/*
 * Holds one shared game state for every caller of getInstance and applies the rules to it.
 * setStartParameters swaps in a state, makeMove checks a move and then writes the player's mark
 * value, and checkGameOver scans a nine-cell, row-major board for three in a row or a full board.
 */
package com.evnotec.messenger.main.games.ticTacToe;

import com.evnotec.messenger.persistance.entities.TicTacToeGameState;

public class TicTacToeGame {

    /**
     * Created eagerly; the private constructor stops other instances, so every fragment shares
     * this state.
     */
    private static TicTacToeGame ourInstance = new TicTacToeGame();

    public static TicTacToeGame getInstance() {
        return ourInstance;
    }

    private TicTacToeGameState gameState;

    /**
     * These are the board values; 0 means an empty cell.
     */
    public static final int CIRCLE_VALUE = 1;
    public static final int CROSS_VALUE = 2;


    private TicTacToeGame() {}


    public void setStartParameters(TicTacToeGameState _gameState) {
        gameState = _gameState;
    }


    /**
     * Rejects the move when any of these hold: no state, no chatroom id, or no values; it is not
     * the player's turn; the player's uid matches neither player in the state; the index is
     * outside 0 to length-1; or the cell is taken. For example, x = 9 on a nine-cell board is
     * rejected.
     */
    private boolean validateMove(int x, TicTacToePlayer player) {
        boolean validMove = true;
        if (gameState == null ||
                gameState.getChatroomId() == null ||
                gameState.getValues() == null ||
                !player.isMyTurn() ||
                (!player.getUid().equals(gameState.getPlayerMe().getUid()) && !player.getUid().equals(gameState.getPlayerOpponent().getUid())) ||
                x < 0 || gameState.getValues().length <= x ||
                gameState.getValues()[x] != 0
                ) {
            validMove = false;
        }
        return validMove;
    }


    /**
     * winningValue stays -1 unless a line matches. A full board is detected from the state's move
     * count, not by scanning, so a win on the ninth move reports both gameOver and wasWon.
     */
    public GameOverOutput checkGameOver() {
        boolean gameOver = false;
        boolean wasWon = false;
        int[] values = gameState.getValues();
        int winningValue = -1;

        //check rows
        for (int i = 0; i < 9; i+= 3) {
            if (values[i] != 0 && values[i] == values[i+1] && values[i+1] == values[i+2]) {
                wasWon = true;
                winningValue = values[i];
                break;
            }
        }

        //check columns
        if (!wasWon) {
            // Column i uses cells i, i+3 and i+6; for example, column 1 is cells 1, 4 and 7.
            for (int i = 0; i < 3; i++) {
                if (values[i] != 0 && values[i] == values[i+3] && values[i+3] == values[i+6]) {
                    wasWon = true;
                    winningValue = values[i];
                    break;
                }
            }
        }

        //check diagonals
        if (!wasWon) {
            if (values[0] != 0 && values[0] == values[4] && values[4] == values[8]) {
                wasWon = true;
                winningValue = values[0];
            }
            else if (values[2] != 0 && values[2] == values[4] && values[4] == values[6]) {
                wasWon = true;
                winningValue = values[2];
            }
        }

        if (wasWon) {
            gameOver = true;
        }

        //check if the board is full
        if (gameState.getMoveCt() == values.length) {
            gameOver = true;
        }

        return new GameOverOutput(gameOver, wasWon, winningValue);
    }


    public boolean makeMove(int x, TicTacToePlayer player) {
        boolean moved;
        if (!validateMove(x, player)) {
            moved = false;
        }
        else {
            // The value written matches getMark for the same player.
            int i = (player.isCross()) ? CROSS_VALUE : CIRCLE_VALUE;
            // The result of setValue becomes the return value, so a false from the state also
            // reports no move.
            moved = gameState.setValue(x, i);
        }
        return moved;
    }


    public TicTacToeGameState getCurrentGameState() {
        return gameState;
    }



}
