/*
 * Constants giving the messenger database name and its schema version number.
 */
package com.evnotec.messenger.persistance.databases;

public class MessengerDatabase {

    public static final String NAME = "MessengerDatabase";

    public static final int VERSION = 8;
}
