package com.evnotec.messenger.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Reacts to Instance ID token changes by running registration again.
 */
public class MessengerInstanceIDListenerService extends InstanceIDListenerService{
    private static final String TAG = "MessengerInstanceIDListenerService";

    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // Start the registration service again for the new token
        Intent intent = new Intent(this, GcmRegistrationIntentService.class);
        // Registration runs in its own service rather than in this callback.
        startService(intent);
    }


}
