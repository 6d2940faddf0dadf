/*
 * Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt): login hands out a local
 * token through an activity result and reaches no server. See stubs/README.md.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
