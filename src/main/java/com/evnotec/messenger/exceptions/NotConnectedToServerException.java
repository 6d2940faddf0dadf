/*
 * Checked exception for a failed server connection, always carrying the same fixed message.
 */
package com.evnotec.messenger.exceptions;

public class NotConnectedToServerException extends Exception {

    public NotConnectedToServerException() {
        super("Can not establish connection with the server!");
    }
}
