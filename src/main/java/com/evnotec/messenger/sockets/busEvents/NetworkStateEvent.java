/*
 * Immutable snapshot of two separate network flags, connectivity and Wi-Fi, fixed at construction.
 * Nothing here checks that they agree with each other.
 */
package com.evnotec.messenger.sockets.busEvents;

public class NetworkStateEvent {
    private boolean isConnected;
    private boolean isWiFi;

    public NetworkStateEvent(boolean isConnected, boolean isWiFi) {
        this.isConnected = isConnected;
        this.isWiFi = isWiFi;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isWiFi() {
        return isWiFi;
    }
}
