/*
 * Game settings: an int game id, a chatroom id, a random flag and a firstMoveUID string, usable
 * with Java serialization and, through @Parcel, with Parceler. Fields are package-private so the
 * parcel wrapper in this package can set them directly.
 */
package com.evnotec.messenger.main.games;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class GameProperties implements Serializable {

    int gameID;
    String chatroomID;
    boolean isRandom;
    String firstMoveUID;

    /**
     * Needed by the parcel wrapper, which builds an empty instance and then fills its fields.
     */
    public GameProperties() {}

    public GameProperties(int _gameID, String _chatroomID, boolean _isRandom) {
        gameID = _gameID;
        chatroomID = _chatroomID;
        isRandom = _isRandom;
    }

    public GameProperties(int _gameID, String _chatroomID, boolean _isRandom, String _firstMoveUID) {
        // Delegates the first three fields, so firstMoveUID stays null only when built with the
        // three-argument form.
        this(_gameID, _chatroomID, _isRandom);
        firstMoveUID = _firstMoveUID;
    }

    public int getGameID() {
        return gameID;
    }

    public void setChatroomID(String chatroomID) {
        this.chatroomID = chatroomID;
    }

    public String getChatroomID() {
        return chatroomID;
    }

    public boolean getIsRandom() {
        return isRandom;
    }

    public void setFirstMoveUID(String _firstMoveUID) {
        this.firstMoveUID = _firstMoveUID;
    }

    public String getFirstMoveUID() {
        return firstMoveUID;
    }

    /**
     * Example: new GameProperties(3, "room", true) gives gameID: 3, chatroomID: room,
     * firstMoveUID: _NULL, isRandom: true on four lines.
     */
    public String toString() {
        String s = "gameID: " + String.valueOf(gameID) + "\n" +
                "chatroomID: " + (chatroomID == null ? "_NULL" : chatroomID) + "\n" +
                "firstMoveUID: " + (firstMoveUID == null ? "_NULL" : firstMoveUID) + "\n" +
                "isRandom: " + String.valueOf(isRandom);
        return s;
    }
}
