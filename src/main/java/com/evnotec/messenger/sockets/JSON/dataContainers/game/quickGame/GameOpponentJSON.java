/*
 * Describes the quick-game opponent by uid and profile. mimicUser turns it into a User entity that
 * callers can use where a persisted user is expected.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.game.quickGame;

import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.rest.JSON.ProfileJSON;
import com.google.gson.annotations.SerializedName;

public class GameOpponentJSON {

    @SerializedName("uid")
    public String uid;

    @SerializedName("profile")
    public ProfileJSON profile;

    //region Setters
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setProfile(ProfileJSON profile) {
        this.profile = profile;
    }
    //endregion

    //region Getters
    public String getUid() {
        return uid;
    }

    public ProfileJSON getProfile() {
        return profile;
    }
    //endregion

    public User mimicUser() {
        // A new User is built on each call; sharing is not implied, and the uid is set before the
        // profile fields are copied in.
        User user = new User();
        user.setUid(uid);
        user.modifyFromProfileJSON(profile);
        return user;
    }
}
