/*
 * A no-op ack: it takes EmptyBase_JSON as its payload type, accepts any ack as valid, passes every
 * additional check and does nothing on success or on error, so a subclass overrides only the step
 * it needs.
 */
package com.evnotec.messenger.sockets.socketTasks.acks;

import com.evnotec.messenger.sockets.JSON.util.EmptyBase_JSON;

import org.json.JSONException;

public class EmptySocketTaskAck extends SocketTaskAck<EmptyBase_JSON> {

    public EmptySocketTaskAck() {
        super(EmptyBase_JSON.class);
    }

    @Override
    void setData() {

    }

    @Override
    void doAck(Object... params) throws JSONException {

    }

    @Override
    void handleAckNotValid(int errorCode, String errorDescription, Object... params) {

    }

    @Override
    boolean additionalCheck(Object... params) throws JSONException {
        return true;
    }

    @Override
    boolean checkAckTypeValid() {
        return true;
    }
}
