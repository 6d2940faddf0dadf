package com.evnotec.messenger.sockets;

import io.socket.client.Socket;

/**
 * Wrapper class for socket.io-client Socket object
 */
public class MessengerSocket {

    /**
     * socket.io-client java Socket object
     */
    private Socket socket;

    /**
     * URI that this Socket will connect on
     */
    private String uri;

    /**
     * Number of reconnection attempts counted so far, default: 0
     */
    private int reconAttempts;

    /**
     * The reconnection counter starts at 0 and is changed only through the reset and increment
     * methods.
     */
    public MessengerSocket(Socket socket, String uri) {
        this.socket = socket;
        this.uri = uri;
        this.reconAttempts = 0;
    }

    public Socket getSocket() {
        return socket;
    }

    public String getUri() {
        return uri;
    }

    public int getReconAttempts() {
        return reconAttempts;
    }

    public void resetReconAttempts() {
        this.reconAttempts = 0;
    }

    /**
     * No upper bound is enforced here; callers compare against
     * SocketManager.MAX_RECONNECTION_ATTEMPTS.
     */
    public void incrementReconAttempts() {
        reconAttempts += 1;
    }
}
