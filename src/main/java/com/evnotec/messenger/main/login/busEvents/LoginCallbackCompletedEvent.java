/*
 * Carries the result of a login attempt to bus subscribers: which login type ran, whether it
 * succeeded, the Retrofit error and the returned user info. All four values are set once in the
 * constructor and are then only read through the getters.
 */
package com.evnotec.messenger.main.login.busEvents;

import com.evnotec.messenger.main.login.LoginCallback;
import com.evnotec.messenger.rest.JSON.UserInfo;

import retrofit.RetrofitError;

public class LoginCallbackCompletedEvent {

    private LoginCallback.LoginType loginType;
    private boolean loginSuccessful;
    private RetrofitError error;
    private UserInfo userInfo;

    /**
     * No argument is checked, so error and userInfo are whatever the poster passes, including
     * null.
     */
    public LoginCallbackCompletedEvent(LoginCallback.LoginType loginType, boolean loginSuccessful, RetrofitError error, UserInfo userInfo) {
        this.loginType = loginType;
        this.loginSuccessful = loginSuccessful;
        this.error = error;
        this.userInfo = userInfo;
    }

    public LoginCallback.LoginType getLoginType() {
        return loginType;
    }

    public boolean isLoginSuccessful() {
        return loginSuccessful;
    }

    public RetrofitError getError() {
        return error;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
