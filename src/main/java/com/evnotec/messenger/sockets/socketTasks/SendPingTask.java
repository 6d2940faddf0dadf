/*
 * Emits a bare "msnping" event, with no payload or ack, on the socket for the given uri. Any
 * failure is reported through SentryHelper instead of being printed.
 */
package com.evnotec.messenger.sockets.socketTasks;

import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.tracking.SentryHelper;

import io.socket.client.Socket;

public class SendPingTask implements Runnable {
    private String uri;

    public SendPingTask(String uri){
        this.uri = uri;
    }

    @Override
    public void run() {
        try {
            Socket socket = SocketManager.getInstance(null).getSocket(this.uri).getSocket();
            socket.emit("msnping");
        } catch (Exception e) {
            SentryHelper.logException("Failed to send ping to server", e, null, null);
        }
    }
}
