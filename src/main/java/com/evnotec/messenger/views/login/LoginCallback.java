/*
 * Turns a login request's HTTP outcome into an event: a usable response records whether the
 * connection used https and posts success with the user info, while an error status, empty body or
 * transport failure posts failure with a message tagged by the LoginType given at construction.
 */
package com.evnotec.messenger.views.login;

import com.evnotec.messenger.rest.JSON.UserInfo;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.views.login.busEvents.SuccessfulLoginEvent;
import com.evnotec.messenger.views.login.busEvents.UnsuccessfulLoginEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for a login that reports the result as a SuccessfulLoginEvent or an
 * UnsuccessfulLoginEvent on the default EventBus.
 */
public class LoginCallback implements Callback<UserInfo> {

    private SharedPreferencesHelper sharedPreferencesHelper;

    private LoginType loginType;

    public LoginCallback(LoginType loginType, SharedPreferencesHelper sharedPreferencesHelper) {
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.loginType = loginType;
    }

    @Override
    public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
        // A 2xx status alone is not enough; a 2xx with an empty body is reported as unsuccessful
        // with the status message.
        if (response.isSuccessful() && response.body() != null) {
            // Stores true only when the login went over https.
            sharedPreferencesHelper.storeIsUserSSL(call.request().url().isHttps());
            EventBus.getDefault().post(new SuccessfulLoginEvent(loginType, response.body()));
        } else {
            EventBus.getDefault().post(new UnsuccessfulLoginEvent(loginType, response.message()));
        }
    }

    @Override
    public void onFailure(Call<UserInfo> call, Throwable error) {
        // Transport-level failures land here; getMessage may be null, which is passed on as is.
        EventBus.getDefault().post(new UnsuccessfulLoginEvent(loginType, error.getMessage()));
    }

    public enum LoginType {
        FACEBOOK("Facebook"),
        GOOGLE("Google"),
        EMAIL("Email");

        String id;

        LoginType(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Matches the display id case-sensitively: "Email" gives EMAIL, but "email" throws
         * IllegalArgumentException, and a null id throws NullPointerException.
         */
        public static LoginType getById(String id) {
            for (LoginType loginType : LoginType.values()) {
                if (id.equals(loginType.getId())) return loginType;
            }
            throw new IllegalArgumentException("LoginType not found!");
        }
    }

}
