/*
 * Drives the shared TicTacToeGame through makeMove and checkGameOver. Each test starts from a
 * fresh state set by newGame, and play alternates turns as the board does, failing the test on any
 * refused move. Cells are numbered 0 to 8 row by row.
 */
package com.evnotec.messenger.games.ticTacToe;

import com.evnotec.messenger.persistance.entities.TicTacToeGameState;
import com.evnotec.messenger.persistance.entities.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The tic-tac-toe rules: which moves count, and when a game is won or drawn. */
@RunWith(RobolectricTestRunner.class)
public class TicTacToeGameTest {

    /**
     * getInstance gives one shared game, so newGame must reset its state before every test.
     */
    private final TicTacToeGame game = TicTacToeGame.getInstance();
    private TicTacToePlayer me;
    private TicTacToePlayer opponent;

    /** A new game as the chat's game screen starts it: I play cross and move first. */
    @Before
    public void newGame() {
        User userMe = new User();
        userMe.setUid("me");
        User userOpponent = new User();
        userOpponent.setUid("opponent");
        me = new TicTacToePlayer(userMe, true);
        opponent = new TicTacToePlayer(userOpponent, false);
        me.setMyTurn(true);
        opponent.setMyTurn(false);
        TicTacToeGameState state = new TicTacToeGameState();
        state.setTicTacToePlayerMe(me);
        state.setTicTacToePlayerOpponent(opponent);
        // All zero: an empty board.
        state.setValues(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0});
        // -1: no move made yet.
        state.setLastMoveIndex(-1);
        game.setStartParameters(state);
    }

    /** Plays the cells in turn, me first, as the board does after each accepted move. */
    private void play(int... cells) {
        TicTacToePlayer next = me;
        for (int cell : cells) {
            assertTrue(game.makeMove(cell, next));
            // The mover loses the turn and the other player gets it, so the next makeMove passes
            // the turn check.
            next.setMyTurn(false);
            next = next == me ? opponent : me;
            next.setMyTurn(true);
        }
    }

    @Test
    public void movesOutOfTurnOnATakenCellOrOffTheBoardAreRefused() {
        // Refused: it is not the opponent's turn.
        assertFalse(game.makeMove(0, opponent));
        // 9 and -1 lie outside cells 0 to 8.
        assertFalse(game.makeMove(9, me));
        assertFalse(game.makeMove(-1, me));
        play(4);
        // Cell 4 holds my cross, and the refused move leaves it so.
        assertFalse(game.makeMove(4, opponent));
        assertEquals(TicTacToeGame.CROSS_VALUE, game.getCurrentGameState().getValues()[4]);
        assertFalse(game.checkGameOver().isGameOver());
    }

    @Test
    public void aRowAColumnAndADiagonalWinWithTheirThreeCells() {
        // Cross on 3, 4, 5, the middle row, while circle holds 0 and 1.
        play(3, 0, 4, 1, 5);
        assertTrue(game.checkGameOver().hasBeenWon());
        assertEquals(TicTacToeGame.CROSS_VALUE, game.checkGameOver().getWiningMoveMark());
        assertArrayEquals(new int[]{3, 4, 5}, game.checkGameOver().getWiningIndexes());

        newGame();
        // Circle takes 2, 5, 8, the right column; cross's 0, 3, 4 form no line.
        play(0, 2, 3, 5, 4, 8);
        assertEquals(TicTacToeGame.CIRCLE_VALUE, game.checkGameOver().getWiningMoveMark());
        assertArrayEquals(new int[]{2, 5, 8}, game.checkGameOver().getWiningIndexes());

        newGame();
        // Cross on 2, 4, 6, the anti-diagonal.
        play(2, 0, 4, 1, 6);
        assertArrayEquals(new int[]{2, 4, 6}, game.checkGameOver().getWiningIndexes());
    }

    @Test
    public void nineMovesWithoutALineAreADraw() {
        // The board ends X O X / X O O / O X X: all nine cells full, with no three alike in any
        // row, column or diagonal.
        play(0, 1, 2, 4, 3, 5, 7, 6, 8);
        assertTrue(game.checkGameOver().isGameOver());
        assertFalse(game.checkGameOver().hasBeenWon());
    }
}
