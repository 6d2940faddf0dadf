/*
 * Sends the edited profile to the server as a "profile update" event and reports the outcome on
 * the default EventBus as a MyProfileUpdateResultEvent. Gson turns the profile into a JSON string,
 * which is parsed into a JSONObject before emitting.
 */
package com.evnotec.messenger.sockets.socketTasks;

import com.evnotec.messenger.rest.JSON.ProfileJSON;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.views.profile.me.busEvents.MyProfileUpdateResultEvent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.socket.client.Ack;
import io.socket.client.Socket;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

// TODO add extra data to let the user know when his image was set fo example
public class UpdateProfileTask implements Runnable {

    private String uri;
    private ProfileJSON profile;

    public UpdateProfileTask(String uri, ProfileJSON profile){
        this.uri = uri;
        this.profile = profile;
    }

    @Override
    public void run() {
        try {
            Gson gson = new GsonBuilder().create();
            String profileJSON = gson.toJson(this.profile);

            Socket socket = SocketManager.getInstance(null).getSocket(this.uri).getSocket();

            // Success is posted only from the ack, on whatever thread the socket library calls it
            // on, and the ack arguments are ignored, so any server reply counts as success.
            socket.emit("profile update", new JSONObject(profileJSON), new Ack() {
                @Override
                public void call(Object... args) {
                    // Server acknowledged the update, report success
                    EventBus.getDefault().post(new MyProfileUpdateResultEvent(true));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // False is posted only when building or emitting throws. If the server never acks, no
            // result event is posted at all.
            EventBus.getDefault().post(new MyProfileUpdateResultEvent(false));
        }
    }
}
