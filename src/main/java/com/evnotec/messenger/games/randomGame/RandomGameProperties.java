/*
 * Holds what one random-game match needs: the uid of the player who moves first, the chatroom id,
 * the opponent user and whether the opponent is already a contact. It is Serializable and also
 * parcelable through its generated wrapper.
 */
package com.evnotec.messenger.games.randomGame;

import com.evnotec.messenger.rest.JSON.UserJSON;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * The fields are package-private so the generated wrapper can read and write them directly, and
 * its read method instantiates the no-argument constructor.
 */
@Parcel
public class RandomGameProperties implements Serializable {

    String whoGoesFirstUid;
    String chatroomId;
    UserJSON userOpponent;
    boolean isAlreadyAContact;

    public RandomGameProperties() {
    }

    public RandomGameProperties(String whoGoesFirstUid, String chatroomId, UserJSON userOpponent, boolean isAlreadyAContact) {
        this.whoGoesFirstUid = whoGoesFirstUid;
        this.chatroomId = chatroomId;
        this.userOpponent = userOpponent;
        this.isAlreadyAContact = isAlreadyAContact;
    }

    public void setAlreadyAContact(boolean alreadyAContact) {
        isAlreadyAContact = alreadyAContact;
    }

    public String getWhoGoesFirstUid() {
        return whoGoesFirstUid;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public UserJSON getUserOpponent() {
        return userOpponent;
    }

    public boolean isAlreadyAContact() {
        return isAlreadyAContact;
    }

    @Override
    public String toString() {
        return "whoGoesFirst: " + (whoGoesFirstUid == null ? "null" : whoGoesFirstUid) + " | " +
                "chatroomId: " + (chatroomId == null ? "null" : chatroomId) + " | " +
                "userOpponentUid: " + (userOpponent == null ? "null" : userOpponent.getUid());
    }
}
