/*
 * Event object recording the chatroom and game type of a closed random game; both values are fixed
 * at construction and only read back.
 */
package com.evnotec.messenger.main.randomGame.BusEvents;

public class RandomGameClosedEvent {
    private String chatroomID;
    private String gameType;
    public RandomGameClosedEvent(String chatroomID, String gameType) {
        this.chatroomID = chatroomID;
        this.gameType = gameType;
    }
    public String getChatroomID() {
        return chatroomID;
    }
    public String getGameType() {
        return gameType;
    }
}
