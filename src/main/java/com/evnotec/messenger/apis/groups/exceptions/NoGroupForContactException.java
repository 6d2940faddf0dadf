/*
 * Checked exception with a fixed message for a contact that has no group.
 */
package com.evnotec.messenger.apis.groups.exceptions;

public class NoGroupForContactException extends Exception {
    public NoGroupForContactException() {
        super("No group found for the given contact!");
    }
}
