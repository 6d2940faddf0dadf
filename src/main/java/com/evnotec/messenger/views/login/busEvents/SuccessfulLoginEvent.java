/*
 * Carries the login type and user info of a successful login; both are set once in the constructor
 * and only read back through the two getters.
 */
package com.evnotec.messenger.views.login.busEvents;

import com.evnotec.messenger.rest.JSON.UserInfo;
import com.evnotec.messenger.views.login.LoginCallback;

public class SuccessfulLoginEvent {

    private LoginCallback.LoginType loginType;
    private UserInfo userInfo;

    public SuccessfulLoginEvent(LoginCallback.LoginType loginType, UserInfo userInfo) {
        this.loginType = loginType;
        this.userInfo = userInfo;
    }

    public LoginCallback.LoginType getLoginType() {
        return loginType;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
