/*
 * Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt): login hands out a local
 * token through an activity result and reaches no server. See stubs/README.md.
 */
package com.facebook;

import java.util.Collections;
import java.util.Set;

public final class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * Always empty in this stub, unlike the SDK.
     */
    public Set<String> getDeclinedPermissions() {
        return Collections.emptySet();
    }
}
