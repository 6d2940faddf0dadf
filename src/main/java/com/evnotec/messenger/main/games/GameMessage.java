/*
 * Serializable base data for a game message: id, chatroom id, game type, a random flag and a
 * timestamp kept as a String, all fixed by the constructor. Fields are protected so subclasses can
 * read them directly.
 */
package com.evnotec.messenger.main.games;

import java.io.Serializable;

public class GameMessage implements Serializable {

    protected String id;
    protected String chatroomID;
    protected String gameType;
    protected boolean isRandom;
    protected String timestamp;

    public GameMessage(String _id, String _chatroomID, String _gameType, boolean _isRandom, String _timestamp) {
        id = _id;
        chatroomID = _chatroomID;
        gameType = _gameType;
        isRandom = _isRandom;
        timestamp = _timestamp;
    }

    public String getId() {
        return id;
    }

    public String getChatroomID() {
        return chatroomID;
    }

    public String getGameType() {
        return gameType;
    }

    public boolean isRandom() {
        return isRandom;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * String key names; no method of this class reads them, and DATA has no matching field here.
     */
    public static final String ID = "msgid";
    public static final String CHATROOM_ID = "idchat";
    public static final String GAME_TYPE = "gameType";
    public static final String IS_RANDOM = "isGameRandom";
    public static final String TIME_STAMP = "ts";
    public static final String DATA = "msg";
}
