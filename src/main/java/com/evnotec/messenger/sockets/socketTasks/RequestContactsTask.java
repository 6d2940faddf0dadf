/*
 * Asks the server for the light contact list by emitting "client request lightContacts" with a
 * null payload; the reply goes to EmptySocketTaskAck, and exceptions are printed.
 */
package com.evnotec.messenger.sockets.socketTasks;

import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.acks.EmptySocketTaskAck;

public class RequestContactsTask implements Runnable {

    /**
     * The only input; it selects which socket SocketManager returns.
     */
    private String uri;

    public RequestContactsTask(String uri) {
        this.uri = uri;
    }

    @Override
    public void run() {
        try {
            SocketManager.getInstance(null)
                    .getSocket(this.uri)
                    .getSocket()
                    .emit("client request lightContacts", null,
                            new EmptySocketTaskAck());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
