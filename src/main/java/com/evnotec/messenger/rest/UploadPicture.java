package com.evnotec.messenger.rest;

import com.evnotec.messenger.rest.JSON.PictureUploadReply;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Interface to use for uploading pictures through the server
 */

public interface UploadPicture {

    /**
     * Sends the picture as the multipart part "image"; the Authorization header carries the
     * caller's auth key as given. The reply comes through the returned call.
     */
    @Multipart
    @POST("/v1/files/images")
    Call<PictureUploadReply> uploadPicture(@Header("Authorization") String authkey,
                                           @Part("image") RequestBody description);

}
