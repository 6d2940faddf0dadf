/*
 * Requests one user's profile by emitting "user getProfile" with {"uid": uid}. The two flags are
 * not sent; they go to FetchUserProfileAck, which handles the reply. Exceptions are printed.
 */
package com.evnotec.messenger.sockets.socketTasks;

import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.acks.FetchUserProfileAck;

import org.json.JSONObject;

public class FetchUserProfileTask implements Runnable {

    private String uri;
    private String uid;
    /**
     * Used only by the acknowledgement and never placed in the payload.
     */
    private boolean isFriend;
    private boolean isSticky;

    public FetchUserProfileTask(String uri, String uid, boolean isFriend, boolean isSticky) {
        this.uri = uri;
        this.uid = uid;
        this.isFriend = isFriend;
        this.isSticky = isSticky;
    }

    @Override
    public void run() {
        try {
            JSONObject payload = new JSONObject();
            payload.put("uid", this.uid);

            SocketManager.getInstance(null)
                    .getSocket(uri)
                    .getSocket()
                    .emit("user getProfile", payload,
                            new FetchUserProfileAck(isFriend, isSticky));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
