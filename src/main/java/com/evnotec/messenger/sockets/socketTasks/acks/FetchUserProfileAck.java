/*
 * Handles the ack to a profile fetch. When the profile belongs to a friend, it loads the stored
 * User by the payload's uid and rewrites it from the profile only if checkShouldUpdate accepts the
 * payload's last-updated date. Unless it throws, it then posts a UserProfileReceivedEvent with the
 * uid, profile and date on the default EventBus, sticky or not as chosen at construction. doAck
 * reads only the data field, so setData must run first.
 */
package com.evnotec.messenger.sockets.socketTasks.acks;

import com.evnotec.messenger.exceptions.InvalidApplicationStateException;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.sockets.JSON.dataContainers.user.ProfileGet_JSON;
import com.evnotec.messenger.sockets.JSON.socketTasks.ack.User_getProfileAck;
import com.evnotec.messenger.sockets.busEvents.UserProfileReceivedEvent;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class FetchUserProfileAck extends SocketTaskAck<User_getProfileAck> {

    private ProfileGet_JSON data;

    /**
     * When true, the user must already be stored; a missing one makes doAck throw
     * InvalidApplicationStateException and no event is posted.
     */
    private boolean isFriend;

    /**
     * Chooses postSticky, which keeps the event so a subscriber registering later still gets it.
     */
    private boolean isSticky;

    public FetchUserProfileAck(boolean isFriend, boolean isSticky) {
        super(User_getProfileAck.class);

        this.isFriend = isFriend;
        this.isSticky = isSticky;
    }

    @Override
    boolean checkAckTypeValid() {
        return ack instanceof User_getProfileAck;
    }

    @Override
    void setData() {
        data = ack.getData();
    }

    @Override
    void doAck(Object... params) throws JSONException, InvalidApplicationStateException {

        Date lastUpdated = data.getLastUpdatedToDate();

        if (isFriend) {

            User user = databaseHelper.get().getUserById(data.getUid());
            if (user == null) {
                throw new InvalidApplicationStateException("User was null on FetchUserProfileAck");
            }

            //check if user should update the profile
            if (user.checkShouldUpdate(lastUpdated)) {

                //update user data
                user.modifyFromProfileJSON(data.getProfile());
                // A null date becomes the current time, so the saved profile always gets a stamp,
                // and that same time is sent in the event.
                if (lastUpdated == null) {
                    lastUpdated = new Date();
                }
                user.setLastUpdatedProfile(lastUpdated);

                //update user
                user.update();
            }

        }

        if (isSticky) {
            EventBus.getDefault().postSticky(new UserProfileReceivedEvent(data.getUid(), data.getProfile(), lastUpdated));
        } else {
            EventBus.getDefault().post(new UserProfileReceivedEvent(data.getUid(), data.getProfile(), lastUpdated));
        }
    }

    @Override
    boolean additionalCheck(Object... params) throws JSONException {
        return true;
    }

    @Override
    void handleAckNotValid(int errorCode, String errorDescription, Object... params) {

    }
}
