/*
 * Bus event that reports how a login attempt ended: the login type, whether it succeeded, the
 * Retrofit error and the user info. The fields are set only by the constructor and exposed through
 * getters, with no setters.
 */
package com.evnotec.messenger.views.login.busEvents;

import com.evnotec.messenger.rest.JSON.UserInfo;
import com.evnotec.messenger.views.login.LoginCallback;

import retrofit.RetrofitError;

public class LoginCallbackCompletedEvent {

    private LoginCallback.LoginType loginType;
    private boolean loginSuccessful;
    private RetrofitError error;
    private UserInfo userInfo;

    /**
     * Stores the four values as given, without checking that success, error and user info agree
     * with each other.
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
