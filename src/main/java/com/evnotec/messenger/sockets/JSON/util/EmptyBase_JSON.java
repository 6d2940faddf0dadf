package com.evnotec.messenger.sockets.JSON.util;

/**
 * Envelope of every server reply: a status code and a message; subclasses add their data.
 */
public class EmptyBase_JSON {

    /**
     * A reply with no status keeps 0, which checkValid counts as invalid.
     */
    int status;

    String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * True for a 2xx status.
     */
    public boolean checkValid() {
        return status >= 200 && status < 300;
    }
}
