/*
 * Gson-mapped payload for leaving a random game. The constructor nests the game type and
 * opponentId under "game" and keeps chatroomId at the top level, giving
 * {"game":{"type":...,"opponentId":...},"chatroomId":...}.
 */
package com.evnotec.messenger.sockets.JSON.socketTasks;

import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

public class LeaveRandomGameJSON implements DataContainer {
    @SerializedName("game")
    public GameJSON game;

    @SerializedName("chatroomId")
    public String chatroomId;

    public LeaveRandomGameJSON() {}

    /**
     * Argument order matters, since all three are Strings and are easy to swap silently.
     */
    public LeaveRandomGameJSON(String type, String opponentId, String chatroomId) {
        game = new GameJSON(type, opponentId);
        this.chatroomId = chatroomId;
    }

    class GameJSON {
        @SerializedName("type")
        public String type;

        @SerializedName("opponentId")
        public String opponentId;

        public GameJSON() {}

        public GameJSON(String type, String opponentId) {
            this.type = type;
            this.opponentId = opponentId;
        }
    }
}
