/*
 * Stand-in for Google AdMob (not served by the registry; not rebuilt): no ad is ever fetched,
 * shown or paid for. Only the members this app calls. See stubs/README.md.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner's place on screen; it stays empty. */
public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Only keeps the request; the SDK fetches a banner and shows it.
     */
    public void loadAd(AdRequest adRequest) {
        lastRequest = adRequest;
    }

    public AdRequest getLastRequest() {
        return lastRequest;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
