/*
 * Quick-game settings shared by the started and closed events: a game type and which side moves
 * first. Both are stored as raw strings without validation.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.game.quickGame;

import com.google.gson.annotations.SerializedName;

public class RandomGameJSON {

    @SerializedName("type")
    public String type;

    @SerializedName("first_move")
    public String firstMove;

    //region Setters
    public void setType(String type) {
        this.type = type;
    }

    public void setFirstMove(String firstMove) {
        this.firstMove = firstMove;
    }
    //endregion

    //region Getters
    public String getType() {
        return type;
    }

    public String getFirstMove() {
        return firstMove;
    }
    //endregion

}
