package com.evnotec.messenger.main.login;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.main.login.busEvents.LoginCallbackCompletedEvent;
import com.evnotec.messenger.rest.JSON.UserInfo;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import java.net.URL;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for a social login that reports the result as a LoginCallbackCompletedEvent on
 * the default EventBus.
 */
public class LoginCallback implements Callback<UserInfo> {

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    private LoginType loginType;

    public LoginCallback(LoginType loginType) {
        // Injection must run before any callback, because success reads sharedPreferencesHelper.
        Messenger.getInstance().getDependencyComponent().inject(this);
        this.loginType = loginType;
    }

    @Override
    public void success(UserInfo userInfo, Response response) {
        // If the response URL can't be parsed, the error is only logged and no completion event is
        // posted.
        try {
            URL url = new URL(response.getUrl());
            // Stores true only when the protocol of the response URL is https, compared without
            // regard to case.
            sharedPreferencesHelper.storeIsUserSSL(url.getProtocol().toLowerCase().equals("https"));
            EventBus.getDefault().post(new LoginCallbackCompletedEvent(loginType, true, null, userInfo));
        } catch (Exception e) {
            SentryHelper.logException("Exception when trying to extract url on " + loginType.getId() + " login success.", e, null, null);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Failures carry the Retrofit error and no user info.
        EventBus.getDefault().post(new LoginCallbackCompletedEvent(loginType, false, error, null));
    }

    public enum LoginType {
        FACEBOOK("Facebook"),
        GOOGLE("Google");

        String id;

        LoginType(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Matching is by exact, case-sensitive display name; a null id throws
         * NullPointerException, and an unknown one throws IllegalArgumentException.
         */
        public static LoginType getById(String id) {
            for (LoginType loginType : LoginType.values()) {
                if (id.equals(loginType.getId())) return loginType;
            }
            throw new IllegalArgumentException("LoginType not found!");
        }
    }

}
