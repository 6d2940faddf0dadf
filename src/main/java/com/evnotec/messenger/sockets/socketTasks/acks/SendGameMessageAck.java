/*
 * An empty ack that, on success, tells MessageApi that the game message with the id given at
 * construction was acknowledged; all checks and the error path stay the no-op ones inherited from
 * EmptySocketTaskAck.
 */
package com.evnotec.messenger.sockets.socketTasks.acks;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.apis.messaging.MessageApi;

import javax.inject.Inject;

import org.json.JSONException;

public class SendGameMessageAck extends EmptySocketTaskAck {

    private String mid;

    @Inject
    MessageApi messageApi;

    public SendGameMessageAck(String mid) {
        super();
        this.mid = mid;
        Messenger.getInstance().getDependencyComponent().inject(this);
    }

    @Override
    void doAck(Object... params) throws JSONException {

        messageApi.handleGameMessageAcknowledged(mid);
    }
}
