/*
 * Checked exception that reports a member count mismatch; for example, (1, 2) gives "Given number:
 * 1; expected: 2". SENTRY_TAG holds a fixed label.
 */
package com.evnotec.messenger.apis.groups.exceptions;

public class InvalidGroupMembersSizeExceptions extends Exception {

    public static final String SENTRY_TAG = "Invalid group size for the chat";

    public InvalidGroupMembersSizeExceptions(int members, int expectedMembers) {
        super("Invalid number of members for a group. Given number: " + String.valueOf(members) + "; expected: " + String.valueOf(expectedMembers));
    }
}
