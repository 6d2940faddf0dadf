/*
 * Bus event holding one User reference, which getUserMe returns unchanged.
 */
package com.evnotec.messenger.views.busEvents;

import com.evnotec.messenger.persistance.entities.User;

public class UserMeModifiedEvent {

    private User userMe;

    public UserMeModifiedEvent(User userMe){
        this.userMe = userMe;
    }

    public User getUserMe() {
        return userMe;
    }
}
