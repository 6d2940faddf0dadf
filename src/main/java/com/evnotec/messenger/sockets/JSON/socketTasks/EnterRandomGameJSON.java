/*
 * Gson-mapped payload for joining a random game: the two-argument constructor wraps the game type
 * in a nested "game" object and the profile in a nested "player" object. This gives JSON of the
 * shape {"game":{"type":...},"player":{"profile":...}}. The no-argument constructors leave every
 * field null.
 */
package com.evnotec.messenger.sockets.JSON.socketTasks;

import com.evnotec.messenger.rest.JSON.ProfileJSON;
import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

public class EnterRandomGameJSON implements DataContainer {
    @SerializedName("game")
    public GameJSON game;

    @SerializedName("player")
    public PlayerJSON player;

    public EnterRandomGameJSON() {}

    /**
     * Each argument goes into its own wrapper, so type and profile are never top-level keys.
     */
    public EnterRandomGameJSON(String type, ProfileJSON profile) {
        game = new GameJSON(type);
        player = new PlayerJSON(profile);
    }

    class PlayerJSON {
        @SerializedName("profile")
        public ProfileJSON profile;

        public PlayerJSON() {}

        public PlayerJSON(ProfileJSON profile) {
            this.profile = profile;
        }

    }

    class GameJSON {
        @SerializedName("type")
        public String type;

        public GameJSON() {}

        public GameJSON(String type) {
            this.type = type;
        }
    }
}
