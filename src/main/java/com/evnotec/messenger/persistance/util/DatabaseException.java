/*
 * Checked exception type whose only state is the message given to its constructor.
 */
package com.evnotec.messenger.persistance.util;

public class DatabaseException extends Exception{

    public DatabaseException(String message) {
        super(message);
    }
}
