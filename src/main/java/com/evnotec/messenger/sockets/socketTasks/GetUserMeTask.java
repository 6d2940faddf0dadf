/*
 * Fetches the signed-in user's own record from the server and applies it locally. run emits "get
 * userJSON info" with the bare user id. On a 200 reply the callback checks "activated": an
 * inactive account stores a forced-logout flag and message in shared preferences and posts a
 * ForceLogoutEvent, while an active account copies the profile onto the User row found by userID.
 * Both paths then clear the flag that asks for an update from the server.
 */
package com.evnotec.messenger.sockets.socketTasks;

import android.content.Context;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.exceptions.InvalidApplicationStateException;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.busEvents.ForceLogoutEvent;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.google.gson.Gson;

import io.socket.client.Ack;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GetUserMeTask implements Runnable {

    private String uri;
    private String userID;
    /**
     * Application context, used only to read the localized logout message inside the callback.
     */
    private Context context;

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    @Inject
    DatabaseHelper databaseHelper;

    public GetUserMeTask(String uri, String userID) {
        this.uri = uri;
        this.userID = userID;
        this.context = Messenger.getInstance().getApplicationContext();
        // Both helpers are injected here, before run; the acknowledgement closes over them.
        Messenger.getInstance().getDependencyComponent().inject(this);
    }

    @Override
    public void run() {
        try {
            SocketManager.getInstance(null)
                    .getSocket(this.uri)
                    .getSocket()
                    .emit("get userJSON info", this.userID,
                            new Ack() {
                                @Override
                                public void call(Object... args) {
                                    try {
                                        JSONObject jsonObject = (JSONObject) args[0];
                                        int status = jsonObject.getInt("status");

                                        // Non-200 replies change nothing, so the needs-update flag
                                        // stays set for a later attempt.
                                        if (status == 200) {
                                            JSONObject data = ((JSONObject) args[0]).getJSONObject("data");
                                            // getBoolean throws when "activated" is missing or not
                                            // a boolean; the catch below then skips clearing the
                                            // needs-update flag.
                                            boolean activated = data.getBoolean("activated");
                                            if (!activated) {
                                                String msg = context.getString(R.string.force_logout_reason_reported);
                                                // The flag and message are saved before the event is
                                                // posted, so the logout state is stored even if no
                                                // subscriber is listening at that moment.
                                                sharedPreferencesHelper.storeForceLogout(true);
                                                sharedPreferencesHelper.storeForceLogoutMsg(msg);
                                                EventBus.getDefault().post(new ForceLogoutEvent(msg));
                                            } else {
                                                Gson gson = new Gson();
                                                UserJSON userJSON = gson.fromJson(data.toString(), UserJSON.class);
                                                // A reply without a profile leaves the local user
                                                // unchanged but still clears the update flag.
                                                if (userJSON.getProfile() != null) {
                                                    User user = databaseHelper.getUserById(userID);
                                                    // A missing local row throws, which jumps to the
                                                    // catch and leaves the update flag set.
                                                    if (user == null)
                                                        throw new InvalidApplicationStateException("User me was null for given id when receiving my profile from server");

                                                    user.modifyFromProfileJSON(userJSON.getProfile());
                                                    user.update();
                                                }
                                            }
                                            // Runs for both active and inactive accounts, but only
                                            // when nothing above has thrown.
                                            sharedPreferencesHelper
                                                    .storeNeedsUserUpdateFromServer(false);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
            // Only failures while emitting reach Sentry; errors inside the callback are only
            // printed.
            SentryHelper.logException(getClass().getName(), e, null, "cause", "unknown");
        }
    }
}
