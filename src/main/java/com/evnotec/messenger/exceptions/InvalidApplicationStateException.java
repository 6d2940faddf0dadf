/*
 * Checked exception for a state the messenger cannot continue from; its message puts a fixed
 * sentence in front of the given reason.
 */
package com.evnotec.messenger.exceptions;

public class InvalidApplicationStateException extends Exception {
    public static final String SENTRY_TAG = "invalid application state";

    public InvalidApplicationStateException(String message) {
        super("Messenger encountered an invalid state! Reason: " + message);
    }
}
