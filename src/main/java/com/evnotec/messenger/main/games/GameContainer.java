/*
 * Contract for an object hosting games: it takes game messages, a chatroom id, a request for
 * another random game, and opponent profile data.
 */
package com.evnotec.messenger.main.games;

import com.evnotec.messenger.main.games.busEvents.GameMessageEvent;
import com.evnotec.messenger.persistance.entities.Contact;

public interface GameContainer {
    void handleGameMessage(GameMessageEvent gameMessageEvent);
    void setChatroomId(String chatroomId);
    void playNextRandomGame();
    void setProfileFragment(GameOpponent gameOpponent, Contact.ContactRelation contactRelation);
}
