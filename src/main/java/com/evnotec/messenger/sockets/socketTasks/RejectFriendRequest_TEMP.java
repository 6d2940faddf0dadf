/*
 * Rejects a friend request by scheduling a DeleteContactTask for the same contact through
 * SocketManager.executeSocketTask. Rejecting a request therefore sends the same "contact remove"
 * event as deleting a contact.
 */
package com.evnotec.messenger.sockets.socketTasks;

import com.evnotec.messenger.sockets.SocketManager;

public class RejectFriendRequest_TEMP implements Runnable {

    private String uri;
    private String contactID;

    public RejectFriendRequest_TEMP(String uri, String contactID) {
        this.uri = uri;
        this.contactID = contactID;
    }

    @Override
    public void run() {
        try {
            SocketManager.getInstance(null)
                    .executeSocketTask(uri, new DeleteContactTask(uri, contactID));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
