/*
 * Event object that carries only whether an update of the user's own profile succeeded.
 */
package com.evnotec.messenger.views.profile.me.busEvents;

public class MyProfileUpdateResultEvent {

    private boolean successful;

    public MyProfileUpdateResultEvent(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

}
