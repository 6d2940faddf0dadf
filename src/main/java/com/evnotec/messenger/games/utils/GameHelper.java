package com.evnotec.messenger.games.utils;

import com.evnotec.messenger.games.ticTacToe.TicTacToeGameOverOutput;
import com.evnotec.messenger.persistance.entities.TicTacToeGameState;

public class GameHelper {

    /**
     * Checks for winner and end of game. The game is assumed to be for 2 players.
     * Winner values:
     * -1 - no winner
     * otherwise - value of the winning player
     * The game is over on a win or when the board is full.
     *
     * @param gameState - GameStateObject
     */
    public TicTacToeGameOverOutput checkTicTacToeGameOver(TicTacToeGameState gameState) {

        // The board is read as a flat array of 9 cells in row order, with 0 meaning an empty cell;
        // index 4 is the centre.
        int[] values = gameState.getValues();

        boolean isGameOver = false;
        boolean isWin = false;
        int winner = -1;
        int[] winField = null;

        //check horizontals
        for (int i = 0; i < 9; i = i + 3) {
            if (values[i] != 0 && values[i] == values[i + 1] && values[i + 1] == values[i + 2]) {
                isWin = true;
                winner = values[i];
                winField = new int[]{i, i + 1, i + 2};
                break;
            }
        }

        //check verticals
        if (!isWin) {
            for (int i = 0; i < 3; i++) {
                // Each column is cells i, i+3 and i+6; for example column 1 is cells 1, 4 and 7.
                if (values[i] != 0 && values[i] == values[i + 3] && values[i + 3] == values[i + 6]) {
                    isWin = true;
                    winner = values[i];
                    winField = new int[]{i, i + 3, i + 6};
                    break;
                }
            }

        }

        //check diagonal lr
        if (!isWin) {
            if (values[0] != 0 && values[0] == values[4] && values[4] == values[8]) {
                isWin = true;
                winner = values[0];
                winField = new int[]{0, 4, 8};
            }

        }

        //check diagonal rl
        if (!isWin) {
            if (values[2] != 0 && values[2] == values[4] && values[4] == values[6]) {
                isWin = true;
                winner = values[2];
                winField = new int[]{2, 4, 6};
            }
        }

        // Only the first winning line found is reported, so winField always holds exactly three
        // indices.
        if (isWin) {
            isGameOver = true;
        }

        //draw
        if (gameState.getMoveCt() == values.length) {
            isGameOver = true;
        }

        return new TicTacToeGameOverOutput(isGameOver, isWin, winner, winField);
    }

    public enum GameType {

        TIC_TAC_TOE("tic tac toe");

        String id;

        GameType(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * The match is exact and case sensitive; an unknown id throws instead of returning null.
         */
        public static GameType getById(String id) {

            GameType[] types = values();

            for (GameType type : types) {
                if (type.getId().equals(id)) {
                    return type;
                }
            }

            throw new IllegalArgumentException("GameType not found");
        }
    }

}
