/*
 * Stand-in for Firebase (not served by the registry; not rebuilt): no server is reached. Only the
 * members this app calls. See stubs/README.md.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Told when the push token changes. */
public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
