/*
 * Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt): login hands out a local
 * token through an activity result and reaches no server. See stubs/README.md.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
