/*
 * Immutable event carrying a permission name as a plain String, fixed at construction.
 */
package com.evnotec.messenger.sockets.busEvents;

public class RequestPermissionEvent {
    private String permission;

    public RequestPermissionEvent(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
