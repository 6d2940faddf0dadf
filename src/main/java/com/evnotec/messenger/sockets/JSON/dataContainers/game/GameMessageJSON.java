/*
 * Socket envelope for a tic-tac-toe move, carrying sender, destination, message id, chat id,
 * timestamp and the nested move payload. It is built in one of two ways: the empty constructor,
 * filled by Gson or the setters, for incoming data, or the second constructor, which pulls every
 * field from a domain TicTacToeGameMessage for outgoing data. getDate turns the stored timestamp
 * string back into a Date.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.game;

import com.evnotec.messenger.games.ticTacToe.TicTacToeGameMessage;
import com.evnotec.messenger.sockets.JSON.dataContainers.game.ticTacToe.TicTacToeGameMessageJSON;
import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.joda.time.DateTime;

public class GameMessageJSON implements DataContainer {

    @SerializedName("sender")
    String senderUid;

    @SerializedName("destination")
    String destinationUid;

    @SerializedName("msgid")
    String msgid;

    @SerializedName("msg")
    TicTacToeGameMessageJSON ticTacToeGameMessage;

    @SerializedName("idchat")
    String idchat;    // chatRoom identifier

    @SerializedName("ts")
    String timeStamp;

    /**
     * Leaves every field null so Gson or the setters can fill them.
     */
    public GameMessageJSON() {
    }

    public GameMessageJSON(TicTacToeGameMessage ticTacToeGameMessage, String idchat) {
        // The sender is the local player, taken from the game state, and the destination is the
        // opponent; the message's game state must be fully set or these chains throw
        // NullPointerException.
        this.senderUid = ticTacToeGameMessage.getGameState().getPlayerMe().getUser().getUid();
        this.destinationUid = ticTacToeGameMessage.getGameState().getOpponentUid();
        this.msgid = ticTacToeGameMessage.getMsgid();
        // The same idchat goes into both the nested payload and this envelope.
        this.ticTacToeGameMessage = new TicTacToeGameMessageJSON(ticTacToeGameMessage, idchat);
        this.idchat = idchat;
        // The timestamp is stored as whatever toString of the game state's timestamp returns, and
        // getDate later parses that string back.
        this.timeStamp = ticTacToeGameMessage.getGameState().getTimeStamp().toString();
    }

    //region Setters
    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    public void setDestinationUid(String destinationUid) {
        this.destinationUid = destinationUid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setTicTacToeGameMessage(TicTacToeGameMessageJSON ticTacToeGameMessage) {
        this.ticTacToeGameMessage = ticTacToeGameMessage;
    }

    public void setIdchat(String idchat) {
        this.idchat = idchat;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
    //endregion

    //region Getters
    public String getSenderUid() {
        return senderUid;
    }

    public String getDestinationUid() {
        return destinationUid;
    }

    public String getMsgid() {
        return msgid;
    }

    public TicTacToeGameMessageJSON getTicTacToeGameMessage() {
        return ticTacToeGameMessage;
    }

    public String getIdchat() {
        return idchat;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public Date getDate() {
        // Parsed by Joda in the default zone; a null timeStamp yields the current time because
        // Joda treats a null instant as now, and a malformed string throws
        // IllegalArgumentException.
        return new DateTime(timeStamp).toDate();
    }
    //endregion

}
