package com.evnotec.messenger.sockets;

import android.text.TextUtils;

/**
 * Wrapper for parameters needed to create a socket (uri, query, etc)
 */
public class SocketParameters {

    /**
     * Uri that the socket will point to
     */
    private String uri;

    /**
     * User token
     */
    private String token;

    /**
     * Int version of app version
     */
    private int appVersion;

    /**
     * Firebase cloud messaging token received by Firebase
     */
    private String fcmToken;

    /**
     * User language
     */
    private String userLanguage;

    public SocketParameters(String uri, String token, int appVersion, String fcmToken, String userLanguage) {
        this.uri = uri;
        this.token = token;
        this.appVersion = appVersion;
        this.fcmToken = fcmToken;
        this.userLanguage = userLanguage;
    }

    public String getUri() {
        return uri;
    }

    public String getToken() {
        return token;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getUserLanguage() {
        return userLanguage;
    }

    public String createQuery() {
        // Values are inserted without URL encoding, so tokens containing & or = would break the
        // query.
        String query = String.format("token=%s&appVersion=%s", token, String.valueOf(appVersion));

        // fcmToken is added only when non-null and non-empty.
        if (!TextUtils.isEmpty(fcmToken)) {
            query += String.format("&fcmToken=%s", fcmToken);
        }

        // Language is embedded as a JSON object inside the query; a null language produces the
        // text null.
        query += String.format("&properties={\"language\": \"%s\"}", userLanguage);

        return query;
    }
}
