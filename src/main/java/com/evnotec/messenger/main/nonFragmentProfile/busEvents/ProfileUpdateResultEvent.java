/*
 * An event object that carries one success flag, set once in the constructor and read through
 * isSuccessful.
 */
package com.evnotec.messenger.main.nonFragmentProfile.busEvents;

public class ProfileUpdateResultEvent {

    private boolean successful;

    public ProfileUpdateResultEvent(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
