/*
 * Event with no fields; receiving its type is the whole signal.
 */
package com.evnotec.messenger.main.profile.me.busEvents;

public class EditProfileEvent {
    public EditProfileEvent() {
    }
}
