/*
 * Stand-in for Google Play services (not served by the registry; not rebuilt): only the members
 * this app calls. See stubs/README.md.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
