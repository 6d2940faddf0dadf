/*
 * Checked exception with no message; confirmFriendRequest throws it when no stored contact matches
 * the uid.
 */
package com.evnotec.messenger.apis.contacts.exceptions;

public class ContactDoesNotExistException extends Exception {
}
