/*
 * Checked exception with a fixed message; createNewGroup throws it when a group with the same
 * member set exists.
 */
package com.evnotec.messenger.apis.groups.exceptions;

public class GroupForUsersAlreadyExistsException extends Exception {
    public GroupForUsersAlreadyExistsException() {
        super("A group for the given set of users already exists!");
    }
}
