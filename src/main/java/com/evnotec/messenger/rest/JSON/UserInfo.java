package com.evnotec.messenger.rest.JSON;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a login or registration: the session token and the user.
 */
public class UserInfo {

    String token;

    /**
     * The JSON key is "user", not the field name, so this annotation must stay.
     */
    @SerializedName("user")
    UserJSON userJSON;

    public String getToken() {
        return token;
    }

    public UserJSON getUserJSON() {
        return userJSON;
    }
}
