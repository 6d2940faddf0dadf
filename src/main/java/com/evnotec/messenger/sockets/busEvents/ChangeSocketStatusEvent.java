/*
 * Event asking for a socket status change, using one of the STATUS_ constants 0 to 3, plus an
 * optional callback the handler can invoke when done. The one-argument constructor stores a null
 * callback, so handlers must null-check getCallback.
 */
package com.evnotec.messenger.sockets.busEvents;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChangeSocketStatusEvent {
    public static final int STATUS_START = 0;
    public static final int STATUS_STOP = 1;
    public static final int STATUS_RESTART = 2;
    public static final int STATUS_DESTROY = 3;

    @StatusType
    private int status;
    private SocketStatusCallback callback;

    public ChangeSocketStatusEvent(@StatusType int status) {
        this(status, null);
    }

    public ChangeSocketStatusEvent(@StatusType int status, SocketStatusCallback callback) {
        this.status = status;
        this.callback = callback;
    }

    @StatusType
    public int getStatusType() { return status; }

    public SocketStatusCallback getCallback() {
        return callback;
    }

    public interface SocketStatusCallback {
        void taskCompleted();
    }

    /**
     * StatusType is a marker annotation with CLASS retention and no members, so it is invisible at
     * runtime and does not stop other int values.
     */
    @Retention(RetentionPolicy.CLASS)

    public @interface StatusType{}
}
