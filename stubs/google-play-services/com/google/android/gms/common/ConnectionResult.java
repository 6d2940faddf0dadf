/*
 * Stand-in for Google Play services (not served by the registry; not rebuilt): only the members
 * this app calls. See stubs/README.md.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
