/*
 * Reports a failed password reset, optionally with the throwable that caused it.
 */
package com.evnotec.messenger.views.login.busEvents;

import android.support.annotation.Nullable;

public class UnsuccessfulPasswordResetEvent {

    private Throwable reason;

    public UnsuccessfulPasswordResetEvent() {
        //empty
    }

    public UnsuccessfulPasswordResetEvent(Throwable reason) {
        this.reason = reason;
    }

    /**
     * Null when the no-argument constructor was used, since reason is then never assigned.
     */
    @Nullable
    public Throwable getReason() {
        return reason;
    }
}
