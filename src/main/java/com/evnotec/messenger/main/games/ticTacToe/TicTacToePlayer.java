/*
 * Holds one side of a game: uid, display name, chatroom id, photo URL, mark, turn flag, win flag
 * and a stored board snapshot. The fragment flips myTurn on both players after every move and
 * copies them into the game state. getMark converts the isCross flag into the board value that
 * TicTacToeGame writes and checkGameOver compares against. validateMove checks a move by matching
 * this uid against the state's players.
 */
package com.evnotec.messenger.main.games.ticTacToe;

import java.io.Serializable;

public class TicTacToePlayer implements Serializable {

    /**
     * These constant strings name each field.
     */
    public static final String UID = "uid";
    public static final String DISPLAY_NAME = "display name";
    public static final String IS_MY_TURN = "my turn";
    public static final String GAME_CHATROOM_ID = "game chatroom id";
    public static final String IS_CROSS = "is cross";
    public static final String WON_LAST_ROUND = "won last round";
    public static final String PHOTO_URL = "photo url";

    private String uid, displayName, gameChatroomID, photoURL;
    private boolean isCross, myTurn, wonLastRound;
    /**
     * Kept by reference; callers that change the array they passed also change this snapshot.
     */
    private int[] lastGameState;


    public TicTacToePlayer(String _uid, String _displayName, String _gameChatroomID, boolean _isCross) {
        uid = _uid;
        displayName = _displayName;
        gameChatroomID = _gameChatroomID;
        isCross = _isCross;
    }

    public TicTacToePlayer(String _uid, String _displayName, String _gameChatroomID, boolean _isCross, String _photoURL) {
        this(_uid, _displayName, _gameChatroomID, _isCross);
        photoURL = _photoURL;
    }


    public String getUid() {
        return uid;
    }

    public String getGameChatroomId() {
        return gameChatroomID;
    }

    public void setLastGameState(int[] _lastGameState) {
        lastGameState = _lastGameState;
    }

    public int[] getLastGameState() {
        return lastGameState;
    }

    public String getDisplayName() { return displayName; }

    public boolean isCross() {
        return isCross;
    }

    public void setCross(boolean _isCross) {
        isCross = _isCross;
    }

    public void toggleMyTurn() {
        myTurn = !myTurn;
    }

    public boolean isMyTurn() {
        return myTurn;
    }

    public void setMyTurn(boolean _myTurn) {
        myTurn = _myTurn;
    }

    public void setWonLastRound(boolean _wonLastRound) {
        wonLastRound = _wonLastRound;
    }

    public boolean getWonLastRound() {
        return wonLastRound;
    }

    public void setPhotoURL(String _photoURL) {
        photoURL = _photoURL;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    /**
     * True when player2 has the same mark and the opposite turn flag. For example, a cross player
     * with turn true and player2 as cross with turn false gives true.
     */
    public boolean isValidSuccesor(TicTacToePlayer player2) {
        return player2.isCross() == this.isCross() && player2.isMyTurn() != this.isMyTurn();
    }

    /**
     * Returns 2 for cross and 1 for circle, the values compared with GameOverOutput's winning
     * mark.
     */
    public int getMark() {
        return (isCross) ? TicTacToeGame.CROSS_VALUE : TicTacToeGame.CIRCLE_VALUE;
    }
}
