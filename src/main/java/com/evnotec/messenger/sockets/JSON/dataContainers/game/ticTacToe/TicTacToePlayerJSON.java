/*
 * Flattens a TicTacToePlayer and its User into JSON fields: the user's uid, picture and display
 * name, the chatroom id, and the player's cross, turn and last-round-win flags. The two mimic
 * methods go the other way and rebuild a TicTacToePlayer around a new User. That new User holds
 * only the three copied user fields. So a player survives the round trip of constructor, JSON and
 * mimicTicTacToePlayer only as far as those fields carry it.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.game.ticTacToe;

import com.evnotec.messenger.games.ticTacToe.TicTacToePlayer;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

public class TicTacToePlayerJSON implements DataContainer{

    @SerializedName("uid")
    String uid;
    @SerializedName("photo url")
    String photoUrl;
    @SerializedName("display name")
    String displayName;
    @SerializedName("game chatroom id")
    String gameChatroomId;
    /**
     * The flags are boxed Booleans, so a key missing from incoming JSON leaves the field null
     * rather than false.
     */
    @SerializedName("is cross")
    Boolean isCross;
    @SerializedName("my turn")
    Boolean myTurn;
    @SerializedName("won last round")
    Boolean wonLastRound;

    public TicTacToePlayerJSON() {}

    public TicTacToePlayerJSON(TicTacToePlayer player, String gameChatroomId) {
        User user = player.getUser();
        this.uid = user.getUid();
        // The user's profile picture is stored under the "photo url" key, and mimicUser writes it
        // back through setProfilePicture.
        this.photoUrl = user.getProfilePicture();
        this.displayName = user.getDisplayName();
        this.gameChatroomId = gameChatroomId;
        this.isCross = player.isCross();
        this.myTurn = player.isMyTurn();
        this.wonLastRound = player.getWonLastRound();
    }

    public void setUid(String uid) { this.uid = uid; }

    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    public void setGameChatroomId(String gameChatroomId) { this.gameChatroomId = gameChatroomId; }

    public void setCross(Boolean cross) { isCross = cross; }

    public void setMyTurn(Boolean myTurn) { this.myTurn = myTurn; }

    public void setWonLastRound(Boolean wonLastRound) { this.wonLastRound = wonLastRound; }

    public String getUid() { return uid; }

    public String getPhotoUrl() { return photoUrl; }

    public String getDisplayName() { return displayName; }

    public String getGameChatroomId() { return gameChatroomId; }

    public Boolean getCross() { return isCross; }

    public Boolean getMyTurn() { return myTurn; }

    public Boolean getWonLastRound() { return wonLastRound; }

    /**
     * The constructor only takes the user and the cross flag, so the turn and last-round-win flags
     * have to be applied afterwards through setters.
     */
    public TicTacToePlayer mimicTicTacToePlayer() {
        TicTacToePlayer player = new TicTacToePlayer(mimicUser(), isCross);
        player.setMyTurn(myTurn);
        player.setWonLastRound(wonLastRound);
        return player;
    }

    /**
     * A fresh User is created with only uid, display name and picture set; every other field keeps
     * what the User constructor gives it.
     */
    public User mimicUser() {
        User user = new User();
        user.setUid(uid);
        user.setDisplayName(displayName);
        user.setProfilePicture(photoUrl);
        return user;
    }
}
