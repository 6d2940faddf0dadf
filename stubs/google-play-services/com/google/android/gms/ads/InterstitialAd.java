/*
 * Stand-in for Google AdMob (not served by the registry; not rebuilt): no ad is ever fetched,
 * shown or paid for. Only the members this app calls. See stubs/README.md.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Never gets an ad: a load reports no fill. */
public final class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Reports no fill at once, inside loadAd; the SDK reports later.
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
