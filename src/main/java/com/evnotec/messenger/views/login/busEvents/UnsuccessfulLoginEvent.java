/*
 * Reports a failed login with its login type and error message; both are stored exactly as passed,
 * so either can be null if the sender passes null.
 */
package com.evnotec.messenger.views.login.busEvents;

import com.evnotec.messenger.views.login.LoginCallback;

public class UnsuccessfulLoginEvent {

    private LoginCallback.LoginType loginType;
    private String errorMessage;

    public UnsuccessfulLoginEvent(LoginCallback.LoginType loginType, String errorMessage) {
        this.loginType = loginType;
        this.errorMessage = errorMessage;
    }

    public LoginCallback.LoginType getLoginType() {
        return loginType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
