/*
 * Stand-in for Google AdMob (not served by the registry; not rebuilt): no ad is ever fetched,
 * shown or paid for. Only the members this app calls. See stubs/README.md.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
