/*
 * Copies a TicTacToeGameState into Gson-mapped fields: the board values, the last move index, the
 * move count, the game-over flag and two player containers. The JSON keys contain spaces, so the
 * peer must use exactly these names. Player 1 is the state's own player and player 2 is the
 * opponent at the time of conversion. After the JSON is read, getPlayerMe and getPlayerOpponent
 * choose between them by uid instead of by position.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.game.ticTacToe;

import com.evnotec.messenger.persistance.entities.TicTacToeGameState;
import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TicTacToeGameStateJSON  implements DataContainer{

    @SerializedName("game chatroom id")
    String gameChatroomId;
    @SerializedName("values")
    List<Integer> values = null;
    @SerializedName("last move index")
    Integer lastMoveIndex;
    @SerializedName("move ct")
    Integer moveCt;
    @SerializedName("game over")
    Boolean gameOver;
    @SerializedName("player 1")
    TicTacToePlayerJSON player1;
    @SerializedName("player 2")
    TicTacToePlayerJSON player2;

    public TicTacToeGameStateJSON() { }

    public TicTacToeGameStateJSON(TicTacToeGameState state, String gameChatroomId) {
        this.gameChatroomId = gameChatroomId;
        // The values are copied one by one into a new ArrayList, so this container holds its own
        // list and not the object the entity returned.
        values = new ArrayList<>();
        for (Integer value : state.getValues()) {
            values.add(value);
        }
        lastMoveIndex = state.getLastMoveIndex();
        moveCt = state.getMoveCt();
        gameOver = state.isGameOver();
        // Both players receive the same chatroom id as the state.
        player1 = new TicTacToePlayerJSON(state.getPlayerMe(), gameChatroomId);
        player2 = new TicTacToePlayerJSON(state.getPlayerOpponent(), gameChatroomId);
    }

    public void setGameChatroomId(String gameChatroomId) { this.gameChatroomId = gameChatroomId; }

    public void setValues(List<Integer> values) { this.values = values; }

    public void setLastMoveIndex(Integer lastMoveIndex) { this.lastMoveIndex = lastMoveIndex; }

    public void setMoveCt(Integer moveCt) { this.moveCt = moveCt; }

    public void setGameOver(Boolean gameOver) { this.gameOver = gameOver; }

    public void setPlayer1(TicTacToePlayerJSON player1) { this.player1 = player1; }

    public void setPlayer2(TicTacToePlayerJSON player2) {this.player2 = player2; }

    public String getGameChatroomId() { return gameChatroomId; }

    public List<Integer> getValues() { return values; }

    public Integer getLastMoveIndex() { return lastMoveIndex; }

    public Integer getMoveCt() { return moveCt; }

    public Boolean getGameOver() { return gameOver; }

    public TicTacToePlayerJSON getPlayer1() { return player1; }

    public TicTacToePlayerJSON getPlayer2() { return player2; }

    /**
     * Only player1's uid is compared, so any uid that does not match it, including one that
     * belongs to neither player, yields player2. For example, with uids "a" and "b", both "b" and
     * "c" return player2. A null player1 or a null player1 uid throws a NullPointerException.
     */
    public TicTacToePlayerJSON getPlayerMe(String uid) { return player1.getUid().equals(uid) ? player1 : player2; }

    /**
     * Mirrors getPlayerMe: it returns player2 only when the uid matches player1, and player1 in
     * every other case, including for unknown uids.
     */
    public TicTacToePlayerJSON getPlayerOpponent(String uid) { return  player1.getUid().equals(uid) ? player2 : player1; }

}
