/*
 * Retrofit interface for account calls; each method sends a form-encoded POST and returns a
 * Call<UserInfo> that the caller must execute or enqueue.
 */
package com.evnotec.messenger.rest;

import com.evnotec.messenger.rest.JSON.UserInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Interface for login to the server
 */
public interface MessengerLogin {

    /**
     * The leading slash makes every path resolve from the host root of the Retrofit base URL. Each
     * sign-in and registration call also sends the app version and the FCM token.
     */
    @FormUrlEncoded
    @POST("/v1/users/logingoogleIdToken")
    Call<UserInfo> loginGoogle(@Field("idToken") String idToken,
                               @Field("appversion") int appversion,
                               @Field("fcmToken") String fcmToken);

    @FormUrlEncoded
    @POST("/v1/users/loginfb")
    Call<UserInfo> loginFacebook(@Field("authtoken") String authtoken,
                                 @Field("appversion") int appVersion,
                                 @Field("fcmToken") String fcmToken);

    @FormUrlEncoded
    @POST("/v1/users/register")
    Call<UserInfo> register(@Field("displayname") String displayname,
                            @Field("email") String email,
                            @Field("password") String password,
                            @Field("appversion") int appVersion,
                            @Field("fcmToken") String fcmToken);

    @FormUrlEncoded
    @POST("/v1/users/login")
    Call<UserInfo> loginEmail(@Field("email") String email,
                              @Field("password") String password,
                              @Field("appversion") int appVersion,
                              @Field("fcmToken") String fcmToken);

    /**
     * Sends only the email and a language code, yet the reply is still parsed as UserInfo.
     */
    @FormUrlEncoded
    @POST("/v1/users/resetPassword")
    Call<UserInfo> resetPassword(@Field("email") String email, @Field("lang") String lang);

}
