/*
 * Stand-in for Google Play services (not served by the registry; not rebuilt): only the members
 * this app calls. See stubs/README.md.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

/** Sign-in is an activity for result whose intent already carries an ID token for the client id. */
public class GoogleSignInClient {

    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.stand_in.SIGN_IN";
    static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.stand_in.ID_TOKEN";

    final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        // A made-up token; the client id shows as "null" if never requested.
        intent.putExtra(EXTRA_ID_TOKEN, "google-stand-in-" + options.idTokenClientId + "-" + UUID.randomUUID());
        return intent;
    }

    public Task<Void> signOut() {
        return new Task<>(true, null);
    }
}
