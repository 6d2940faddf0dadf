/*
 * An empty event class: it carries no data, so only its type reaches subscribers.
 */
package com.evnotec.messenger.main.nonFragmentProfile.busEvents;

public class EditProfileEvent {
}
