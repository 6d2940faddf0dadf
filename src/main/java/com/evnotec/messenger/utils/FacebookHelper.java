/*
 * Wraps Facebook SDK setup so initFacebook calls sdkInitialize only while the SDK reports it is
 * not initialized.
 */
package com.evnotec.messenger.utils;

import android.content.Context;

import com.facebook.FacebookSdk;

public class FacebookHelper {

    public static boolean isFacebookInitialized(){
        return FacebookSdk.isInitialized();
    }

    public static void initFacebook(Context context) {
        if(!isFacebookInitialized()) FacebookSdk.sdkInitialize(context);
    }
}
