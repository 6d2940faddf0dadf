/*
 * Tells the server that the message with id mid was received, by emitting "confirm message
 * received" with {"mid": mid} on the socket for uri; the acknowledgement ignores the reply, and
 * exceptions are only printed.
 */
package com.evnotec.messenger.sockets.socketTasks;

import com.evnotec.messenger.sockets.SocketManager;

import io.socket.client.Ack;

import org.json.JSONObject;

public class ConfirmMessageReceivedTask implements Runnable {

    private String uri;
    private String mid;

    public ConfirmMessageReceivedTask(String uri, String mid) {
        this.uri = uri;
        this.mid = mid;
    }

    @Override
    public void run() {
        try {
            JSONObject payload = new JSONObject();
            payload.put("mid", this.mid);

            SocketManager.getInstance(null)
                    .getSocket(uri)
                    .getSocket()
                    .emit("confirm message received", payload, new Ack() {
                        // The callback has an empty body, so whatever the server answers has no
                        // effect on the client.
                        @Override
                        public void call(Object... args) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
