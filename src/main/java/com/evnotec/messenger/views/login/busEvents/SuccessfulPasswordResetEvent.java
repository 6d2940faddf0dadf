/*
 * Signals a successful password reset; it holds no data, so its type alone is the message.
 */
package com.evnotec.messenger.views.login.busEvents;

public class SuccessfulPasswordResetEvent {
    public SuccessfulPasswordResetEvent() {
        //empty
    }
}
