/*
 * Carries the user info of a successful registration, set in the constructor and read back through
 * the one getter.
 */
package com.evnotec.messenger.views.login.busEvents;

import com.evnotec.messenger.rest.JSON.UserInfo;

public class SuccessfulRegistrationEvent {

    private UserInfo userInfo;

    public SuccessfulRegistrationEvent(UserInfo userInfo) {

        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
