/*
 * Maps game type names to numeric ids and decides whether a tic tac toe board is finished.
 * checkTicTacToeGameOver reads the nine cell values from the game state and tests rows, then
 * columns, then both diagonals. It wraps the result in a GameOverOutput.
 */
package com.evnotec.messenger.utils;

import com.evnotec.messenger.main.games.ticTacToe.GameOverOutput;
import com.evnotec.messenger.persistance.entities.TicTacToeGameState;

import java.util.HashMap;
import java.util.Map;

public class GameHelper {

    public static final String TYPE_TIC_TAC_TOE = "tic tac toe";
    private static Map<String, Integer> gameTypeIDs = new HashMap<>();
    static {
        gameTypeIDs.put(TYPE_TIC_TAC_TOE, 0);
    }

    public static int getGameID(String type){
        // An unknown or null type gives -1, and "tic tac toe" gives 0.
        return gameTypeIDs.containsKey(type) ? gameTypeIDs.get(type) : -1;
    }

    public static GameOverOutput checkTicTacToeGameOver(TicTacToeGameState gameState){
        boolean gameWon = false;
        boolean gameOver = false;
        // Cells are read as three groups of three, index 0 to 8, with 0 meaning empty; a line wins
        // only when its three equal values are non-zero.
        int[] values = gameState.getValues();
        int wonByValue = -1;
        int i = 0;
        while(i < 9) {
            if (values[i] != 0 && values[i] == values[i + 1] && values[i + 1] == values[i + 2]) {
                gameWon = true;
                wonByValue = values[i];
                break;
            }
            i += 3;
        }
        i = 0;
        if (!gameWon) {
            while (i < 3) {
                if (values[i] != 0 && values[i] == values[i + 3] && values[i + 3] == values[i + 6]) {
                    gameWon = true;
                    wonByValue = values[i];
                    break;
                }
                i++;
            }
        }
        if (!gameWon)
        {
            if (values[0] != 0 && values[0] == values[4] && values[4] == values[8]) {
                gameWon = true;
                wonByValue = values[0];
            }
            else if (values[2] != 0 && values[2] == values[4] && values[4] == values[6]) {
                gameWon = true;
                wonByValue = values[2];
            }
        }
        if (gameWon) gameOver = true;
        else if (gameState.getMoveCt() == values.length) gameOver = true;

        return new GameOverOutput(gameOver, gameWon, wonByValue);
    }


}
