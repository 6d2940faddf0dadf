/*
 * Event object carrying the opponent and game properties for entering a random game; both are set
 * once in the constructor and only read back through getters.
 */
package com.evnotec.messenger.main.randomGame.BusEvents;

import com.evnotec.messenger.main.games.GameOpponent;
import com.evnotec.messenger.main.games.GameProperties;

public class EnterRandomGameEvent {
    private GameOpponent gameOpponent;
    private GameProperties gameProperties;

    public EnterRandomGameEvent(GameOpponent gameOpponent, GameProperties gameProperties) {
        this.gameOpponent = gameOpponent;
        this.gameProperties = gameProperties;
    }

    public GameOpponent getGameOpponent() {
        return gameOpponent;
    }

    public GameProperties getGameProperties() {
        return gameProperties;
    }
}
